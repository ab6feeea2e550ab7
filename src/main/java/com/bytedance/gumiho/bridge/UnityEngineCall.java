/*
 * Engine side of the Unity tunnel: each outgoing bridge message is handed to Unity, where the
 * GameObject named UNBridge receives it in HandleMsgFromNative.
 */
package com.bytedance.gumiho.bridge;

import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.IEngineCall;
import com.unity3d.player.UnityPlayer;

public class UnityEngineCall implements IEngineCall {

    private static final String TAG = "UnityEngineCall";
    private static final String BRIDGE_OBJECT_NAME = "UNBridge";
    private static final String BRIDGE_METHOD_NAME = "HandleMsgFromNative";

    @Override
    public void callEngine(String msg) {
        try {
            UnityPlayer.UnitySendMessage(BRIDGE_OBJECT_NAME, BRIDGE_METHOD_NAME, msg);
        } catch (Throwable e) {
            // String.valueOf turns a null exception message into the text "null" before it is
            // logged.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}
