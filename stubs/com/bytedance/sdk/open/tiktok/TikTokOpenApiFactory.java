/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. Keeps the config and makes the API for a page.
 */
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig config;

    public static boolean init(TikTokOpenConfig openConfig) {
        if (openConfig == null || openConfig.clientKey == null || openConfig.clientKey.isEmpty()) {
            return false;
        }
        config = openConfig;
        return true;
    }

    /**
     * Null without a page. Before init the API can still read the TikTok app's answers.
     */
    public static TikTokOpenApi create(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new TikTokOpenApi(activity, config == null ? null : config.clientKey);
    }
}
