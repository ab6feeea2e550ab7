/*
 * Static front end for the native gpm library, which is loaded when the class initializes. init
 * must run first: it stores the application context and config, pushes switches, intervals, app
 * identity and the cache directory to native code, then records device and app facts as global
 * info. After that, the log methods pass categories, scenes, keys and values to native functions,
 * with null strings replaced by empty ones, and calls without a category use sdk_scene. The
 * getters and HTTP helpers delegate to utility classes and GPMHttpClient.
 */
package com.bytedance.frameworks.gpm;

import android.content.Context;

import com.bytedance.frameworks.gpm.util.AppInfoUtil2;
import com.bytedance.frameworks.gpm.util.CPUUtil;
import com.bytedance.frameworks.gpm.util.RAMUtil;
import com.bytedance.frameworks.gpm.util.DeviceInfoUtil;
import com.bytedance.frameworks.gpm.util.GpuInfoUtil;
import com.bytedance.frameworks.gpm.util.RomInfoUtil;
import com.bytedance.frameworks.gpm.util.ThreadInfoUtil;

import java.util.Map;

import org.json.JSONObject;

public class GPMMonitor
{
    /**
     * Tag sent with every message given to the configured logger.
     */
    private static final String    LOG_TAG                 = "gpm";

    private static final String    SDK_SCENE               = "sdk_scene";
    private static final String    GAME_SCENE              = "game_scene";

    /**
     * Used alongside sdk_scene by the two-argument logGlobalInfo overloads, and as the only
     * category in logSceneReport.
     */
    private static final String    SDK_SCENE_REPORT        = "sdk_scene_report";
    /**
     * Set by init; before that it is null, and getBuildVersion, getAppVersion and getMemoryUsage
     * pass that null on.
     */
    private static       Context   context                 = null;
    /**
     * Null before init; then the log helpers drop messages, logSceneEnd skips its test-mode GC,
     * and the upload and notify helpers return without effect.
     */
    private static       GPMConfig config                  = null;

    static {
        // Runs once, when the class is first used; if the library cannot be loaded, class
        // initialization fails and every later use of GPMMonitor throws.
        System.loadLibrary("gpm");
    }

    public static String getDeviceBrand() {
        return DeviceInfoUtil.getDeviceBrand();
    }

    public static String getDeviceModel() {
        return DeviceInfoUtil.getDeviceModel();
    }

    public static String getOS() {
        return DeviceInfoUtil.getOS();
    }

    public static String getOSVersion() {
        return DeviceInfoUtil.getOSVersion();
    }

    public static int getBuildVersion() {
        return AppInfoUtil2.getBuildVersion(context);
    }

    public static String getAppVersion() {
        return AppInfoUtil2.getAppVersion(context);
    }

    public static String getSDKVersion() {
        return AppInfoUtil2.getSDKVersion();
    }

    public static int getCPUMaxFreq() {
        return CPUUtil.getCPUMaxFreq();
    }

    public static int getCPUCores() {
        return CPUUtil.getCPUCores();
    }

    public static String getCPUModel() {
        return CPUUtil.getCPUModel();
    }

    public static String getGPUVendor() { return GpuInfoUtil.getGPUVendor(); }

    public static String getGPUModel() { return GpuInfoUtil.getGPUModel(); }

    public static String getGLExtensions() { return GpuInfoUtil.getGLExtensions(); }

    public static int getRAMSize() {
        return RAMUtil.getRAMSize();
    }

    public static int getROMSize() {
        return RomInfoUtil.getROMSize();
    }

    public static int getROMSizeAvail() {
        return RomInfoUtil.getROMSizeAvail();
    }

    public static String getResolution() {
        return DeviceInfoUtil.getResolution();
    }

    public static void init(Context ctx, GPMConfig gpmConfig) {
        // Both are required because every later step of init reads from them.
        if (ctx == null || gpmConfig == null) {
            throw new IllegalArgumentException("Must set non null context and config");
        }

        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not retained.
        context = ctx.getApplicationContext();
        config  = gpmConfig;

        // Switches, intervals and app identity go to native code before cxxInit, which receives
        // the absolute path of the app's cache directory.
        cxxSetSwitch(config.getFPSSwitch(), config.getCPUSwitch(), config.getMemorySwitch(), config.getThreadSwitch());
        cxxSetInterval(config.getCpuInterval(), config.getMemoryInterval(), config.getThreadInterval());
        cxxSetAPP(config.getAID(), config.getRegion().ordinal(), config.getDID());
        cxxInit(context.getCacheDir().getAbsolutePath());

        // Device facts go only to game_scene, while is_test goes to both sdk_scene and
        // sdk_scene_report through the two-argument overload.
        addParameter(config.getParameter());

        logGlobalInfo("is_test", config.isTest() ? 1 : 0);
    }

    private static void addParameter(Map<String, String> parameter) {
        logGlobalInfo(GAME_SCENE, "device_brand", getDeviceBrand());
        logGlobalInfo(GAME_SCENE, "device_model", getDeviceModel());
        logGlobalInfo(GAME_SCENE, "os", getOS());
        logGlobalInfo(GAME_SCENE, "os_version", getOSVersion());
        // build_version is turned into a string, whereas cpu_max_freq, cpu_cores, ram_size and
        // rom_size use the int overload.
        logGlobalInfo(GAME_SCENE, "build_version", String.valueOf(getBuildVersion()));
        logGlobalInfo(GAME_SCENE, "app_version", getAppVersion());
        logGlobalInfo(GAME_SCENE, "cpu_max_freq", getCPUMaxFreq());
        logGlobalInfo(GAME_SCENE, "cpu_cores", getCPUCores());
        logGlobalInfo(GAME_SCENE, "cpu_model", getCPUModel());
        logGlobalInfo(GAME_SCENE, "ram_size", getRAMSize());
        logGlobalInfo(GAME_SCENE, "rom_size", getROMSize());
        logGlobalInfo(GAME_SCENE, "resolution", getResolution());
        logGlobalInfo(GAME_SCENE, "gpu_model", getGPUModel());
        logGlobalInfo(GAME_SCENE, "gpu_vendor", getGPUVendor());

        // Caller entries are logged after the built-in ones, so a duplicate key such as os is sent
        // again with the caller's value.
        if (parameter != null) {
            for (Map.Entry<String, String> entry : parameter.entrySet()) {
                logGlobalInfo(GAME_SCENE, entry.getKey(), entry.getValue());
            }
        }
    }

    public static GPMConfig getConfig() {
        return config;
    }

    public static String httpGet(String scheme, String host, String path, String params) {
        return GPMHttpClient.get(scheme, host, path, params);
    }

    public static String httpUploadFile(String scheme, String host, String path, String params, String filePath) {
        return GPMHttpClient.upload(scheme, host, path, params, filePath);
    }

    public static String getCPUUsage() {
        return CPUUtil.getCPUUsage();
    }

    public static String getMemoryUsage() {
        return RAMUtil.getMemoryUsage(context);
    }

    public static int getThreadCount() {
        return ThreadInfoUtil.getThreadCount();
    }

    public static String getTIDs() {
        return ThreadInfoUtil.getTIDs();
    }

    private static void upload(String errorMsg, String filePath) {
        // Forwards an error message and file path to the configured uploader; without a config or
        // an uploader it only tries to log an error.
        if (config == null || config.getUploader() == null) {
            loge("uploader is null");
            return;
        }

        config.getUploader().upload(errorMsg, filePath);
    }

    private static void notifySceneStart(String scene, String fpsInfo) {
        if (config == null || config.getSceneNotifier() == null) {
            loge("sceneNotifier is null");
            return;
        }

        config.getSceneNotifier().notifySceneStart(scene, fpsInfo);
    }

    private static void notifySceneEnd(String scene, String fpsInfo) {
        if (config == null || config.getSceneNotifier() == null) {
            loge("sceneNotifier is null");
            return;
        }

        config.getSceneNotifier().notifySceneEnd(scene, fpsInfo);
    }

    /**
     * Records the same value twice, once under sdk_scene and once under sdk_scene_report.
     */
    public static void logGlobalInfo(String key, int value) {
        logGlobalInfo(SDK_SCENE, key, value);
        logGlobalInfo(SDK_SCENE_REPORT, key, value);
    }

    public static void logGlobalInfo(String cat, String key, int value) {
        cxxLogGlobalInfoInt(checkNullStr(cat), checkNullStr(key), value);
    }

    public static void logGlobalInfo(String key, String value) {
        logGlobalInfo(SDK_SCENE, key, value);
        logGlobalInfo(SDK_SCENE_REPORT, key, value);
    }

    public static void logGlobalInfo(String cat, String key, String value) {
        cxxLogGlobalInfoStr(checkNullStr(cat), checkNullStr(key), checkNullStr(value));
    }

    /**
     * Scene info logged without a category goes only to sdk_scene.
     */
    public static void logSceneInfo(String scene, String key, int value) {
        logSceneInfo(SDK_SCENE, scene, key, value);
    }

    public static void logSceneInfo(String cat, String scene, String key, int value) {
        cxxLogSceneInfoInt(checkNullStr(cat), checkNullStr(scene), checkNullStr(key), value);
    }

    public static void logSceneInfo(String scene, String key, String value) {
        logSceneInfo(SDK_SCENE, scene, key, value);
    }

    public static void logSceneInfo(String cat, String scene, String key, String value) {
        cxxLogSceneInfoStr(checkNullStr(cat), checkNullStr(scene), checkNullStr(key), checkNullStr(value));
    }

    public static void logSceneStart(String scene) {
        logSceneStart(SDK_SCENE, scene);
    }

    public static void logSceneStart(String cat, String scene) {
        cxxLogSceneStart(checkNullStr(cat), checkNullStr(scene));
    }

    public static void logSceneEnd(String scene, boolean frameable) {
        logSceneEnd(SDK_SCENE, scene, frameable);
    }

    public static void logSceneEnd(String cat, String scene, boolean frameable) {
        // In test mode a GC and finalization run before native code ends the scene; frameable is
        // passed through as the native onoff flag.
        if (config != null && config.isTest()) {
            RAMUtil.gcAndFinalize();
        }

        cxxLogSceneEnd(checkNullStr(cat), checkNullStr(scene), frameable);
    }

    /**
     * Serializes values into one JSON object string, so {fps=60} becomes {"fps":60}. A null map,
     * or a double that JSONObject.put rejects such as NaN, throws inside the try and is only
     * logged.
     */
    public static void logSceneReport(String scene, Map<String, Object> values) {
        try {
            // cat holds the null-checked scene and is passed in the scene position, with
            // sdk_scene_report as the category.
            String cat  = GPMMonitor.checkNullStr(scene);
            JSONObject jsonObject = new JSONObject();
            for (String key : values.keySet()) {
                jsonObject.put(key, values.get(key));
            }
            GPMMonitor.cxxLogSceneReport(SDK_SCENE_REPORT, cat, jsonObject.toString());
        } catch (Throwable t) {
            GPMMonitor.loge("scene report error:" + t.toString());
        }
    }

    public static void logFrameEnd() {
        cxxLogFrameEnd();
    }

    public static void logMemoryUsage() {
        cxxLogMemoryUsage();
    }

    /**
     * All three log helpers drop the message silently until init has stored a config whose logger
     * is not null.
     */
    public static void logd(String message) {
        if (config == null || config.getLogger() == null) {
            return;
        }

        config.getLogger().d(LOG_TAG, message);
    }

    public static void loge(String message) {
        if (config == null || config.getLogger() == null) {
            return;
        }

        config.getLogger().e(LOG_TAG, message);
    }

    public static void logw(String message) {
        if (config == null || config.getLogger() == null) {
            return;
        }

        config.getLogger().w(LOG_TAG, message);
    }

    /**
     * Makes sure native code gets "" instead of null for every string argument.
     */
    private static String checkNullStr(String value) {
        return value != null ? value : "";
    }

    /**
     * Implemented in the gpm library loaded above; under JNI, names and parameter types must match
     * the native symbols.
     */
    static native void cxxInit(String cacheDir);

    static native void cxxSetAPP(int aid, int region, String did);

    static native void cxxSetSwitch(boolean fps, boolean cpu, boolean mem, boolean thread);

    static native void cxxSetInterval(int cpuTs, int memTs, int threadTs);

    static native void cxxLogGlobalInfoStr(String cat, String key, String value);

    static native void cxxLogGlobalInfoInt(String cat, String key, int value);

    static native void cxxLogSceneInfoStr(String cat, String scene, String key, String value);

    static native void cxxLogSceneInfoInt(String cat, String scene, String key, int value);

    static native void cxxLogSceneStart(String cat, String scene);

    static native void cxxLogSceneEnd(String cat, String scene, boolean onoff);

    static native void cxxLogSceneReport(String cat, String scene, String report);

    static native void cxxLogFrameEnd();

    static native void cxxLogMemoryUsage();
}
