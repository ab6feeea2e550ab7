package com.bytedance.ttgame.core.coreservice;

import android.content.Context;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.language.LanguageManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.ss.android.common.applog.TeaAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import gsdk.impl.main.DEFAULT.ActHostUrls;

/**
 * The core module's service. The core starts (CoreModuleIniter) when its configuration is first
 * asked for.
 */
public class CoreInternalService implements ICoreInternalService {
    /**
     * These three names, with the method name and parameter types, tell the monitor which call an
     * enter or exit report belongs to.
     */
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.ICoreInternalService";
    private static final String SELF = "com.bytedance.ttgame.core.coreservice.CoreInternalService";
    private static final String[] NONE = new String[]{};

    /**
     * Public so Proxy__CoreInternalService reports through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Starts the core the first time a configuration is needed. The result is still null when
     * ModuleManager has no context yet, or when init leaves no configuration, so every caller
     * handles null.
     */
    private static SdkConfig config() {
        SdkConfig config = SdkCoreData.getInstance().getSdkConfig();
        if (config == null) {
            Context context = ModuleManager.INSTANCE.getAppContext();
            if (context != null) {
                // Init fills SdkCoreData, so the configuration is read again from there and not
                // taken from a return value.
                CoreModuleIniter.init(context);
                config = SdkCoreData.getInstance().getSdkConfig();
            }
        }
        return config;
    }

    @Override
    public Context getAppContext() {
        // Each method reports enter, then its work, then exit. If the work throws, the exit report
        // is not made.
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getAppContext", NONE, "android.content.Context");
        Context context = SdkCoreData.getInstance().getAppContext();
        // Before core init, falls back to the context ModuleManager holds.
        if (context == null) {
            context = ModuleManager.INSTANCE.getAppContext();
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getAppContext", NONE, "android.content.Context");
        return context;
    }

    @Override
    public String getDeviceId() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getDeviceId", NONE, "java.lang.String");
        String result = TeaAgent.getServerDeviceId();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getDeviceId", NONE, "java.lang.String");
        return result;
    }

    @Override
    public String getInstallId() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getInstallId", NONE, "java.lang.String");
        String result = TeaAgent.getInstallId();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getInstallId", NONE, "java.lang.String");
        return result;
    }

    /**
     * The channel that a channel packing tool wrote into the package. This build's packages are
     * not packed that way, so there is none: empty, and callers use the configured channel.
     */
    @Override
    public String getPangoLinkChannel(Context context) {
        String[] types = new String[]{"android.content.Context"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getPangoLinkChannel", types, "java.lang.String");
        // Always empty in this build, whatever context is passed.
        String result = "";
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getPangoLinkChannel", types, "java.lang.String");
        return result;
    }

    @Override
    public SdkConfig getSdkConfig() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getSdkConfig", NONE, "com.bytedance.ttgame.core.SdkConfig");
        SdkConfig result = config();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getSdkConfig", NONE, "com.bytedance.ttgame.core.SdkConfig");
        return result;
    }

    @Override
    public Map<String, Object> getChannelConfig() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getChannelConfig", NONE, "java.util.Map");
        // Called only to start the core, so the channel map is filled before it is read. Without
        // it, an early caller gets the empty map from SdkCoreData.
        config();
        Map<String, Object> result = SdkCoreData.getInstance().getChannelConfig();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getChannelConfig", NONE, "java.util.Map");
        return result;
    }

    /**
     * The game id of the configuration, else the app id.
     */
    @Override
    public String getGameId() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getGameId", NONE, "java.lang.String");
        SdkConfig config = config();
        String result = null;
        if (config != null) {
            // A null or empty game id falls back to the app id. For example, gameId "" with appId
            // "1234" gives "1234". With no configuration the result is null.
            result = config.gameId == null || config.gameId.isEmpty() ? config.appId : config.gameId;
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getGameId", NONE, "java.lang.String");
        return result;
    }

    @Override
    public void sendLog(String eventName, JSONObject data) {
        String[] types = new String[]{"java.lang.String", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "sendLog", types, "void");
        // The two-argument form always sends with isCN true.
        sendEvent(true, eventName, data);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "sendLog", types, "void");
    }

    @Override
    public void sendLog(boolean isCN, String eventName, JSONObject data) {
        String[] types = new String[]{"boolean", "java.lang.String", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "sendLog", types, "void");
        sendEvent(isCN, eventName, data);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "sendLog", types, "void");
    }

    private static void sendEvent(boolean isCN, String eventName, JSONObject data) {
        IEventService eventService = ModuleManager.INSTANCE.getService(IEventService.class);
        // With no event service registered, the event is dropped without notice.
        if (eventService != null) {
            eventService.onEvent(isCN, eventName, data);
        }
    }

    /**
     * The game's own monitor, under the game's app id.
     */
    @Override
    public void monitorCommonLog(String eventName, JSONObject data) {
        String[] types = new String[]{"java.lang.String", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "monitorCommonLog", types, "void");
        // With no configuration or app id, the monitor is looked up under an empty app id.
        SDKMonitorUtils.getInstance(appId()).monitorCommonLog(eventName, data);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "monitorCommonLog", types, "void");
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        String[] types = new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "monitorEvent", types, "void");
        SDKMonitorUtils.getInstance(appId()).monitorEvent(serviceName, category, metric, extra);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "monitorEvent", types, "void");
    }

    private static String appId() {
        SdkConfig config = config();
        // Never returns null.
        return config == null || config.appId == null ? "" : config.appId;
    }

    @Override
    public String getEnv() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getEnv", NONE, "java.lang.String");
        SdkConfig config = config();
        String result = "online";
        // Boe is tested first, so it wins when both flags are set. With neither flag set, or no
        // configuration, the result is "online".
        if (config != null && config.mIsBoe) {
            result = "boe";
        } else if (config != null && config.mIsSandBox) {
            result = "sandbox";
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getEnv", NONE, "java.lang.String");
        return result;
    }

    /**
     * A service URL by name: the pay hosts are the activity hosts of the region; others come from
     * the "urls" object of the configuration, empty when it has none.
     */
    @Override
    public String getUrl(String urlName) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getUrl", types, "java.lang.String");
        String result;
        // The two pay names never read the configuration, so a "urls" entry cannot replace them.
        if ("pay_host".equals(urlName)) {
            result = ActHostUrls.getActHost();
        } else if ("pay_host_sandbox".equals(urlName)) {
            result = ActHostUrls.getSandboxHost();
        } else {
            SdkConfig config = config();
            // A missing "urls" key, or one that is not an object, gives null here and so an empty
            // result.
            JSONObject urls = config == null ? null : config.rawConfig.optJSONObject("urls");
            // A name absent from "urls" gives "", never null.
            result = urls == null ? "" : urls.optString(urlName, "");
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getUrl", types, "java.lang.String");
        return result;
    }

    @Override
    public String getCurrentLanguage() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getCurrentLanguage", NONE, "java.lang.String");
        String result = LanguageManager.getCurrentLanguage();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getCurrentLanguage", NONE, "java.lang.String");
        return result;
    }

    /**
     * Puts the SDK's current facts (version, language, patch version) in the analytics headers.
     */
    @Override
    public void appLogUpdateCustomHeaders() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "appLogUpdateCustomHeaders", NONE, "void");
        JSONObject headers = new JSONObject();
        try {
            IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            if (configService != null) {
                // Without the config service these two keys are left out, and the other headers
                // are still sent.
                headers.put("sdk_version", configService.getSdkVersion());
                headers.put("gm_patch_version", configService.getGMPatchVersion());
            }
            headers.put("sdk_language", LanguageManager.getCurrentLanguage());
            // May be empty when the default locale names no country.
            headers.put("app_region", Locale.getDefault().getCountry());
        } catch (JSONException ignored) {
            // Strings are always accepted.
        }
        // Sent even when some puts were skipped, so the analytics headers hold whatever was
        // gathered.
        ApplogUtils.updateCustomHeaders(headers);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "appLogUpdateCustomHeaders", NONE, "void");
    }

    @Override
    public ExecutorService getExecutor(int type) {
        String[] types = new String[]{"int"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getExecutor", types, "java.util.concurrent.ExecutorService");
        ExecutorService result = SchedulerService.getInstance().getExecutor(type);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getExecutor", types, "java.util.concurrent.ExecutorService");
        return result;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getScheduledExecutor", NONE, "java.util.concurrent.ScheduledExecutorService");
        ScheduledExecutorService result = SchedulerService.getInstance().getScheduledExecutor();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getScheduledExecutor", NONE, "java.util.concurrent.ScheduledExecutorService");
        return result;
    }

    @Override
    public boolean isDebug() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "isDebug", NONE, "boolean");
        SdkConfig config = config();
        // The config gives the game's default; setDebug switches it at run time.
        Context context = ModuleManager.INSTANCE.getAppContext();
        // && binds before ||, so either the configured flag or the run-time debug switch makes
        // this true. Both are read on every call, so a switch change shows up at once.
        boolean result = config != null && config.mIsDebug || context != null && DebugSwitchInfo.isDebugFlagOpen(context);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "isDebug", NONE, "boolean");
        return result;
    }

    /**
     * Reports a call of an SDK interface as the event "gsdk_interface_statistics" with the
     * interface's name and the given params.
     */
    @Override
    public void sendItfStatistics(String interfaceName, Map<String, Object> params) {
        String[] types = new String[]{"java.lang.String", "java.util.Map"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "sendItfStatistics", types, "void");
        // A null map gives an event with only the interface name.
        JSONObject data = params == null ? new JSONObject() : new JSONObject(params);
        try {
            // Overwrites any "interface_name" the caller put in params. A null interfaceName
            // removes the key instead.
            data.put("interface_name", interfaceName);
        } catch (JSONException ignored) {
            // Strings are always accepted.
        }
        // Always sent with isCN true.
        sendEvent(true, "gsdk_interface_statistics", data);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "sendItfStatistics", types, "void");
    }

    @Override
    public int getMemoryLevel() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getMemoryLevel", NONE, "int");
        // 0 until the system reports a trim level.
        int result = SdkCoreData.getInstance().getMemoryLevel();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getMemoryLevel", NONE, "int");
        return result;
    }

    @Override
    public String getApplogSession() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getApplogSession", NONE, "java.lang.String");
        String result = BaseAppLogContextHolder.getInstance().getSessionId();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getApplogSession", NONE, "java.lang.String");
        return result;
    }

    @Override
    public void setPlayerDeviceId(String playerDeviceId) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "setPlayerDeviceId", types, "void");
        SdkCoreData.getInstance().setPlayerDeviceId(playerDeviceId);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "setPlayerDeviceId", types, "void");
    }

    @Override
    public String getPlayerDeviceId() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getPlayerDeviceId", NONE, "java.lang.String");
        String result = SdkCoreData.getInstance().getPlayerDeviceId();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getPlayerDeviceId", NONE, "java.lang.String");
        return result;
    }
}
