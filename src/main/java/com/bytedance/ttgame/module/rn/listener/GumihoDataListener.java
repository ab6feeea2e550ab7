package com.bytedance.ttgame.module.rn.listener;

import java.util.List;
import java.util.Map;

/**
 * Result of a scene data query.
 */
public interface GumihoDataListener {
    /**
     * onFailed carries no detail; network errors come with a code and text.
     */
    void onSuccess(List<Map<String, String>> ret);

    void onFailed();

    void onNetworkError(int code, String text);
}
