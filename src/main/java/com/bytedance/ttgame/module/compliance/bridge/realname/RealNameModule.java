/*
 * Connects the real-name verification service to the bridge with two calls, one asking whether the
 * user is already verified and one showing the verification UI. Both look up IRealNameService
 * through Rocket.getInstance() and pass the activity the application provider currently reports.
 * The status query answers its GBridgeContext directly. The UI flow registers the
 * requestRealNameResult event on this module's tunnel and later sends the outcome through that
 * event. In both paths error details are written into JSON by RealNameErrorManager.
 */
package com.bytedance.ttgame.module.compliance.bridge.realname;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.compliance.api.realname.RealVerifyInfo;
import com.bytedance.ttgame.module.compliance.bridge.realname.utils.RealNameErrorManager;
import com.bytedance.ttgame.rocketapi.Rocket;

import org.json.JSONObject;

public class RealNameModule implements BaseModule {

    /**
     * Event name used to deliver the outcome of the verification UI.
     */
    private static final String REAL_NAME_RESULT = "requestRealNameResult";
    private static final int PARAM_ERROR = -1001;

    private IApplicationProvider mApplication;
    private String mTunnel;

    public RealNameModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(callName = "requestIsVerified")
    public void hasVerified(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "requestIsVerified");

        IRealNameService realNameService = Rocket.getInstance().getComponent(IRealNameService.class);

        realNameService.hasVerified(mApplication.getCurrentActivity(), new IRealNameCallback<RealVerifyInfo>(){
            @Override
            public void onSuccess(RealVerifyInfo result) {
                JSONObject retObject = new JSONObject();
                // With a result, isVerified is set and the result's error fields are merged into
                // the same object; a null result leaves the object empty, so the caller still gets
                // an answer but with no fields.
                if (result != null){
                    BaseModule.add(retObject,"isVerified",result.isVerify());
                    RealNameErrorManager.convertGSDKErrorToJson(retObject, result.getGsdkError());
                    SdkLog.i("SdkInteraction", "requestIsVerified onSuccess, " + result.isVerify());
                }else {
                    SdkLog.i("SdkInteraction", "requestIsVerified onSuccess, result is null.");
                }

                bridgeContext.callBackResult(retObject);
            }

            @Override
            public void onFailed(RealVerifyInfo result) {
                JSONObject retObject = new JSONObject();
                if (result != null){
                    // Failure answers carry only the error fields and never isVerified.
                    RealNameErrorManager.convertGSDKErrorToJson(retObject, result.getGsdkError());
                    SdkLog.i("SdkInteraction", "requestIsVerified onFailed, " + result.getGsdkError().toString());
                }else {
                    SdkLog.i("SdkInteraction", "requestIsVerified onFailed, exception is null.");
                }
                // The context is answered whether or not a result arrived.
                bridgeContext.callBackResult(retObject);
            }
        });
    }

    @GBridgeMethod(callName = "requestRealNameAuth")
    public void verifyWithUI() {
        SdkLog.i("SdkInteraction", "requestRealNameAuth");

        // Registered before the UI opens so the result event exists when either callback sends it.
        GBridgeManager.registerEvent(mTunnel, REAL_NAME_RESULT);

        IRealNameService realNameService = Rocket.getInstance().getComponent(IRealNameService.class);
        realNameService.verifyWithUI(mApplication.getCurrentActivity(), new IRealNameCallback<GSDKError>(){
            @Override
            public void onSuccess(GSDKError result) {
                // Success and failure both build the event from the GSDKError alone and send it
                // under the same name, so the caller tells them apart by the error content, not by
                // the event.
                JSONObject retObject = RealNameErrorManager.convertGSDKErrorToJson(result);
                SdkLog.i("SdkInteraction", "requestRealNameAuth onSuccess, " + (result == null ? "null" : result.toString()));
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, retObject);
            }

            @Override
            public void onFailed(GSDKError result) {
                JSONObject retObject = RealNameErrorManager.convertGSDKErrorToJson(result);
                SdkLog.i("SdkInteraction", "requestRealNameAuth onFailed, " + (result == null ? "null" : result.toString()));
                GBridgeManager.sendEvent(mTunnel, REAL_NAME_RESULT, retObject);
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
