/*
 * Shares to WhatsApp through the inherited BaseShareChannel flow, adding only its package name and
 * an install gate in canShare.
 */
package com.bytedance.ug.sdk.share.channel.whatsapp.impl;

import android.content.Context;

import com.bytedance.share_channel_whatsapp.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.impl.share.BaseShareChannel;
import com.bytedance.ug.sdk.share.impl.utils.ToastUtils;

public class WhatsappShareHandler extends BaseShareChannel {
    public WhatsappShareHandler(Context context) {
        super(context);
    }

    @Override
    public boolean canShare(ShareContent shareContent) {
        // If WhatsApp is missing, reports status 10011 for this content and shows the WhatsApp
        // not-installed toast, then refuses the share.
        if (isInstalled()) {
            return true;
        }
        ShareStatusReporter.sendShareStatus(10011, shareContent);
        ToastUtils.showToast(this.mContext, 209, R.drawable.share_sdk_close_popup_textpage, R.string.share_sdk_toast_whatsapp_not_install);
        return false;
    }

    @Override
    public String getPackageName() {
        return WhatsappChannelProvider.PACKAGE_NAME;
    }
}
