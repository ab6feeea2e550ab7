package com.bytedance.ttgame.core.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.ss.android.agilelogger.AgileLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The SDK's log: lines at or above the set level go to the ALog files in the log dir, and in
 * debug also to the Android log. Before init, lines go to the Android log only.
 */
public class GLogService implements IGLogService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.log.IGLogService";
    private static final String SELF = "com.bytedance.ttgame.core.log.GLogService";
    private static final String[] TAG_MSG = new String[]{"java.lang.String", "java.lang.String"};
    private static final String[] TAG_PATH = new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.log.GLogPathData"};

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private volatile boolean initialized;
    private volatile boolean debug;
    private volatile boolean enable = true;
    private volatile int logLevel = Log.VERBOSE;
    private volatile String logDirPath = "";

    @Override
    public void init(Context context, boolean isDebug, boolean enable, int logLevel) {
        String[] types = new String[]{"android.content.Context", "boolean", "boolean", "int"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "init", types, "void");
        // The ALog files are kept in "alog" of the files dir.
        File dir = new File(context.getFilesDir(), "alog");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        logDirPath = dir.getAbsolutePath();
        this.debug = isDebug;
        this.enable = enable;
        this.logLevel = logLevel;
        initialized = true;
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "init", types, "void");
    }

    @Override
    public String getLogDirPath() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getLogDirPath", new String[]{}, "java.lang.String");
        String result = logDirPath;
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getLogDirPath", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public void cloudCollect() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "cloudCollect", new String[]{}, "void");
        LogManager.INSTANCE.upload();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "cloudCollect", new String[]{}, "void");
    }

    @Override
    public void v(String tag, String msg) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "v", TAG_MSG, "void");
        write(Log.VERBOSE, tag, msg);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "v", TAG_MSG, "void");
    }

    @Override
    public void d(String tag, String msg) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "d", TAG_MSG, "void");
        write(Log.DEBUG, tag, msg);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "d", TAG_MSG, "void");
    }

    @Override
    public void i(String tag, String msg) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "i", TAG_MSG, "void");
        write(Log.INFO, tag, msg);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "i", TAG_MSG, "void");
    }

    @Override
    public void w(String tag, String msg) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "w", TAG_MSG, "void");
        write(Log.WARN, tag, msg);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "w", TAG_MSG, "void");
    }

    @Override
    public void e(String tag, String msg) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "e", TAG_MSG, "void");
        write(Log.ERROR, tag, msg);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "e", TAG_MSG, "void");
    }

    @Override
    public void e(String tag, Throwable throwable) {
        String[] types = new String[]{"java.lang.String", "java.lang.Throwable"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "e", types, "void");
        write(Log.ERROR, tag, Log.getStackTraceString(throwable));
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "e", types, "void");
    }

    @Override
    public void header(int priority, String tag, String msg) {
        String[] types = new String[]{"int", "java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "header", types, "void");
        write(priority, tag, "======== " + msg + " ========");
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "header", types, "void");
    }

    @Override
    public void d(String tag, GLogPathData pathData) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "d", TAG_PATH, "void");
        write(Log.DEBUG, tag, String.valueOf(pathData));
        GLogPathDB.record(pathData);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "d", TAG_PATH, "void");
    }

    @Override
    public void e(String tag, GLogPathData pathData) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "e", TAG_PATH, "void");
        write(Log.ERROR, tag, String.valueOf(pathData));
        GLogPathDB.record(pathData);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "e", TAG_PATH, "void");
    }

    @Override
    public JSONObject getDgInfoShowInUI() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getDgInfoShowInUI", new String[]{}, "org.json.JSONObject");
        JSONObject info = new JSONObject();
        try {
            ICoreInternalService core = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
            if (core != null) {
                info.put("device_id", core.getDeviceId());
                info.put("install_id", core.getInstallId());
            }
            SdkConfig config = SdkCoreData.getInstance().getSdkConfig();
            if (config != null) {
                info.put("app_id", config.appId);
            }
            IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
            if (configService != null) {
                info.put("sdk_version", configService.getSdkVersion());
            }
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("device_model", Build.MODEL);
            info.put("device_brand", Build.BRAND);
        } catch (JSONException ignored) {
            // Only NaN or infinite numbers are refused; none is put here.
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getDgInfoShowInUI", new String[]{}, "org.json.JSONObject");
        return info;
    }

    @Override
    public JSONObject getDGModuleInfo(boolean showInUI, List<String> moduleNames) {
        String[] types = new String[]{"boolean", "java.util.List"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getDGModuleInfo", types, "org.json.JSONObject");
        JSONObject info = new JSONObject();
        for (Component component : ModuleManager.INSTANCE.getGSDKSuite().getComponents().values()) {
            if (moduleNames != null && !moduleNames.contains(component.getName())) {
                continue;
            }
            if (showInUI && (component.getVersion() == null || component.getVersion().isEmpty())) {
                continue;
            }
            try {
                info.put(component.getName(), component.getVersion());
            } catch (JSONException ignored) {
                // Strings are always accepted.
            }
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getDGModuleInfo", types, "org.json.JSONObject");
        return info;
    }

    private void write(int priority, String tag, String msg) {
        if (!initialized) {
            Log.println(priority, tag, String.valueOf(msg));
            return;
        }
        if (!enable || priority < logLevel) {
            return;
        }
        if (debug) {
            Log.println(priority, tag, String.valueOf(msg));
        }
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
                AgileLogger.d(tag, msg);
                break;
            case Log.INFO:
                AgileLogger.i(tag, msg);
                break;
            case Log.WARN:
                AgileLogger.w(tag, msg);
                break;
            default:
                AgileLogger.e(tag, msg);
                break;
        }
    }
}
