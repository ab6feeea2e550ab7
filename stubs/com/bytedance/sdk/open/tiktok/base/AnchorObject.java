/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. An anchor (a link shown on the video) of a share.
 */
package com.bytedance.sdk.open.tiktok.base;

public class AnchorObject {
    public int mAnchorBusinessType;
    public String mAnchorContent;
}
