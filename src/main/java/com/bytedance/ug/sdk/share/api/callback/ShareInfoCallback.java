package com.bytedance.ug.sdk.share.api.callback;

import java.util.List;
import com.bytedance.ug.sdk.share.impl.network.model.ShareInfo;

/**
 * Answer of the share info request of a panel.
 */
public interface ShareInfoCallback {
    void onSuccess(List<ShareInfo> shareInfos);

    /**
     * No cause is passed, so every failure looks the same here.
     */
    void onFailed();
}
