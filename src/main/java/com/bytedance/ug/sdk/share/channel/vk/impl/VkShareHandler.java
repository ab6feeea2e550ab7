/*
 * Shares to VK through the inherited BaseShareChannel flow, adding only its package name and an
 * install gate in canShare.
 */
package com.bytedance.ug.sdk.share.channel.vk.impl;

import android.content.Context;

import com.bytedance.share_channel_vk.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class VkShareHandler extends BaseShareChannel {
    public VkShareHandler(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return VkChannelProvider.PACKAGE_NAME;
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        // When VK is missing, reports status 10011 for this content and shows the VK not-installed
        // toast, then refuses the share.
        if (isInstalled()) {
            return true;
        }
        ShareStatusReporter.sendShareStatus(10011, shareContent);
        ToastUtils.showToast(this.mContext, 211, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_vk_not_install);
        return false;
    }
}
