/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. An answer of the TikTok app: its kind and error (0 is success, -2 cancel).
 */
package com.bytedance.sdk.open.tiktok.common.model;

import android.os.Bundle;

public class BaseResp {
    public int type;
    public int errorCode;
    public String errorMsg;
    /** The extras of the TikTok app's answer. */
    public Bundle extras;

    public int getType() {
        return type;
    }
}
