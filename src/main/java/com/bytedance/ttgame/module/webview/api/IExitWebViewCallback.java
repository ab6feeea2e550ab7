package com.bytedance.ttgame.module.webview.api;

/**
 * Told when the user leaves the web view.
 */
public interface IExitWebViewCallback {
    /**
     * Called once the user has left the web view.
     */
    void onExit();
}
