package com.bytedance.ug.sdk.share.api.panel;

import android.content.Context;
import android.view.View;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * One item of the share panel: its text, icon and what a click does.
 */
public interface PanelItem {
    /**
     * Label and icon each come both as a resource id and as a string or URL.
     */
    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    PanelItemType getItemType();

    void onItemClick(Context context, View itemView, ShareContent shareContent);
}
