/*
 * Wraps one AgeGateService and forwards every IAgeGateService call to it, recording proxy-level
 * enter and exit events around each forward. It reuses the wrapped service's moduleApiMonitor. A
 * single call therefore logs proxy enter, then the service's own enter and exit, then proxy exit,
 * all on one monitor. The strings passed to onProxyApiEnter and onProxyApiExit match those the
 * service sends for the same method. Return values are kept in a local so the proxy exit is
 * recorded before returning.
 */
package com.bytedance.ttgame.module.compliance.impl.agegate;

import android.app.Activity;

import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;

public class Proxy__AgeGateService implements IAgeGateService {

    /**
     * Created with the proxy, so each proxy owns exactly one service and, through it, one monitor.
     */
    private AgeGateService proxy = new AgeGateService();

    /**
     * Hands out the wrapped service itself; calls made on it directly record only the service's
     * onApiEnter/onApiExit, never the proxy events.
     */
    public IAgeGateService getProxy() {
        return this.proxy;
    }

    @Override
    public void ageGate(Activity activity, IAgeGateCallback callback) {

        // The event goes to the wrapped service's monitor, since the proxy has no monitor of its
        // own.
        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "ageGate",
        new java.lang.String[] {
            "android.app.Activity",
            "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateCallback"
        },
        "void");

        // Forwarded unchanged; the service in turn passes the activity and callback on to
        // AgeGateFallbackHelper.
        proxy.ageGate(activity, callback);

        // No finally block surrounds the forward, so if the service throws, this proxy exit is not
        // recorded.
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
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
    public int getAgeLimitWithDefaultStrategy() {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getAgeLimitWithDefaultStrategy",
        new java.lang.String[] {
        },
        "int");

        // The service records its own enter/exit inside this call, so those events fall between
        // the proxy enter and exit.
        int returnValue = proxy.getAgeLimitWithDefaultStrategy();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getAgeLimitWithDefaultStrategy",
        new java.lang.String[] {
        },
        "int");

        return returnValue;

    }

    @Override
    public boolean getCheckboxDefaultStatus() {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getCheckboxDefaultStatus",
        new java.lang.String[] {
        },
        "boolean");

        // Forwarded with no change to the value; the result is held so the exit is logged first.
        boolean returnValue = proxy.getCheckboxDefaultStatus();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getCheckboxDefaultStatus",
        new java.lang.String[] {
        },
        "boolean");

        return returnValue;

    }

    @Override
    public boolean getShouldShowAgeConfirmInfo() {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getShouldShowAgeConfirmInfo",
        new java.lang.String[] {
        },
        "boolean");

        // Same pattern as the other getters: proxy enter, service call, proxy exit, then return.
        boolean returnValue = proxy.getShouldShowAgeConfirmInfo();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getShouldShowAgeConfirmInfo",
        new java.lang.String[] {
        },
        "boolean");

        return returnValue;

    }

    @Override
    public int getWindowTypeWithDefaultStrategy() {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getWindowTypeWithDefaultStrategy",
        new java.lang.String[] {
        },
        "int");

        // Returns whatever the service reads from AgeGateNoUIManager.getWindowType.
        int returnValue = proxy.getWindowTypeWithDefaultStrategy();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "getWindowTypeWithDefaultStrategy",
        new java.lang.String[] {
        },
        "int");

        return returnValue;

    }

    @Override
    public void judgeAgeGate(IAgeGateResultCallback callback) {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "judgeAgeGate",
        new java.lang.String[] {
            "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback"
        },
        "void");

        // The raw IAgeGateResultCallback is passed where the service declares
        // IAgeGateResultCallback<AgeGateResult>. The service then calls onSuccess or onFailed on
        // it with AgeGateResult objects.
        proxy.judgeAgeGate(callback);

        // Recorded when the service call returns, which does not wait for the callback passed in
        // to be invoked.
        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "judgeAgeGate",
        new java.lang.String[] {
            "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback"
        },
        "void");

    }

    @Override
    public void modifyAgeGateStatus(boolean startFromMainThread) {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "modifyAgeGateStatus",
        new java.lang.String[] {
            "boolean"
        },
        "void");

        // The flag is forwarded as received; the parameter type list above, "boolean", matches the
        // one the service reports.
        proxy.modifyAgeGateStatus(startFromMainThread);

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "modifyAgeGateStatus",
        new java.lang.String[] {
            "boolean"
        },
        "void");

    }

    @Override
    public boolean queryAgeGateStatus() {

        proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "queryAgeGateStatus",
        new java.lang.String[] {
        },
        "boolean");

        // Ends in AgeGateNoUIManager.checkAgeGate through the service, with the service's monitor
        // events nested inside the proxy ones.
        boolean returnValue = proxy.queryAgeGateStatus();

        proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:agegate",
        "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
        "com.bytedance.ttgame.module.compliance.impl.agegate.AgeGateService",
        "queryAgeGateStatus",
        new java.lang.String[] {
        },
        "boolean");

        return returnValue;

    }

}
