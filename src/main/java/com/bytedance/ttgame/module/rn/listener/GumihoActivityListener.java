package com.bytedance.ttgame.module.rn.listener;

import java.util.List;
import java.util.Map;

/**
 * Result of a face-verify activity query: the matching activities, or a network error.
 */
public interface GumihoActivityListener {
    /**
     * Gets a list of maps, unlike GumihoMarketListener's method of the same name.
     */
    void onMarketListGet(List<Map<String, String>> result);

    void onNetworkError(int code, String msg);
}
