package com.bytedance.ttgame.module.rn.listener;

/**
 * Told whether a page window was closed.
 */
public interface GumihoWindowListener {
    /**
     * Same shape as WindowListener in the rn api package.
     */
    void onWindowClosed(boolean closed);
}
