package com.bytedance.ttgame.module.webview.api;

import org.json.JSONObject;

/**
 * Receives the data a page sends to the game through the custom callback command.
 */
public interface IExecuteCustomCallback {
    /**
     * Called with the JSON object the page passed along with the custom callback command.
     */
    void onExecute(JSONObject data);
}
