package com.bytedance.ttgame.gecko;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the SDK's Gecko (resource package) configuration: the access key of the pages'
 * resource channel, the local folder offline packages are kept in, the server region and host.
 * Packages are only read from the local folder here; no Gecko server is reached.
 */
public class GsdkGeckoConfig {
    /** Set by the webview module from the SDK config; -1 until then. */
    public static int serverRegion = -1;

    private static final String AD_ACCESS_KEY = "gsdk_rn_offline";

    public static String getGeckoAdAccessKey() {
        return AD_ACCESS_KEY;
    }

    /**
     * The folder holding one sub-folder per access key, each with the channels' files.
     */
    public static String offlineRootDir(Context context) {
        return new File(context.getFilesDir(), "gecko_offline").getAbsolutePath();
    }

    /**
     * The Gecko host; the local server stands in for it.
     */
    public static String host() {
        String server = System.getProperty("gsdk.server");
        return server != null ? server : "localhost";
    }
}
