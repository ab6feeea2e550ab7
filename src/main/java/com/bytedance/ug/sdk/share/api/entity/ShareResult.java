package com.bytedance.ug.sdk.share.api.entity;

import android.os.Bundle;

import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;

/**
 * Outcome of one share: 10000 is success, 10001 cancel, other codes errors.
 */
public class ShareResult {
    public int errorCode;
    public String errorMsg;
    public int detailErrorCode;
    public ShareChannelType channelType;
    public String transaction;
    public Bundle extraBundle;

    /**
     * Sets only code and channel; errorMsg, transaction and extraBundle start null and
     * detailErrorCode starts at 0.
     */
    public ShareResult(int errorCode, ShareChannelType channelType) {
        this.errorCode = errorCode;
        this.channelType = channelType;
    }
}
