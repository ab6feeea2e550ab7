/*
 * Provides the channel for the app with package PACKAGE_NAME: it creates InstagramChannel
 * instances, supplies the icon and label, and exposes the package name. needFiltered() asks for
 * the entry to be filtered out whenever PackageTool reports that the app is not installed, and no
 * channel handler is provided.
 */
package com.bytedance.ug.sdk.share.channel.instagram.impl;

import android.content.Context;

import com.bytedance.share_channel_instagram.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;

public class InstagramChannelFactory implements ChannelProvider {

    /**
     * InstagramChannel.getPackageName() returns this same constant, so the channel and its
     * provider always report one package.
     */
    public static final String PACKAGE_NAME = "com.instagram.android";

    private Context mContext;

    public InstagramChannelFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        return new InstagramChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_instagram;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_instagram_share);
    }

    @Override
    public boolean needFiltered() {
        return !PackageTool.isInstalledApp(PACKAGE_NAME);
    }

    @Override
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
