package com.bytedance.ug.sdk.share.impl.share.action;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareStatusReporter;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.SystemShareChannel;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;

/**
 * Hands a ready content to its channel, as it is (no token or download step before).
 */
public class ShareAction {

    public static boolean shareTo(Activity activity, ShareChannelType channelType, ShareContent shareContent) {
        // A missing argument returns false with no status sent.
        if (activity == null || channelType == null || shareContent == null) {
            return false;
        }
        ShareChannel channel;
        // The system channel needs no provider module, so it is built here.
        if (channelType == ShareChannelType.SYSTEM) {
            channel = new SystemShareChannel(activity);
        } else {
            ChannelProvider provider = ShareManager.getInstance().getChannelProvider(channelType);
            channel = provider != null ? provider.getChannel(activity) : null;
        }
        if (channel == null) {
            // Both no provider for the type and a provider that made no channel are reported as
            // 10002.
            ShareStatusReporter.sendShareStatus(10002, shareContent);
            return false;
        }
        return channel.share(shareContent);
    }
}
