/*
 * Share channel for the app named by InstagramChannelFactory.PACKAGE_NAME. canShare() blocks the
 * share when the inherited isInstalled() check is false, reporting status 10011 and showing a
 * not-installed toast with id 202. setUnsupportedStatus() records error code 10030 and always
 * returns false.
 */
package com.bytedance.ug.sdk.share.channel.instagram.impl;

import android.content.Context;

import com.bytedance.share_channel_instagram.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class InstagramChannel extends BaseShareChannel {

    public InstagramChannel(Context context) {
        super(context);
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        if (!isInstalled()) {
            ShareStatusReporter.sendShareStatus(10011, shareContent);
            ToastUtils.showToast(mContext, 202, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_instagram_not_install);
            return false;
        }
        return true;
    }

    @Override
    protected boolean setUnsupportedStatus(ShareContent shareContent) {
        // Stores the code in the inherited mErrorCode instead of reporting it here.
        this.mErrorCode = 10030;
        return false;
    }

    @Override
    public String getPackageName() {
        return InstagramChannelFactory.PACKAGE_NAME;
    }
}
