/*
 * Implements IAgeGateService by wrapping each call in a ModuleApiMonitor enter/exit pair. The work
 * itself goes to AgeGateNoUIManager, or to AgeGateFallbackHelper for the UI path. Each pair passes
 * the same module tag, interface name, class name, method name, parameter type names and return
 * type, so the enter and exit of one call match. Methods that return a value keep the manager's
 * result in a local, record the exit, then return it. judgeAgeGate turns the manager's
 * AgeGateCallback results into AgeGateResult objects for the caller's callback.
 */
package com.bytedance.ttgame.module.compliance.impl.agegate;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;

import gsdk.impl.compliance.agegate.AgeGateCallback;
import gsdk.impl.compliance.agegate.AgeGateFallbackHelper;
import gsdk.impl.compliance.agegate.AgeGateNoUIManager;

public class AgeGateService implements IAgeGateService {
    /**
     * Public so Proxy__AgeGateService can report its proxy enter/exit events on this same monitor
     * instance.
     */
    public final ModuleApiMonitor moduleApiMonitor;

    public AgeGateService() {
        // One monitor per service instance, created before any method can run, so every method can
        // use it without a null check.
        moduleApiMonitor = new ModuleApiMonitor();
    }

    @Override
    public boolean queryAgeGateStatus() {
        // Nothing here catches exceptions, so if the manager call throws, the matching onApiExit
        // is not recorded.
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "queryAgeGateStatus",
                new java.lang.String[] {

                },
                "boolean");
        // Passes false and null to checkAgeGate; the result is kept so the exit event is recorded
        // before the value is returned.
        boolean check =  AgeGateNoUIManager.checkAgeGate(false, null);
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "queryAgeGateStatus",
                new java.lang.String[] {

                },
                "boolean");
        return  check;
    }

    @Override
    public void modifyAgeGateStatus(boolean startFromMainThread) {
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "modifyAgeGateStatus",
                new java.lang.String[] {
                        "boolean",
                },
                "void");
        // The caller's startFromMainThread flag is passed on as the first argument, with false and
        // null for the others, the same pair queryAgeGateStatus passes.
        AgeGateNoUIManager.modifyAgeGate(startFromMainThread, false, null);

        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "modifyAgeGateStatus",
                new java.lang.String[] {
                        "boolean",
                },
                "void");

    }

    @Override
    public void judgeAgeGate(final IAgeGateResultCallback<AgeGateResult> callback) {

        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "judgeAgeGate",
                new java.lang.String[] {
                        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback"
                },
                "void");
        // The anonymous callback adapts the manager's two outcomes into the caller's
        // onFailed/onSuccess, each carrying an AgeGateResult.
        AgeGateNoUIManager.judgeAgeGate(false, new AgeGateCallback() {
            @Override
            public void onError(GSDKError error) {
                // On error the caller still gets a full AgeGateResult: the manager's error with
                // timestamp 0L, age limit 0, window type 0 and default status false. The caller's
                // callback must be non-null, since it is used here without a check.
                AgeGateResult result = new AgeGateResult(error, 0L, 0, 0, false);
                callback.onFailed(result);

            }

            @Override
            public void onJudgeResult(long timeStamp, int ageLimit, int windowType, boolean defaultStatus) {
                // Success is marked by a GSDKError with code 0 and message "success", so callers
                // can read the outcome from the error field on both paths.
                GSDKError result = new GSDKError(0,"success");
                // The four values from the manager are copied into the result in the same order
                // they arrive: timestamp, age limit, window type, default status.
                AgeGateResult gateResult = new AgeGateResult(result,timeStamp,ageLimit,windowType,defaultStatus);
                callback.onSuccess(gateResult);
            }
        });
        // Recorded once the manager call returns, not when either callback above runs.
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "judgeAgeGate",
                new java.lang.String[] {
                        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback"
                },
                "void");
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "ageGate",
                new java.lang.String[] {
                        "android.app.Activity",
                        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback"
                },
                "void");
        // Showing the gate goes through the fallback helper rather than AgeGateNoUIManager;
        // the callback is handed over as given.
        AgeGateFallbackHelper.ageGateWithUI(activity, callback);
        // As with the other methods, the exit is recorded once ageWithUI returns; any later reply
        // to the callback is not covered by this pair.
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "ageGate",
                new java.lang.String[] {
                        "android.app.Activity",
                        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback"
                },
                "void");
    }

    @Override
    public boolean getShouldShowAgeConfirmInfo() {
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getShouldShowAgeConfirmInfo",
                new java.lang.String[] {

                },
                "boolean");
        // The value is held in a final local so the exit event can be recorded before it is
        // returned.
        final boolean v = AgeGateNoUIManager.getShouldShowAgeConfirmInfo();
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getShouldShowAgeConfirmInfo",
                new java.lang.String[] {

                },
                "boolean");
        return v;
    }

    @Override
    public int getAgeLimitWithDefaultStrategy() {
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getAgeLimitWithDefaultStrategy",
                new java.lang.String[] {

                },
                "int");
        // The method name says "default strategy", but the value comes straight from
        // AgeGateNoUIManager.getAgeLimit with no further logic here.
        final int v = AgeGateNoUIManager.getAgeLimit();
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getAgeLimitWithDefaultStrategy",
                new java.lang.String[] {

                },
                "int");
        return v;
    }

    @Override
    public boolean getCheckboxDefaultStatus() {
        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getCheckboxDefaultStatus",
                new java.lang.String[] {

                },
                "boolean");
        // Read straight from the manager; no default is applied at this layer.
        final boolean v = AgeGateNoUIManager.getCheckboxDefaultStatus();
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getCheckboxDefaultStatus",
                new java.lang.String[] {

                },
                "boolean");
        return v;
    }

    @Override
    public int getWindowTypeWithDefaultStrategy() {

        moduleApiMonitor.onApiEnter("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getWindowTypeWithDefaultStrategy",
                new java.lang.String[] {

                },
                "int");
        // No default strategy is applied here either; the window type comes straight from
        // AgeGateNoUIManager.getWindowType.
        final int v = AgeGateNoUIManager.getWindowType();
        moduleApiMonitor.onApiExit("compliance:impl:agegate",
                "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
                "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
                "getWindowTypeWithDefaultStrategy",
                new java.lang.String[] {

                },
                "int");
        return v;
    }


}
