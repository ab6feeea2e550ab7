package com.bytedance.ttgame.module.share.api.entity;

import android.os.Bundle;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;

/**
 * Outcome of one share: the error (code 0 on success) and the channel it went to.
 */
public class TTShareResult {
    public GSDKError error;
    public TTShareItemType shareType;
    /**
     * The constructor sets none of these: transaction and extraBundle start null and
     * detailErrorCode starts at 0.
     */
    public String transaction;
    public int detailErrorCode;
    public Bundle extraBundle;

    public TTShareResult(GSDKError error, TTShareItemType shareType) {
        this.error = error;
        this.shareType = shareType;
    }

    /**
     * extraBundle is left out of the text.
     */
    @Override
    public String toString() {
        return "TTShareResult{error=" + error + ", shareType=" + shareType + ", transaction='"
                + transaction + "', detailErrorCode=" + detailErrorCode + "}";
    }
}
