package com.bytedance.ttgame.rn.market;

import com.bytedance.ttgame.rn.model.NofitfyResponse;

import java.util.List;

/**
 * Result of the notify list query.
 */
public interface NotifyListCallback {
    /**
     * onSuccess gets the notify entries; onFailed gets only a message.
     */
    void onSuccess(List<NofitfyResponse.NotifyData> response);

    void onFailed(String errmesg);
}
