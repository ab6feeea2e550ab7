/*
 * Describes the VK share channel to the share framework: its icon, its localized label, its
 * package and whether to filter it, and it builds VkShareHandler on request. The label is read
 * through the constructor's context, while getChannel passes its own context argument to the new
 * handler.
 */
package com.bytedance.ug.sdk.share.channel.vk.impl;

import android.content.Context;

import com.bytedance.share_channel_vk.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;

public class VkChannelProvider implements ChannelProvider {
    /**
     * Read by needFiltered and also returned by VkShareHandler.getPackageName.
     */
    public static final String PACKAGE_NAME = "com.vkontakte.android";
    private Context mContext;

    public VkChannelProvider(Context context) {
        this.mContext = context;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ShareChannel getChannel(Context context) {
        return new VkShareHandler(context);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_vk;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getChannelName() {
        return this.mContext.getString(R.string.share_sdk_action_vk_share);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public boolean needFiltered() {
        // True when the VK app is not installed, which asks for the channel to be filtered out.
        return !PackageTool.isInstalledApp(PACKAGE_NAME);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getPackageName() {
        return VkChannelProvider.PACKAGE_NAME;
    }
}
