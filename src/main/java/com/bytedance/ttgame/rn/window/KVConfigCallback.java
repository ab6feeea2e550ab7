package com.bytedance.ttgame.rn.window;

/**
 * Told whether the KV config was fetched.
 */
public interface KVConfigCallback {
    /**
     * true when the KV config was fetched, false otherwise.
     */
    void onResult(boolean success);
}
