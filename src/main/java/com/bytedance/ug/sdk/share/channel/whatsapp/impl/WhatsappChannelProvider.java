/*
 * Describes the WhatsApp share channel to the share framework: its icon, its localized label, its
 * package and whether to filter it, and it builds WhatsappShareHandler on request. The label is
 * read through the context given to the constructor, while getChannel passes its own context
 * argument to the new handler, so the two may differ.
 */
package com.bytedance.ug.sdk.share.channel.whatsapp.impl;

import android.content.Context;

import com.bytedance.share_channel_whatsapp.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;

public class WhatsappChannelProvider implements ChannelProvider {
    /**
     * Read by needFiltered and also returned by WhatsappShareHandler.getPackageName, so both use
     * one package id.
     */
    public static final String PACKAGE_NAME = "com.whatsapp";
    private Context mContext;

    public WhatsappChannelProvider(Context context) {
        this.mContext = context;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ShareChannel getChannel(Context context) {
        return new WhatsappShareHandler(context);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_whatsapp;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getChannelName() {
        return this.mContext.getString(R.string.share_sdk_action_whatsapp_share);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public boolean needFiltered() {
        // True when the WhatsApp app is not installed, which asks for the channel to be filtered
        // out.
        return !PackageTool.isInstalledApp(PACKAGE_NAME);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getPackageName() {
        return WhatsappChannelProvider.PACKAGE_NAME;
    }
}
