package com.bytedance.ttgame.module.share.api.callback;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Lets the game change the shared content when the panel gets its items.
 */
public interface TTPanelItemsCallback {
    /**
     * The return type is void, so any change must be made on the given model itself.
     */
    void resetPanelItemOriginalData(TTShareModel shareModel);

    void resetPanelItemServerData(TTShareModel shareModel);
}
