package com.bytedance.crash.config;

import android.net.Uri;

import com.bytedance.crash.NpthBus;

/**
 * Upload addresses the crash library derives from the ones the app set.
 */
public final class UploadConfig {

    private UploadConfig() {
    }

    /**
     * Events go to the host of the Java crash upload, path /monitor/collect/c/event; null while
     * no crash upload address is set.
     */
    public static String getEventUploadUrl() {
        String crashUrl = NpthBus.getConfigManager().getJavaCrashUploadUrl();
        if (crashUrl == null) {
            return null;
        }
        Uri uri = Uri.parse(crashUrl);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/monitor/collect/c/event";
    }
}
