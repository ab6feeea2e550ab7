package com.bytedance.gumiho;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The Gumiho engine as the Gumiho services see it: each call goes to the RN engine service.
 * Without an engine service the queries answer as "not supported" and the commands do nothing.
 */
public class GumihoManager {
    private static final GumihoManager INSTANCE = new GumihoManager();

    public static GumihoManager newInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call and never kept.
     */
    private static IRNEngineService engine() {
        return ModuleManager.INSTANCE.getService(IRNEngineService.class);
    }

    public void reportMonitor(String eventName, JSONObject category, JSONObject metric, JSONObject extra) {
        // Without a monitor service, the event is dropped.
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (monitor != null) {
            monitor.monitorEvent(eventName, category, metric, extra);
        }
    }

    public int isEmulator() {
        // -1 when there is no engine service.
        return engine() == null ? -1 : engine().isEmulator();
    }

    public int getBundleMode() {
        // -1 when there is no engine service.
        return engine() == null ? -1 : engine().getBundleMode();
    }

    public void setBundleMode(int mode) {
        if (engine() != null) {
            engine().setBundleMode(mode);
        }
    }

    public boolean isRNSupported() {
        // False when there is no engine service.
        return engine() != null && engine().isRNSupported();
    }

    /**
     * Checks all bundles for updates; mustContainCommonBundle asks for the common bundle too.
     */
    public void checkupdate(boolean mustContainCommonBundle, boolean updateFlag) {
        if (engine() != null) {
            // The first argument is always the empty string here.
            engine().checkupdate("", mustContainCommonBundle, updateFlag);
        }
    }

    public boolean appOpenMarketUrl(Activity activity, String url, String gameId) {
        // Returns false without an engine service or an activity, and the engine is not called.
        if (engine() == null || activity == null) {
            return false;
        }
        return engine().appOpenMarketUrl(activity, url);
    }

    public void preFetchData(int tag, String bundleId) {
        if (engine() != null) {
            // A null bundleId reaches the engine as an empty string.
            engine().preFetchData(tag, bundleId == null ? "" : bundleId);
        }
    }

    public void preFetchImage(int tag, String bundleId) {
        if (engine() != null) {
            engine().preFetchImage(tag, bundleId == null ? "" : bundleId);
        }
    }

    public boolean jsFileExits(String module) {
        // False when there is no engine service.
        return engine() != null && engine().jsFileExits(module);
    }

    public void sendMessageToGame(String type, Map<String, ?> data, String jsonStr) {
        if (engine() != null) {
            // The data is copied into a new HashMap before it is passed on. A null map throws
            // NullPointerException here.
            engine().sendMessageToGame(type, new HashMap<String, Object>(data), jsonStr);
        }
    }

    public Context getAppContext() {
        return ModuleManager.INSTANCE.getAppContext();
    }

    public void startSync() {
        if (engine() != null) {
            engine().startSync();
        }
    }
}
