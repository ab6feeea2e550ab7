package com.bytedance.bdlocation.init;

/**
 * Stand-in for the location library's entry point (not rebuilt here): it keeps the start-up
 * settings and writes a line through the given printer.
 */
public final class BDLocationAgent {
    private static volatile LocationInitConfig sConfig;

    private BDLocationAgent() {
    }

    public static void init(LocationInitConfig config) {
        sConfig = config;
        if (config.getPrinter() != null) {
            config.getPrinter().i("BDLocation", "init: " + config.getSettings().keySet(), null);
        }
    }

    public static LocationInitConfig getConfig() {
        return sConfig;
    }
}
