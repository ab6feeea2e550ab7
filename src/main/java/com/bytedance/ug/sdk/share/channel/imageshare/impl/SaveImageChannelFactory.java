/*
 * Supplies the save-image entry to the share panel: it creates a SaveImageChannel, provides the
 * icon and label, and declares no handler and no package. needFiltered() returns false, so this
 * provider never asks for the entry to be filtered out.
 */
package com.bytedance.ug.sdk.share.channel.imageshare.impl;

import android.content.Context;

import com.bytedance.share_image_token.R;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;

public class SaveImageChannelFactory implements ChannelProvider {

    private Context mContext;

    public SaveImageChannelFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        return new SaveImageChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_save_image;
    }

    @Override
    public String getChannelName() {
        // The label comes from the context given to the constructor, not from the one passed to
        // getChannel.
        return mContext.getString(R.string.share_sdk_action_save_image);
    }

    @Override
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean needFiltered() {
        return false;
    }
}
