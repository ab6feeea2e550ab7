package com.bytedance.crash.runtime;

/**
 * Upload addresses of the crash reports and the debug switch, set by the app before Npth.init.
 */
public class ConfigManager {

    /**
     * Volatile: set by the app, read on the crash monitor's thread when uploading.
     */
    private volatile String javaCrashUploadUrl;
    private volatile String launchCrashUrl;
    private volatile String nativeCrashUrl;
    private volatile boolean debugMode;

    public void setJavaCrashUploadUrl(String url) {
        javaCrashUploadUrl = url;
    }

    public void setLaunchCrashUrl(String url) {
        launchCrashUrl = url;
    }

    public void setNativeCrashUrl(String url) {
        nativeCrashUrl = url;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getJavaCrashUploadUrl() {
        return javaCrashUploadUrl;
    }

    /**
     * Null while unset; UrlBuilder then sends launch crashes to the Java crash address.
     */
    public String getLaunchCrashUploadUrl() {
        return launchCrashUrl;
    }

    public String getNativeCrashUploadUrl() {
        return nativeCrashUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
