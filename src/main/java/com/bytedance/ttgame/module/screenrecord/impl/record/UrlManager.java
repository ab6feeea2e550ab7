/*
 * Builds the monitoring settings and report endpoints by picking one of four base domains and
 * appending a fixed path. The region from ReplayManager picks the America or Singapore pair, and
 * isCn picks the domain within that pair. The region is read on every call, so a region change is
 * seen by the next call.
 */
package com.bytedance.ttgame.module.screenrecord.impl.record;

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager;

public class UrlManager {

    /**
     * Example: with region 20 and isCn false, the result is the America non-cn domain followed by
     * /monitor/appmonitor/v2/settings.
     */
    public static String getConfigUrl(boolean isCn) {
        // region 20 uses the America domains, everything else Singapore
        boolean isI18nOversea = ReplayManager.INSTANCE.getRegion() == 20;
        if (isI18nOversea) {
            return getAmericaDomain(isCn) + "/monitor/appmonitor/v2/settings";
        } else {
            return getSingaporeDomain(isCn) + "/monitor/appmonitor/v2/settings";
        }
    }

    /**
     * Same domain choice as getConfigUrl; only the path differs, and it keeps its trailing slash.
     */
    public static String getReportUrl(boolean isCn) {
        // region 20 uses the America domains, everything else Singapore
        boolean isI18nOversea = ReplayManager.INSTANCE.getRegion() == 20;
        if (isI18nOversea) {
            return getAmericaDomain(isCn) + "/monitor/collect/";
        } else {
            return getSingaporeDomain(isCn) + "/monitor/collect/";
        }
    }

    private static String getAmericaDomain(boolean isCn) {
        if (isCn) {
            return "https://gpm-mon-va.byteoversea.com";
        }
        return "https://mon.isnssdk.com";
    }

    private static String getSingaporeDomain(boolean isCn) {
        if (isCn) {
            return "https://gpm-mon-sg.byteoversea.com";
        }
        return "https://mon.byteoversea.com";
    }

}
