package com.bytedance.ttgame.module.rn.listener;

import java.util.List;

/**
 * Result of an activity notify query.
 */
public interface GumihoNotifyListener {
    /**
     * onFailed carries no detail; network errors come with a code.
     */
    void onSuccess(List<ActivityNotify> list);

    void onFailed();

    void onNetworkError(int code, String msg);
}
