/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. The client key the game registered.
 */
package com.bytedance.sdk.open.tiktok;

public class TikTokOpenConfig {
    public String clientKey;

    public TikTokOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
