/*
 * Exposes the compliance cookie switch to the bridge under two call names, one to read the switch
 * and one to change it. Each bridge method looks up ICookieService through Rocket.getInstance() at
 * call time and hands it an anonymous callback. Every branch of that callback builds a JSONObject
 * and answers the same GBridgeContext once, so results reach the caller asynchronously rather than
 * as a return value. A success is reported with the code and message of the result's gsdkError,
 * with a fixed failure answer when that error is missing. Failures are turned into JSON by
 * CookieErrorManager.
 */
package com.bytedance.ttgame.module.compliance.bridge.cookie;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult;
import com.bytedance.ttgame.module.compliance.api.cookie.ICookieService;
import com.bytedance.ttgame.module.compliance.bridge.CookieErrorManager;
import com.bytedance.ttgame.rocketapi.Rocket;

import org.json.JSONObject;

public class CookieModule implements BaseModule {
    private static final String COOKIE_RESULT = "cookieResult";
    private final IApplicationProvider mApplication;
    /**
     * Tunnel name fixed at construction and handed back to the bridge by getBridgeTunnel.
     */
    private final String mTunnel;

    public CookieModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    /**
     * Bridge entry for reading the switch; the answer arrives later through bridgeContext, not as
     * a return value.
     */
    @GBridgeMethod(callName = "complianceQueryCookieSwitchStatusInterface")
    public void queryCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "complianceQueryCookieSwitchStatus");

        ICookieService cookieService = Rocket.getInstance().getComponent(ICookieService.class);
        cookieService.queryCookieSwitchStatus(new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult result) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onSuccess, result:" + result);

                JSONObject jsonObject = new JSONObject();
                // Code and message are read from gsdkError, so the result and its error must both
                // exist; status is copied from the result only in this branch.
                if (result != null && result.gsdkError != null){
                    BaseModule.add(jsonObject, "code", result.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", result.gsdkError.getMessage());
                    BaseModule.add(jsonObject, "status", result.status);
                }else {
                    // Fallback when the service reports success without an error object, for
                    // example with a null result the caller receives code -475999, message "fail"
                    // and status false.
                    BaseModule.add(jsonObject, "code", -475999);
                    BaseModule.add(jsonObject, "message", "fail");
                    BaseModule.add(jsonObject, "status", false);
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(CookieResult result) {
                SdkLog.i("SdkInteraction", "queryCookieSwitchStatus -> onFailed, exception:" + result);
                // The failure JSON comes from CookieErrorManager with "fail" as its second
                // argument; status is appended afterwards so the failure answer of the query
                // always carries status false.
                JSONObject jsonObject = CookieErrorManager.convertFailInfoToJson(result,"fail");
                BaseModule.add(jsonObject, "status", false);
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }


    /**
     * Bridge entry for changing the switch; the bridge fills status from the "status" parameter
     * and it is passed to the service unchanged.
     */
    @GBridgeMethod(callName = "complianceModifyCookieSwitchStatusInterface")
    public void modifyCookieSwitchStatus(@GBridgeParam GBridgeContext bridgeContext, @GBridgeParam("status") boolean status){
        SdkLog.i("SdkInteraction", "complianceModifyCookieSwitchStatus, status: " + status);

        ICookieService iCookieService = Rocket.getInstance().getComponent(ICookieService.class);
        iCookieService.modifyCookieSwitchStatus(status, new ICallback<CookieResult>() {
            @Override
            public void onSuccess(CookieResult result) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onSuccess, result:" + result);
                JSONObject jsonObject = new JSONObject();
                // Same rule as the query path, but no status field is written: the modify answer
                // holds only code and message.
                if (result != null && result.gsdkError != null){
                    BaseModule.add(jsonObject, "code", result.gsdkError.getCode());
                    BaseModule.add(jsonObject, "message", result.gsdkError.getMessage());
                }else {
                    BaseModule.add(jsonObject, "code", -475999);
                    BaseModule.add(jsonObject, "message", "fail");
                }
                bridgeContext.callBackResult(jsonObject);
            }

            @Override
            public void onFailed(CookieResult result) {
                SdkLog.i("SdkInteraction", "modifyCookieSwitchStatus -> onFailed, exception:" + result);
                // Unlike the query failure, this answer gets no status field added.
                bridgeContext.callBackResult(CookieErrorManager.convertFailInfoToJson(result,"fail"));
            }
        });
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
