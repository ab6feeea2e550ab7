/*
 * Stand-in for the event log's endpoint set (com.ss.android.common.applog.UrlConfig), outside
 * code: the URLs the event log sends to, by purpose.
 */
package com.ss.android.common.applog;

public class UrlConfig {

    private final String[] appLogUrls;
    private final String[] realTimeAppLogUrls;
    private final String[] deviceRegisterUrls;
    private final String[] alertCheckUrls;
    private final String logSettingsUrl;
    private final String[] fallbackAppLogUrls;
    private final String logSettingsFallbackUrl;
    private final String profileUrl;

    public UrlConfig(String[] appLogUrls, String[] realTimeAppLogUrls, String[] deviceRegisterUrls,
                     String[] alertCheckUrls, String logSettingsUrl, String[] fallbackAppLogUrls,
                     String logSettingsFallbackUrl, String profileUrl) {
        this.appLogUrls = appLogUrls;
        this.realTimeAppLogUrls = realTimeAppLogUrls;
        this.deviceRegisterUrls = deviceRegisterUrls;
        this.alertCheckUrls = alertCheckUrls;
        this.logSettingsUrl = logSettingsUrl;
        this.fallbackAppLogUrls = fallbackAppLogUrls;
        this.logSettingsFallbackUrl = logSettingsFallbackUrl;
        this.profileUrl = profileUrl;
    }
}
