package com.bytedance.ttgame.module.rn.api;

/**
 * Told whether a page window was closed.
 */
public interface WindowListener {

    /**
     * Called with true once the window is closed, and false otherwise.
     */
    void onWindowClosed(boolean isClosed);
}
