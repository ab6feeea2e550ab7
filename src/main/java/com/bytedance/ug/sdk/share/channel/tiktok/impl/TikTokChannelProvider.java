/*
 * Describes the TikTok entry of the share panel: its icon, its localized name, the channel object
 * that performs the share, and which app package to target. Two package names are known.
 * getPackageName prefers PACKAGE_NAME_M when it is installed and otherwise falls back to
 * PACKAGE_NAME_T. needFiltered is true only when neither package is installed.
 */
package com.bytedance.ug.sdk.share.channel.tiktok.impl;

import android.content.Context;

import com.bytedance.share_channel_tiktok.R;
import com.bytedance.ug.sdk.share.impl.share.api.ShareChannel;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelHandler;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;
import com.bytedance.ttgame.module.share.api.utils.PackageTool;

/**
 * 生成分享到TikTok 渠道参数
 */
public class TikTokChannelProvider implements ChannelProvider {

    /**
     * Context kept from construction and used only to resolve the channel name string.
     */
    private Context mContext;

    public static final String PACKAGE_NAME_M = "com.zhiliaoapp.musically";
    public static final String PACKAGE_NAME_T = "com.ss.android.ugc.trill";

    public TikTokChannelProvider(Context context) {
        this.mContext = context;
    }

    @Override
    public ChannelHandler getChannelHandler() {
        return null;
    }

    @Override
    public ShareChannel getChannel(Context context) {
        // A new TikTokShareChannel is built on each call, using the caller's context rather than
        // mContext.
        return new TikTokShareChannel(context);
    }

    @Override
    public int getChannelIcon() {
        return R.drawable.share_sdk_share_icon_tiktok;
    }

    @Override
    public String getChannelName() {
        return this.mContext.getString(R.string.share_sdk_action_tiktok_share);
    }

    @Override
    public String getPackageName() {
        if (PackageTool.isInstalledApp(PACKAGE_NAME_M)) {
            return PACKAGE_NAME_M;
        } else {
            // PACKAGE_NAME_T is returned even when it is not installed either; needFiltered is
            // what detects that case.
            return PACKAGE_NAME_T;
        }
    }

    @Override
    public boolean needFiltered() {
        return !PackageTool.isInstalledApp(TikTokChannelProvider.PACKAGE_NAME_T) && !PackageTool.isInstalledApp(TikTokChannelProvider.PACKAGE_NAME_M);
    }
}
