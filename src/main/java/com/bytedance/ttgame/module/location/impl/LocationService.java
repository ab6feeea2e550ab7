/*
 * Extends the shared location service so that SDK initialization also starts the BD location
 * agent. initLocationSDK runs the superclass setup, logs, and requests location settings on the
 * calling thread. It then hands a job to an executor from coreInternalService, which builds a
 * LocationInitConfig and passes it to BDLocationAgent.init, so the agent may finish starting after
 * initLocationSDK returns. The config sends the agent's log output to logService and its events to
 * coreInternalService.sendLog.
 */
package com.bytedance.ttgame.module.location.impl;

import android.app.Application;

import com.bytedance.bdlocation.callback.BDRestrictedMode;
import com.bytedance.bdlocation.event.IEventManager;
import com.bytedance.bdlocation.init.BDLocationAgent;
import com.bytedance.bdlocation.init.LocationInitConfig;
import com.bytedance.bdlocation.log.Printer;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.Locale;

import org.json.JSONObject;

public class LocationService extends LocationServiceCom {

    public final ModuleApiMonitor moduleApiMonitor;

    /**
     * The monitor is created once per service instance and stays fixed because the field is final.
     */
    public LocationService() {
        super();
        this.moduleApiMonitor = new ModuleApiMonitor();
    }


    @Override
    public void initLocationSDK(final Application application) {
        final String methodName = "initLocationSDK";
        // The superclass setup runs before this method uses the inherited logUtil, logService and
        // coreInternalService.
        super.initLocationSDK(application);
        // methodName is the log tag, and the message includes the application's string form.
        logUtil.i(methodName, "context:" + application);
        // Location settings are requested synchronously, before the agent init is queued.
        requestLocationSetting(application);

        // The agent init is queued on coreInternalService's executor 0 instead of running inline
        // on the caller's thread.
        coreInternalService.getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // Privacy is set as confirmed, overseas mode and H3 are on, and the app version is
                // the string "-1" from String.valueOf(-1). Only locale, app id, device id, channel
                // and package name are read at runtime.
                BDLocationAgent.init(
                        new LocationInitConfig.Builder(application)
                                .setBaseUrl(ChannelConstants.GSDK_SERVER_URL)
                                .setRestrictedMode(new BDRestrictedMode() {
                                    @Override
                                    public int getRestrictedMode() {
                                        // The fixed value 2 is returned on every query from the
                                        // agent.
                                        return 2;
                                    }
                                })
                                .setLocateType(0)
                                .setALogPrinter(new Printer() {
                                    @Override
                                    public void v(String tag, String msg, Throwable throwable) {
                                        // Each level forwards to the matching logService level
                                        // only when tag and msg are both non-null. The throwable
                                        // is not passed on, so agent stack traces never reach
                                        // logService.
                                        if (tag != null && msg != null) {
                                            logService.v(tag, msg);
                                        }
                                    }

                                    @Override
                                    public void d(String tag, String msg, Throwable throwable) {
                                        if (tag != null && msg != null) {
                                            logService.d(tag, msg);
                                        }
                                    }

                                    @Override
                                    public void i(String tag, String msg, Throwable throwable) {
                                        if (tag != null && msg != null) {
                                            logService.i(tag, msg);
                                        }
                                    }

                                    @Override
                                    public void w(String tag, String msg, Throwable throwable) {
                                        if (tag != null && msg != null) {
                                            logService.w(tag, msg);
                                        }
                                    }

                                    @Override
                                    public void e(String tag, String msg, Throwable throwable) {
                                        // The error level follows the same rule: a null tag or
                                        // message silently drops the entry instead of passing null
                                        // to logService.
                                        if (tag != null && msg != null) {
                                            logService.e(tag, msg);
                                        }
                                    }
                                })
                                .isPrivacyConfirmed(true)
                                .setLocal(Locale.getDefault()) // 传递本地化信息
                                .setAppId(coreInternalService.getSdkConfig().appId)
                                .setDid(coreInternalService.getDeviceId())
                                .setChannel(coreInternalService.getSdkConfig().channel)
                                .setAppVersion(String.valueOf(-1))
                                .setPackageName(coreInternalService.getSdkConfig().packageName)
                                .setEventManager(new IEventManager() {
                                    @Override
                                    public void onEventV3(String event, JSONObject jsonObject) {
                                        // Each agent event goes to sendLog with its name and JSON
                                        // payload unchanged.
                                        coreInternalService.sendLog(event, jsonObject);
                                    }
                                })
                                .setBpeaCerts(null)
                                .setOverseas(true)
                                .setOverseaUploadInterval(3600L)
                                .setOverseaUploadMaxDuration(86400L)
                                .setOverseaUploadMaxCount(7L)
                                .setEnableH3(true)
                                .setH3Distance(1) // k环邻居的距离
                                .setH3Resolution(7) // 类似缩放比例
                                .setLatlngPrecision(2)
                                .build());
            }
        });
    }
}
