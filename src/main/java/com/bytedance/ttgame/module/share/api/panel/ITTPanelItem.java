package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.TTPanelItemType;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * One item on the share panel.
 */
public interface ITTPanelItem {
    int getTextId();

    String getTextStr();

    int getIconId();

    String getIconUrl();

    TTPanelItemType getItemType();

    /**
     * Gets the holder of the clicked view, the item type and the model being shared.
     */
    void onItemClick(TTPanelItemViewHolder holder, TTPanelItemType shareItemType, TTShareModel shareModel);

    void setItemView(TTPanelItemViewHolder holder);
}
