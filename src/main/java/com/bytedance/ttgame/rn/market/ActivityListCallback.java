package com.bytedance.ttgame.rn.market;

import java.util.Map;

/**
 * Result of the activity list query.
 */
public interface ActivityListCallback {
    void onSuccess(Map ret);

    void onFailed(String errmsg);

    /**
     * Unlike onFailed, a network error carries no message.
     */
    void onNetworkError();
}
