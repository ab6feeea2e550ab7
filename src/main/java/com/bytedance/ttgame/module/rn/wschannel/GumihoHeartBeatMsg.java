/*
 * Runs a self-rescheduling heartbeat for the current role. Each send schedules one delayed task on
 * the shared scheduled executor, and that task reschedules itself after reporting. When
 * frontierEnabled is on and GumihoWsChannelManager is initialised, the beat goes over the socket.
 * Otherwise it is posted over HTTP, and the server reply can change the interval or turn reporting
 * off. The loop ends once reportEnable is false or stopSendHeartBeat has set isStopped, which
 * every pending task checks when it fires.
 */
package com.bytedance.ttgame.module.rn.wschannel;

import android.content.Context;
import android.util.Log;

import com.bytedance.gumiho.GumihoSdkInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.rn.model.RoleStatusResponse;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkCall;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GumihoHeartBeatMsg {

    private static final String TAG = "GumihoHeartBeatMsg";

    private Context context;

    private int reportInterval;
    private boolean reportEnable;

    /**
     * Written by start and stop callers and read on executor and network callback threads, hence
     * volatile. A task that was already scheduled on a stopped instance still fires but only logs.
     */
    private volatile boolean isStopped;

    public GumihoHeartBeatMsg(Context context, int reportInterval, boolean enable) {
        this.context = context;
        isStopped = false;

        JSONObject roleStatusReportConfig = ModuleManager.INSTANCE.getService(IGumihoService.class).getKvConfig()
            .optJSONObject("roleStatusReportConfig");
        if (roleStatusReportConfig == null) {
            roleStatusReportConfig = new JSONObject();
        }
        // This constructor reads report_interval from config and then uses the reportInterval
        // parameter only if it exceeds MIN_REPORT_INTERVAL. Example: with config 100, a parameter
        // of 600 gives 600, while a parameter of 300 keeps 100, because nothing here raises the
        // config value to the minimum.
        this.reportInterval = roleStatusReportConfig.optInt("report_interval", GumihoWsChannelConstants.MIN_REPORT_INTERVAL);
        if (reportInterval > GumihoWsChannelConstants.MIN_REPORT_INTERVAL) {
            this.reportInterval = reportInterval;
        }
        // Reporting on or off comes from the caller here, not from report_enable in the config.
        this.reportEnable = enable;
    }

    public GumihoHeartBeatMsg(Context context) {
        this.context = context;
        isStopped = false;

        JSONObject roleStatusReportConfig = ModuleManager.INSTANCE.getService(IGumihoService.class).getKvConfig()
            .optJSONObject("roleStatusReportConfig");
        if (roleStatusReportConfig == null) {
            roleStatusReportConfig = new JSONObject();
        }
        this.reportInterval = roleStatusReportConfig.optInt("report_interval", GumihoWsChannelConstants.MIN_REPORT_INTERVAL);
        // This constructor clamps the interval to at least MIN_REPORT_INTERVAL, so a configured 60
        // becomes 300. Reporting stays off unless report_enable is true.
        if (this.reportInterval < GumihoWsChannelConstants.MIN_REPORT_INTERVAL) {
            this.reportInterval = GumihoWsChannelConstants.MIN_REPORT_INTERVAL;
        }

        this.reportEnable = roleStatusReportConfig.optBoolean("report_enable", false);
    }

    public void stopSendHeartBeat() {
        isStopped = true;
    }

    /**
     * The interval only delays the first beat; every later beat is scheduled with the
     * reportInterval field.
     */
    public void startSendHeartBeat(int interval) {
        isStopped = false;
        sendGumihoRoleHeartBeat(interval, reportEnable);
    }

    public void startSendHeartBeat() {
        isStopped = false;
        sendGumihoRoleHeartBeat(reportInterval, reportEnable);
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public boolean getReportEnable() {
        return reportEnable;
    }

    /**
     * report heartbeat msg
     */
    public void sendGumihoRoleHeartBeat(int time, boolean enable) {
        // Nothing is scheduled when disabled, so a false enable ends the loop here.
        if (!enable) {
            return;
        }
        // Schedules a single run after time seconds. Repetition comes only from the reschedule
        // inside the task and from the HTTP callbacks.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getScheduledExecutor()
                .schedule(new Runnable() {
            @Override
            public void run() {
                // The transport is chosen when the task fires, not when it was scheduled, so a
                // change of frontierEnabled or init state switches the next beat.
                if (!(GumihoWsChannelManager.getInstance().getFrontierEnabled() && GumihoWsChannelManager.getInstance().isInited())) {
                    if (!isStopped)
                        reportHeartBeat(context);
                    else {
                        Log.d(TAG, "this HearBeatMsg has been stoped");
                    }
                } else {
                    JSONObject payload = GumihoWsChannelManager.getRoleStatusCommonPayload(context);
                    if (!isStopped) {
                        GumihoWsChannelManager.getInstance().sendUserSetMsg(GumihoWsChannelConstants.Method.GUMIHO_ROLE_HEART_BEAT, null, "json"
                                , "json", payload.toString(), null);
                        // Reschedules with the current fields rather than with time.
                        sendGumihoRoleHeartBeat(reportInterval, reportEnable);
                    } else {
                        Log.d(TAG, "this HearBeatMsg has been stoped");
                    }
                }
            }
        }, time, TimeUnit.SECONDS);
    }

    private void reportHeartBeat(Context context) {
        String postBody = GumihoWsChannelManager.getShortChainRoleStatusBody(context);
        NetworkCall<RoleStatusResponse> ec = com.bytedance.ttgame.rn.api.RoleStatusApi.reportHeartBeat(GumihoSdkInfo.newInstance().getCommonParams(), GumihoSdkInfo.newInstance().getAppID(), postBody, RoleStatusResponse.class);
        ec.enqueue(new NetworkCallback<RoleStatusResponse>() {
            @Override
            public void onResponse(NetworkCall<RoleStatusResponse> call, RoleStatusResponse data, int code) {
                if (data == null || data.code != 0) {
                } else {
                    RoleStatusResponse.RoleStatusData dataContent = data.data;
                    // On a zero code the server's next_report_interval and should_close_report
                    // replace the fields; for example, 120 and false give interval 300 with
                    // reporting on. The manager's updateHeartBeat then compares these values with
                    // its current heartbeat.
                    reportInterval = dataContent.next_report_interval;
                    if (reportInterval < GumihoWsChannelConstants.MIN_REPORT_INTERVAL) {
                        reportInterval = GumihoWsChannelConstants.MIN_REPORT_INTERVAL;
                    }
                    reportEnable = !dataContent.should_close_report;
                    GumihoWsChannelManager.getInstance().updateHeartBeat(reportInterval, reportEnable);
                }
                // Also reached for null or non-zero replies, which keep the old interval. A reply
                // that turned reporting off makes this reschedule return at once.
                if (!isStopped) {
                    sendGumihoRoleHeartBeat(reportInterval, reportEnable);
                } else {
                    Log.d(TAG, "this HearBeatMsg has been stoped");
                }
            }

            @Override
            public void onFailure(NetworkCall<RoleStatusResponse> call, Throwable t) {
                t.printStackTrace();
                // A network failure keeps the current interval and enable flag and tries again at
                // the next beat.
                if (!isStopped) {
                    sendGumihoRoleHeartBeat(reportInterval, reportEnable);
                } else {
                    Log.d(TAG, "this HearBeatMsg has been stopped");
                }
            }
        });
    }

}
