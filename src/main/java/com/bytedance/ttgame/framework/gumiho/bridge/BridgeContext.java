package com.bytedance.ttgame.framework.gumiho.bridge;

import android.app.Activity;
import android.content.Context;

/**
 * What a Gumiho bridge method gets from its caller: the context, the current activity and the
 * way back for its answer.
 */
public abstract class BridgeContext {
    public abstract Context getContext();

    public abstract Activity getActivity();

    public abstract void onResult(int errorCode, String message);

    public void callback(int code) {
        // A code given alone is answered with an empty message, never null.
        onResult(code, "");
    }

    public void callback(int code, String message) {
        onResult(code, message);
    }
}
