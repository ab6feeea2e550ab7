package com.bytedance.ttgame.module.rn.listener;

/**
 * Result of an activity url query.
 */
public interface GumihoMarketListener {
    /**
     * Gets one url, unlike GumihoActivityListener's method of the same name.
     */
    void onMarketListGet(String activityUrl);

    void onNetworkError(int code, String text);
}
