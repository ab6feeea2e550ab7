package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;

/**
 * What the user does with the share panel. interceptPanelClick returns true to hold a click; the holder then calls the continue callback.
 */
public interface OnPanelActionCallback {
    void onPanelShow();

    void onPanelClick(PanelItem panelItem);

    void onPanelDismiss(boolean isClickShare);

    /**
     * Returning false lets the click go on at once and leaves continueCallback unused.
     */
    boolean interceptPanelClick(PanelItem panelItem, ShareContent shareContent, ShareContinueCallback continueCallback);
}
