package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.content.Context;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.api.panel.PanelItemType;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

/**
 * A panel item of a share channel: a click shares the content to it.
 */
public class ShareChannelItem implements PanelItem {
    private final ShareChannelType channelType;
    private final int iconId;
    private final String text;

    public ShareChannelItem(ShareChannelType channelType, int iconId, String text) {
        this.channelType = channelType;
        this.iconId = iconId;
        this.text = text;
    }

    @Override
    public int getTextId() {
        // Returning 0 makes the panel show getTextStr instead.
        return 0;
    }

    @Override
    public String getTextStr() {
        // When no text is given, the item falls back to the channel's name.
        return text != null ? text : ShareChannelType.getShareChannelName(channelType);
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public PanelItemType getItemType() {
        // The channel type is also this item's type, so listeners can tell which channel was
        // clicked.
        return channelType;
    }

    @Override
    public void onItemClick(Context context, View itemView, ShareContent shareContent) {
        // This sets the type on the caller's content object itself, so it stays set after the
        // click.
        shareContent.setShareChannelType(channelType);
        ShareManager.getInstance().share(context, shareContent);
    }
}
