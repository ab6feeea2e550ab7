package com.bytedance.ttgame.module.share.api.panel;

import com.bytedance.ttgame.module.share.api.entity.TTShareResult;

/**
 * What the game hears of the share panel.
 */
public interface OnTTPanelActionCallback {
    void onPanelShow();

    void onPanelClick(ITTPanelItem panelItem);

    /**
     * isClickShare tells whether the panel closed because an item was clicked to share.
     */
    void onPanelDismiss(boolean isClickShare);

    /**
     * The panel was closed without sharing; the result is a cancel.
     */
    void onPanelDismissByShareCanel(TTShareResult result);
}
