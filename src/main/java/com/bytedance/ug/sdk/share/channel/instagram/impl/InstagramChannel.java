package com.bytedance.ug.sdk.share.channel.instagram.impl;

import android.content.Context;

import com.bytedance.share_channel_instagram.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusUtils;
import com.bytedance.ug.sdk.share.impl.share.PackageShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ShareToastUtils;

/**
 * Instagram channel: sharing requires the Instagram package to be installed.
 */
public class InstagramChannel extends PackageShareChannel {

    public InstagramChannel(Context context) {
        super(context);
    }

    @Override
    public boolean canShare(ShareContent2 shareContent) {
        // When not installed, status 10011 is sent before the toast and sharing stops.
        if (!isInstalled()) {
            ShareStatusUtils.sendShareStatus(10011, shareContent);
            ShareToastUtils.showToastWithIcon(context, 202, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_instagram_not_install);
            return false;
        }
        return true;
    }

    /**
     * Marks unsupported content with status 10030 and always reports that it was not handled.
     */
    @Override
    protected boolean setUnsupportedStatus(ShareContent2 shareContent) {
        this.statusCode = 10030;
        return false;
    }

    @Override
    public String getPackageName() {
        return InstagramChannelFactory.PACKAGE_NAME;
    }
}
