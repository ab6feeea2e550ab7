/*
 * Exposes network experience requests to the bridge layer in two phases. A create call builds one
 * request from a JSON data object and keeps it in a field; later start, cancel, doExtraCommand and
 * setUserExtraInfo calls act on that stored request. The create calls are synchronous and return
 * whether a request was obtained, while completion is reported asynchronously as a
 * diagnosisComplete event on this module's tunnel with code, message and report. Only one request
 * is held at a time, so each create call replaces the previous reference, whereas reportUserLog
 * goes straight to the service.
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
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetExperienceModule implements BaseModule {
    /**
     * These are the call names the bridge uses to reach the annotated methods below; changing one
     * changes the bridge contract.
     */
    public static final String CreateSingleTargetRequest = "createSingleTargetRequest";
    public static final String CreateSingleTargetRequestWithNetwork = "createSingleTargetRequestWithNetwork";
    public static final String CreateMultiTargetRequest = "createMultiTargetRequest";
    public static final String CreateRequestWithParams = "createRequestWithParams";
    public static final String ReportUserLog = "reportUserLog";
    public static final String Start = "start";
    public static final String Cancel = "cancel";
    public static final String DoExtraCommand = "doExtraCommand";
    public static final String SetUserExtraInfo = "setUserExtraInfo";

    public static final String DiagnosisCompleteEvent = "diagnosisComplete";

    /**
     * Looked up in the constructor and fetched again by any method that finds it still null.
     */
    private INetExperienceService service;
    private String mTunnel;
    private IApplicationProvider app;

    /**
     * Holds the most recent request from any create call. It is null until the first create call
     * and becomes null again when a create call gets no request, in which case the request methods
     * below do nothing. Replacing it does not cancel the earlier request.
     */
    private INetDiagnosisRequest mNetDiagnosisRequest;

    /**
     * Registers the completion event on the tunnel before any request exists, so events from
     * requests created later can be delivered.
     */
    public NetExperienceModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        this.app = app;
        SdkLog.i("SdkInteraction", "GameNetDiagnosisModule");
        GBridgeManager.registerEvent(mTunnel, DiagnosisCompleteEvent);
        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }
    }

    /**
     * Runs with sync set to true, so the boolean is returned to the bridge caller directly rather
     * than by event.
     */
    @GBridgeMethod(callName = CreateSingleTargetRequest, sync = true)
    public boolean createSingleTargetRequest(@GBridgeParam(value = "data") JSONObject params) {
        // optInt returns 0 and optString returns an empty string when a key is absent, so missing
        // fields reach the service as 0 or "" rather than failing here.
        int reqType = params.optInt("reqType");
        String target = params.optString("target");
        int detectType = params.optInt("netDetectType");
        int timeoutMs = params.optInt("timeout");

        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        // The callback belongs to this module, so it reports on this module's tunnel even after
        // another create call has replaced the stored request.
        mNetDiagnosisRequest = service.createRequest(reqType, target, detectType, timeoutMs,
                new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError result, String report) {
                JSONObject jsonObject = new JSONObject();

                BaseModule.add(jsonObject, "code", result.getCode());
                BaseModule.add(jsonObject, "message", result.getMessage());
                BaseModule.add(jsonObject, "report", report);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, jsonObject);
            }
        });
        // True only when the service returned a request; false also leaves the field null, so a
        // later start has no effect.
        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = CreateSingleTargetRequestWithNetwork, sync = true)
    public boolean createSingleTargetRequestWithNetwork(@GBridgeParam(value = "data") JSONObject params) {
        int reqType = params.optInt("reqType");
        String target = params.optString("target");
        int detectType = params.optInt("netDetectType");
        // Takes the same inputs as the single-target form plus multiNetAction, which is passed to
        // the service to select the multi-network behaviour; a missing key sends 0.
        int multiNetAction = params.optInt("multiNetAction");
        int timeoutMs = params.optInt("timeout");

        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }
        mNetDiagnosisRequest = service.createRequest(reqType, target, detectType, multiNetAction, timeoutMs,
                new INetDiagnosisCallback() {
                    @Override
                    public void onDiagnosisComplete(GSDKError result, String report) {
                        JSONObject jsonObject = new JSONObject();

                        BaseModule.add(jsonObject, "code", result.getCode());
                        BaseModule.add(jsonObject, "message", result.getMessage());
                        BaseModule.add(jsonObject, "report", report);
                        GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, jsonObject);
                    }
                });
        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = CreateMultiTargetRequest, sync = true)
    public boolean createMultiTargetRequest(@GBridgeParam(value = "data") JSONObject params) {
        int reqType = params.optInt("reqType");
        String target = params.optString("target");
        int detectType = params.optInt("netDetectType");
        int timeoutMs = params.optInt("timeout");

        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        List<String> targetList = new ArrayList<>();
        try {
            // When target is not a JSON array, the exception is ignored and the list stays empty,
            // so the service receives an empty target list instead of the call failing.
            JSONArray jsonArray = new JSONArray(target);
            for (int i = 0; i < jsonArray.length(); i++) {
                targetList.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
        }

        // Uses the list overload, which has no multiNetAction; use createRequestWithParams when
        // both a target list and multi-network settings are needed.
        mNetDiagnosisRequest = service.createRequest(reqType, targetList, detectType, timeoutMs,
                new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError result, String report) {
                JSONObject jsonObject = new JSONObject();

                BaseModule.add(jsonObject, "code", result.getCode());
                BaseModule.add(jsonObject, "message", result.getMessage());
                BaseModule.add(jsonObject, "report", report);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, jsonObject);
            }
                });
        return mNetDiagnosisRequest != null;
    }

    @GBridgeMethod(callName = CreateRequestWithParams, sync = true)
    public boolean createRequestWithParams(@GBridgeParam(value = "data") JSONObject params) {
        int reqType = params.optInt("reqType");
        String target = params.optString("target");
        // dispatchFeature can only travel through the parameter object, which is why this form
        // builds RequestParams instead of calling a positional overload.
        String features = params.optString("dispatchFeature");
        int detectType = params.optInt("netDetectType");
        int multiNetAction = params.optInt("multiNetAction");
        int timeoutMs = params.optInt("timeout");

        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }

        // Parsed the same way as in createMultiTargetRequest: a JSON array string becomes the
        // target list, and unparseable input leaves it empty.
        List<String> targetList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(target);
            for (int i = 0; i < jsonArray.length(); i++) {
                targetList.add((String) jsonArray.get(i));
            }
        } catch (JSONException e) {
        }

        INetExperienceService.RequestParams params1 = new INetExperienceService.RequestParams();
        params1.requestType = reqType;
        params1.targets = targetList;
        params1.dispatchFeature = features;
        params1.detectType = detectType;
        params1.multiNetAction = multiNetAction;
        params1.timeoutMs = timeoutMs;
        // The callback sends the same event payload as the other create calls, so the bridge side
        // handles every form with one listener.
        mNetDiagnosisRequest = service.createRequest(params1, new INetDiagnosisCallback() {
            @Override
            public void onDiagnosisComplete(GSDKError result, String report) {
                JSONObject jsonObject = new JSONObject();

                BaseModule.add(jsonObject, "code", result.getCode());
                BaseModule.add(jsonObject, "message", result.getMessage());
                BaseModule.add(jsonObject, "report", report);
                GBridgeManager.sendEvent(mTunnel, DiagnosisCompleteEvent, jsonObject);
            }
        });
        return mNetDiagnosisRequest != null;
    }

    /**
     * Acts on whichever request was created last, and returns silently when there is none, so
     * calling it before a successful create call does nothing.
     */
    @GBridgeMethod(callName = Start)
    public void start() {
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.start();
        }
    }

    @GBridgeMethod(callName = Cancel)
    public void cancel() {
        // Cancels only the stored request; requests whose reference was replaced by a later create
        // call are not reached from here.
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.cancel();
        }
    }

    @GBridgeMethod(callName = DoExtraCommand)
    public void doExtraCommand(@GBridgeParam(value = "command") String extraCommand,
                                  @GBridgeParam(value = "extraMessage") String extraMessage) {
        // The command and message are passed through unchanged; their meaning is defined by the
        // request.
        if (mNetDiagnosisRequest != null) {
            mNetDiagnosisRequest.doExtraCommand(extraCommand, extraMessage);
        }
    }


    @GBridgeMethod(callName = SetUserExtraInfo)
    public void setUserExtraInfo(@GBridgeParam(value = "userExtraInfo") String userExtraInfo) {
        if (mNetDiagnosisRequest != null) {
            // Attaches the extra info to the current request only, so it must be set again after
            // each new create call.
            mNetDiagnosisRequest.setUserExtraInfo(userExtraInfo);
        }
    }

    @GBridgeMethod(callName = ReportUserLog)
    public void reportUserLog(@GBridgeParam(value = "userLog") String userLog) {
        // Does not depend on a created request; it goes to the service directly, fetching the
        // service again if the constructor's lookup returned null.
        if(service == null){
            service = ServiceManager.get().getService(INetExperienceService.class);
        }
        service.reportUserLog(userLog);
    }

    /**
     * Returns the tunnel given at construction, the same one on which events are sent.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
