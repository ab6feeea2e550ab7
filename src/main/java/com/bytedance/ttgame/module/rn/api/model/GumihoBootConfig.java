/*
 * Process-wide static flag, false by default, that forbidAutoDownload sets and
 * isForbidAutoDownload reads.
 */
package com.bytedance.ttgame.module.rn.api.model;

public class GumihoBootConfig {
    private static boolean forbidGeckoAutoDownload = false;

    public static void forbidAutoDownload(boolean forbid) {
        forbidGeckoAutoDownload = forbid;
    }

    public static boolean isForbidAutoDownload() {
        return forbidGeckoAutoDownload;
    }
}
