/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. A request to the TikTok app.
 */
package com.bytedance.sdk.open.tiktok.common.model;

public class BaseReq {
    public String callerLocalEntry;

    public int getType() {
        return 0;
    }
}
