/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. A mini app shown with a shared video.
 */
package com.bytedance.sdk.open.tiktok.base;

public class MicroAppInfo {
    public String mAppId;
    public String mAppTitle;
    public String mAppUrl;
    public String mDescription;
}
