/*
 * Adapts the module-facing diagnosis API onto the shared TTGameDiagnosisService singleton,
 * forwarding begin, end and in-game diagnosis calls to it. Every public method is bracketed by
 * ModuleApiMonitor.onApiEnter and onApiExit, which take the same module id, interface, class,
 * method name, parameter types and return type, so changing a signature means updating the
 * matching strings in both calls. The parameter-object form of monitorBegin copies the caller's
 * fields into the library's own params type. It also wraps the caller's callback so the raw JSON
 * report is turned into a GSDKError before it is passed on.
 */
package com.bytedance.ttgame.module.gna;

import android.util.Log;

import com.bytedance.gsdk.ttnet.diagnosis.TTGameDiagnosisService;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;

import gsdk.impl.gna.DEFAULT.DiagnosisErrors;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class GameNetNetDiagnosisService implements IGameNetDiagnosisService {

    /**
     * Class.getName() yields the interface's fully qualified name, so log lines are tagged with
     * the API name rather than this implementation's name.
     */
    private static final String TAG = IGameNetDiagnosisService.class.getName();

    /**
     * Obtained once when the class is initialised and shared by all instances; the null checks
     * below cover inst() having returned null.
     */
    private final static TTGameDiagnosisService mTTGameDiagnosisService = TTGameDiagnosisService.inst();

    /**
     * Records the entry and exit of each public API call; it belongs to each instance, unlike the
     * wrapped service.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Returns this wrapper itself, not the wrapped library singleton, so callers keep going
     * through the monitored methods.
     */
    @Override
    public IGameNetDiagnosisService inst() {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "inst", new String[0], "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService");
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "inst", new String[0], "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService");
        return this;
    }

    @Override
    public void monitorBegin(String target, String extraInfo) {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
        // If the wrapped call throws, the exception is logged and swallowed, so onApiExit below
        // still runs and the caller sees a normal return.
        if (mTTGameDiagnosisService != null) {
            try {
                mTTGameDiagnosisService.monitorBegin(target, extraInfo);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.tag(TAG).e("monitorBegin failed, exception: " +
                        Arrays.toString(e.getStackTrace())
                );
            }
        }
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void monitorBegin(MonitorBeginParams params) {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"}, "void");
        // The logged text includes the callback's own toString, because reportCallback is
        // concatenated into MonitorBeginParams.toString.
        Log.i(TAG, "monitorBegin beginParams:" + params);
        // A null params ends the call without touching the library; onApiExit is called explicitly
        // first so that each onApiEnter stays paired with an exit.
        if (params == null) {
            moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"}, "void");
            return;
        }
        if (mTTGameDiagnosisService != null) {
            try {
                // The library has its own params type, so the three string fields are copied over
                // one by one; the callback cannot be copied directly and is adapted below instead.
                TTGameDiagnosisService.MonitorBeginParams params1 = new TTGameDiagnosisService.MonitorBeginParams();
                params1.target = params.target;
                params1.dispatchFeature = params.dispatchFeature;
                params1.extraInfo = params.extraInfo;
                // Without a caller callback, the library params keep whatever reportCallback they
                // have by default, and no report is delivered back to the caller.
                if (params.reportCallback != null) {
                    params1.reportCallback = report -> {
                        int errorCode = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(report);
                            // A missing req_error falls back to -1, and a report that is not JSON
                            // is mapped to -9999. For example, {"req_error":0} yields code 0, {}
                            // yields -1 and the text abc yields -9999; each code is then turned
                            // into a GSDKError by DiagnosisErrors.
                            errorCode = jsonObject.optInt("req_error", -1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Timber.tag(TAG).e("report format error: " + report);
                            errorCode = -9999;
                        }

                        GSDKError error = DiagnosisErrors.fromErrorCode(errorCode);
                        // The original report string is passed through unchanged alongside the
                        // mapped error, so callers can still read fields other than req_error.
                        params.reportCallback.onDiagnosisComplete(error, report);
                    };
                }

                // The library call sits inside the same try block, so an exception while starting
                // is logged the same way as in the two-argument form.
                mTTGameDiagnosisService.monitorBegin(params1);
            } catch (Exception e) {
                e.printStackTrace();
                Timber.tag(TAG).e("monitorBegin failed, exception: " +
                        Arrays.toString(e.getStackTrace())
                );
            }
        }
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorBegin", new String[]{"com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService$MonitorBeginParams"}, "void");
    }

    @Override
    public void monitorEnd() {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[0], "void");
        // Unlike monitorBegin, this call is not wrapped in try/catch, so an exception from the
        // library reaches the caller and the onApiExit call below is not made.
        if (mTTGameDiagnosisService != null) {
            mTTGameDiagnosisService.monitorEnd();
        }
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[0], "void");
    }

    @Override
    public void monitorEnd(String extraInfo) {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{"java.lang.String"}, "void");
        // As in monitorEnd(), a library exception propagates and skips onApiExit.
        if (mTTGameDiagnosisService != null) {
            mTTGameDiagnosisService.monitorEnd(extraInfo);
        }
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "monitorEnd", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void doDiagnosisDuringGaming(String extraMessage) {
        moduleApiMonitor.onApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
        // Exceptions from the library are not caught here either, so onApiExit only runs when the
        // call returns normally.
        if (mTTGameDiagnosisService != null) {
            mTTGameDiagnosisService.doDiagnosisDuringGaming(extraMessage);
        }
        moduleApiMonitor.onApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService", "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService", "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
    }
}
