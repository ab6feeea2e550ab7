package com.bytedance.ug.sdk.share.api.callback;

import java.util.List;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.PanelItem;
import com.bytedance.ug.sdk.share.impl.ui.panel.SharePanel;

/**
 * Lets the app change the panel items and the content shared from a click.
 */
public interface PanelItemsCallback {
    /**
     * This returns nothing, so any change must be made in panelItems itself, a list of lists of
     * items.
     */
    void resetPanelItem(SharePanel sharePanel, List<List<PanelItem>> panelItems);

    void resetPanelItemOriginalData(ShareContent shareContent);

    void resetPanelItemServerData(ShareContent shareContent);
}
