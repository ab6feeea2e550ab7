/*
 * Describes the channel to the share SDK. It supplies a new FacebookShareChannel and a new result
 * handler on each call, plus the icon and the localized name. It hides the channel when package
 * com.facebook.katana is not installed.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import android.content.Context;

import com.bytedance.share_channel_facebook.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.utils.AppUtils;

public class FacebookChannelProvider implements ChannelProvider {

    public static final String PACKAGE_NAME = "com.facebook.katana";
    /**
     * Used only to resolve the channel name; getChannel uses the context passed to it instead.
     */
    private Context mContext;

    public FacebookChannelProvider(Context context) {
        mContext = context;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        return new FacebookShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_facebook;
    }

    @Override
    public String getChannelName() {
        return mContext.getString(R.string.share_sdk_action_facebook_share);
    }

    @Override
    public ChannelHandler getChannelHandler() {
        return new FacebookChannelHandler();
    }

    @Override
    public boolean needFiltered() {
        // Returning true filters the channel out, so the channel is listed exactly when the
        // package is installed.
        return !AppUtils.isInstalledApp(PACKAGE_NAME);
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}
