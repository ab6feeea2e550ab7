/*
 * Exposes the diagnosis service to the bridge layer. Each method annotated with GBridgeMethod is
 * invoked by its callName with named parameters and forwards to an IGameNetDiagnosisService
 * obtained from ServiceManager. Results of the parameterised begin call come back asynchronously
 * as a diagnosisComplete event on this module's tunnel, carrying code, message and report as JSON.
 * The service reference is looked up in the constructor and looked up again in any method that
 * finds it still null.
 */
package com.bytedance.ttgame.module.gna.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;

import org.json.JSONObject;

public class GameNetDiagnosisModule implements BaseModule {

    /**
     * These strings are the call names the bridge side uses to reach the annotated methods, so
     * changing one changes the bridge contract.
     */
    public static final String MonitorBegin = "monitorBegin";
    public static final String MonitorBeginWithParams = "monitorBeginWithParams";
    public static final String MonitorEnd = "monitorEnd";
    public static final String MonitorEndWithLog = "monitorEndWithLog";
    public static final String DoDiagnosisDuringGaming = "doDiagnosisDuringGaming";

    /**
     * Registered in the constructor before any event is sent, and used as the event name for every
     * diagnosis result from this module.
     */
    public static final String DiagnosisCompleteEvent = "diagnosisComplete";

    private IGameNetDiagnosisService service;
    private String mTunnel;
    private IApplicationProvider app;

    /**
     * The tunnel string identifies this module's channel, both for registering events and for
     * getBridgeTunnel.
     */
    public GameNetDiagnosisModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "GameNetDiagnosisModule");
        // The tunnel sends only declared events.
        GBridgeManager.registerEvent(mTunnel, DiagnosisCompleteEvent);
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
    }

    @GBridgeMethod(callName = MonitorBegin)
    public void monitorBegin(@GBridgeParam(value = "target") String target,
                             @GBridgeParam(value = "extraInfo") String extraInfo) {
        // Repeats the lookup on each call so that a service which was not available at
        // construction is picked up once it is.
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorBegin(target, extraInfo);
    }

    @GBridgeMethod(callName = MonitorBeginWithParams)
    public void monitorBeginWithParams(@GBridgeParam(value = "target") String target,
                                       @GBridgeParam(value = "dispatchFeature") String dispatchFeature,
                                       @GBridgeParam(value = "extraInfo") String extraInfo) {
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        // Builds the parameter-object form so that the result can come back through a callback,
        // which the two-string form cannot do.
        IGameNetDiagnosisService.MonitorBeginParams beginParams = new IGameNetDiagnosisService.MonitorBeginParams();

        beginParams.target = target;
        beginParams.dispatchFeature = dispatchFeature;
        beginParams.extraInfo = extraInfo;
        beginParams.reportCallback = new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError result, String report) {
                // Turns the GSDKError into a flat JSON payload and sends it as diagnosisComplete
                // over this module's tunnel. For example, a successful run becomes code 0, its
                // message, and the raw report text.
                JSONObject jsonObject = new JSONObject();

                BaseModule.add(jsonObject, "code", result.getCode());
                BaseModule.add(jsonObject, "message", result.getMessage());
                BaseModule.add(jsonObject, "report", report);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, jsonObject);
            }
        };
        // The service maps the report's error code to the GSDKError received above, so this module
        // only reformats it.
        service.monitorBegin(beginParams);
    }

    @GBridgeMethod(callName = MonitorEnd)
    public void monitorEnd() {
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorEnd();
    }

    @GBridgeMethod(callName = MonitorEndWithLog)
    public void monitorEndWithLog(@GBridgeParam(value = "extraInfo") String extraInfo) {
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.monitorEnd(extraInfo);
    }

    @GBridgeMethod(callName = DoDiagnosisDuringGaming)
    public void doDiagnosisDuringGaming(@GBridgeParam(value = "extraMessage") String extraMessage) {
        if(service == null){
            service = ServiceManager.get().getService(IGameNetDiagnosisService.class);
        }
        service.doDiagnosisDuringGaming(extraMessage);
    }

    /**
     * Returns the tunnel given at construction, the same one on which completion events are
     * registered and sent.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
