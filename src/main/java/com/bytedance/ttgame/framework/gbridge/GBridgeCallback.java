package com.bytedance.ttgame.framework.gbridge;

import org.json.JSONObject;

/**
 * Answer of the engine to a call made from native code, or an event the engine sent to a listener.
 */
public interface GBridgeCallback {

    void onSuccess(JSONObject data);

    /**
     * The code is one of the NBridgeImpl codes, or the non-zero code the engine put in its answer.
     */
    void onFailed(int code, String message);
}
