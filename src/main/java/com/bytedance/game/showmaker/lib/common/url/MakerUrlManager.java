/*
 * Builds the HTTPS base hosts and monitoring endpoints for the maker library from the runtime
 * config's region code and sandbox flags. The public getters read AppHelper.MakerRuntimeConfig on
 * every call, so a change to the region or a sandbox flag takes effect on the next call. Each
 * private builder maps the region through a switch, then passes the result through urlHandler. A
 * host set through setGSDKHost takes precedence in both host getters, but only while the auth type
 * is AUTH_TYPE_GSDK.
 */
package com.bytedance.game.showmaker.lib.common.url;

import android.text.TextUtils;

import com.bytedance.game.showmaker.api.core.model.MakerAuthType;
import com.bytedance.game.showmaker.lib.common.helper.AppHelper;

public class MakerUrlManager {

    public static final String HTTPS = "https://";
    /**
     * Shared override for both host getters; an empty value means no override, so the built host
     * is used instead.
     */
    private static String sGSDKHost = "";

    public static String getHighLightHost() {
        // The override is returned exactly as stored, with no HTTPS prefix added, so it must
        // already be a complete base URL.
        if (AppHelper.MakerRuntimeConfig.getAuthType() == MakerAuthType.AUTH_TYPE_GSDK && !TextUtils
            .isEmpty(sGSDKHost)) {
            return sGSDKHost;
        }
        return HTTPS + buildHighLightHost(AppHelper.MakerRuntimeConfig.isSandbox(),
            AppHelper.MakerRuntimeConfig.getRegion());
    }

    public static String getOriginGSDKHost() {
        if (AppHelper.MakerRuntimeConfig.getAuthType() == MakerAuthType.AUTH_TYPE_GSDK && !TextUtils
            .isEmpty(sGSDKHost)) {
            return sGSDKHost;
        }
        return HTTPS + buildOriginGSDKHost(AppHelper.MakerRuntimeConfig.isSandbox(),
            AppHelper.MakerRuntimeConfig.getRegion());
    }

    public static void setGSDKHost(String host) {
        sGSDKHost = host;
    }

    public static String getMonitorConfigUrl() {
        // Uses the separate monitor sandbox flag rather than isSandbox; the monitor domain has no
        // trailing slash, so the appended path supplies the leading one.
        return HTTPS + buildMonitorDomain(AppHelper.MakerRuntimeConfig.isMonitorSandbox(),
            AppHelper.MakerRuntimeConfig.getRegion()) + "/monitor/appmonitor/v2/settings";
    }

    public static String getMonitorReportUrl() {
        return HTTPS + buildMonitorDomain(AppHelper.MakerRuntimeConfig.isMonitorSandbox(),
            AppHelper.MakerRuntimeConfig.getRegion()) + "/monitor/collect/";
    }


    private static String buildHighLightHost(boolean sandbox, int region) {

        String domain = "";

        switch (region) {
            case 0:
                domain = sandbox ? "api-test" : "api";
                domain += ".alpha.example/";
                break;
            case 10:
                domain = sandbox ? "clips-test-r1" : "clips-r1";
                domain += ".beta.example/";
                break;
            case 20:
                domain = sandbox ? "api-r2-test" : "api-r2";
                domain += ".gamma.example/";
                break;
            default:
                break;
        }

        return urlHandler(domain);
    }

    //gsdk host
    private static String buildOriginGSDKHost(boolean sandbox, int region) {

        String domain = "";

        switch (region) {
            case 0:
                domain = "api";
                domain += (sandbox ? "-test" : "");
                domain += ".alpha.example/";
                break;
            case 10:
                domain = "api-r1";
                domain += (sandbox ? "-test" : "");
                domain += ".gamma.example/";
                break;
            case 20:
                domain = "api-r2";
                domain += (sandbox ? "-test" : "");
                domain += ".gamma.example/";
                break;
            default:
                break;
        }

        return urlHandler(domain);
    }

    private static String buildMonitorDomain(boolean sandbox, int region) {
        String domain = "";
        // Sandbox and production use unrelated domains for each region; for example, region 0
        // gives "metrics.alpha.example" in sandbox and "stats.delta.example" otherwise.
        if (sandbox) {
            switch (region) {
                case 0:
                    domain = "metrics.alpha.example";
                    break;
                case 10:
                    domain = "metrics-r1.gamma.example";
                    break;
                case 20:
                    domain = "metrics-r2.gamma.example";
                    break;
                default:
                    break;
            }
        } else {
            switch (region) {
                case 0:
                    domain = "stats.delta.example";
                    break;
                case 10:
                    domain = "metrics-r1.epsilon.example";
                    break;
                case 20:
                    domain = "metrics-r2.epsilon.example";
                    break;
                default:
                    break;
            }
        }
        return urlHandler(domain);
    }

    /**
     * Replaces every '#' with '.' and removes every '^'; none of the literal domains above contain
     * either character, so they pass through unchanged.
     */
    private static String urlHandler(String url) {
        return url.replace("#", ".").replace("^", "");
    }

}
