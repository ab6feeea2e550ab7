/*
 * Singleton that reads downloader settings as strings through DownloaderImpl.optSetting, passing
 * the default as a string plus a type code, then converts the result. Numeric readers fall back to
 * the given default when conversion fails, while booleans map only "1" to true.
 */
package com.bytedance.hades.downloader.impl.settings;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

/**
 * Typed accessors for downloader settings.
 * The last argument of optSetting tells the value type: 1 int, 2 long, 3 double, 4 string, 5 bool.
 */
public class DownloadSetting {

    private DownloadSetting() { }

    private static volatile DownloadSetting instance = null;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static DownloadSetting getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (DownloadSetting.class) {
            if (instance == null) {
                instance = new DownloadSetting();
            }
        }

        return instance;
    }

    public boolean optBool(String key, boolean defaultValue) {
        // Any value other than "1", including null, reads as false; for example "true" yields
        // false.
        return "1".equals(DownloaderImpl.getInstance().optSetting(key, defaultValue ? "1" : "0", 5));
    }

    public double optDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(DownloaderImpl.getInstance().optSetting(key,
                    String.valueOf(defaultValue), 3));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public int optInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(DownloaderImpl.getInstance().optSetting(key,
                    String.valueOf(defaultValue), 1));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public long optLong(String key, long defaultValue) {
        try {
            return Long.parseLong(DownloaderImpl.getInstance().optSetting(key,
                    String.valueOf(defaultValue), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    public String optString(String key, String defaultValue) {
        // Returned without conversion, so a null from optSetting passes straight through.
        return DownloaderImpl.getInstance().optSetting(key, defaultValue, 4);
    }
}
