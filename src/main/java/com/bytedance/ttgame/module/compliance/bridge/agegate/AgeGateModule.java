/*
 * Exposes the age-gate service to the bridge under four call names on one tunnel. Each handler
 * looks up IAgeGateService through Rocket on every call and forwards the work to it. Results come
 * back in different ways. ageGate pushes an ageGateResult event on the tunnel, and judgeAgeGate
 * answers through the caller's GBridgeContext. queryAgeGateStatus returns its flag directly, and
 * modifyAgeGateStatus reports nothing. The tunnel and the application provider are fixed at
 * construction and shared by all handlers.
 */
package com.bytedance.ttgame.module.compliance.bridge.agegate;

import android.app.Activity;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.utils.JsonMapper;
import com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.rocketapi.Rocket;

import org.json.JSONObject;

public class AgeGateModule implements BaseModule {
    private static final String AGE_GATE_RESULT = "ageGateResult";

    /**
     * The same tunnel name answers getBridgeTunnel and scopes the registered and sent
     * ageGateResult event.
     */
    private final String mTunnel;
    /**
     * Read on each ageGate call, so the Activity current when the bridge call arrives is the one
     * handed to the service.
     */
    private final IApplicationProvider mApplication;

    public AgeGateModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "ageGateInterface")
    public void ageGate(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "ageGate");
        // Registration comes before service.ageGate, so the event is in place whenever onResult
        // sends it, including a callback made before ageGate returns.
        GBridgeManager.registerEvent(mTunnel, AGE_GATE_RESULT);
        // Whatever the provider reports is passed to the service without any check.
        Activity activity = mApplication.getCurrentActivity();
        IAgeGateService service = Rocket.getInstance().getComponent(IAgeGateService.class);
        service.ageGate(activity, new IAgeGateCallback() {
            @Override
            public void onResult(boolean result) {
                SdkLog.i("SdkInteraction", "ageGate onResult:" + result);
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "success");
                BaseModule.add(jsonObject, "result", result);
                GBridgeManager.sendEvent(mTunnel, AGE_GATE_RESULT, jsonObject);
            }
        });
    }

    @GBridgeMethod(callName = "complianceJudgeAgeGateInterface")
    public void judgeAgeGate(@GBridgeParam GBridgeContext bridgeContext) {
        SdkLog.i("SdkInteraction", "complianceJudgeAgeGate");
        IAgeGateService service = Rocket.getInstance().getComponent(IAgeGateService.class);
        service.judgeAgeGate(new IAgeGateResultCallback<AgeGateResult>() {
            @Override
            public void onSuccess(AgeGateResult data) {
                // A null success result sends no callback at all, only a log line, so the bridge
                // caller gets no answer for that call.
                if (data != null) {
                    // The result passes through GMAgeGateResultKt.transformAgeGateResult before
                    // JsonMapper, so the JSON keys follow the transformed object rather than
                    // AgeGateResult's fields.
                    JSONObject jsonObject = JsonMapper.toJson(GMAgeGateResultKt.transformAgeGateResult(data));
                    bridgeContext.callBackResult(jsonObject);
                } else {
                    SdkLog.i("SdkInteraction", "judge age gate success, AgeGateResult == null");
                }
            }

            @Override
            public void onFailed(AgeGateResult error) {
                JSONObject jsonObject;
                // Unlike onSuccess, the failure path always answers. A non-null error goes through
                // the same mapping as success, and a null one yields only two keys, for example
                // code -475999 and message "AgeGateResult == null".
                if (error != null) {
                    jsonObject = JsonMapper.toJson(GMAgeGateResultKt.transformAgeGateResult(error));
                } else {
                    // fake json
                    jsonObject = new JSONObject();
                    BaseModule.add(jsonObject, "code", AgeGateErrorManager.COMPLIANCE_ERROR_UNKNOWN);
                    BaseModule.add(jsonObject, "message", "AgeGateResult == null");
                }
                bridgeContext.callBackResult(jsonObject);
            }
        });
    }

    @GBridgeMethod(callName = "modifyAgeGateStatusInterface")
    public void modifyAgeGateStatus(@GBridgeParam("status") boolean status) {
        SdkLog.i("SdkInteraction", "modifyAgeGateStatus status:" + status);
        IAgeGateService service = Rocket.getInstance().getComponent(IAgeGateService.class);
        service.modifyAgeGateStatus(status);
    }

    /**
     * Marked sync and returns the flag directly; unlike ageGate and judgeAgeGate it takes no
     * GBridgeContext.
     */
    @GBridgeMethod(callName = "queryAgeGateStatusInterface", sync = true)
    public boolean queryAgeGateStatus() {
        SdkLog.i("SdkInteraction", "queryAgeGateStatus");
        IAgeGateService service = Rocket.getInstance().getComponent(IAgeGateService.class);
        boolean agreed = service.queryAgeGateStatus();
        SdkLog.i("SdkInteraction", "queryAgeGateStatus status:" + agreed);
        return agreed;
    }
}
