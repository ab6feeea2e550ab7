/*
 * Describes the Twitter share channel to the share framework: its icon, its localized label, its
 * package and whether it should be filtered out, and it builds a TwitterShareHandler on request.
 * The label is read through the context given to the constructor, while getChannel passes its own
 * context argument to the new handler, so the two contexts may differ.
 */
package com.bytedance.ug.sdk.share.channel.twitter.impl;

import android.content.Context;

import com.bytedance.share_channel_twitter.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;

public class TwitterChannelProvider implements ChannelProvider {
    /**
     * Read by needFiltered and also returned by TwitterShareHandler.getPackageName, so both use
     * one package id.
     */
    public static final String PACKAGE_NAME = "com.twitter.android";
    private Context mContext;

    public TwitterChannelProvider(Context context) {
        this.mContext = context;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ShareChannel getChannel(Context context) {
        return new TwitterShareHandler(context);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_twitter;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getChannelName() {
        return this.mContext.getString(R.string.share_sdk_action_twitter_share);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public boolean needFiltered() {
        // True when the Twitter app is not installed, which asks for the channel to be filtered
        // out.
        return !PackageTool.isInstalledApp(PACKAGE_NAME);
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override // com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider
    public String getPackageName() {
        return TwitterChannelProvider.PACKAGE_NAME;
    }
}
