/*
 * Adapts calls made through ICommonBridgeInterface to RNBridgeManager, forwarding the method name
 * and message and relaying the result back to the caller's callback. It takes no part in activity
 * results.
 */
package com.bytedance.ttgame.module.rn.bridge;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.framework.gbridge.rn.RNBridgeManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

public class CommonRNGBridge extends ICommonBridgeInterface {

    @Override
    public String getName() {
        return "RNGBridgeModule";
    }

    @Override
    public void onBridgeCalled(String methodName, HashMap message, final IResultCallback callback) {
        // A null method name fails at once with an empty map and never reaches RNBridgeManager.
        // The caller's callback may be null, so every relay checks it.
        if (methodName == null) {
            if (callback != null) {
                callback.onFailed(new HashMap());
            }
            return;
        }

        // Bridges the framework's IResultCallback to the SDK's interface of the same name, passing
        // data maps through unchanged.
        RNBridgeManager.handleMethodCall(methodName, message, new com.bytedance.ttgame.framework.gbridge.rn.IResultCallback() {
            @Override
            public void onSuccess(HashMap data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(HashMap data) {
                if (callback != null) {
                    callback.onFailed(data);
                }
            }
        });
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
