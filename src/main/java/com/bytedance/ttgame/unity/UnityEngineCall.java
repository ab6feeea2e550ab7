/*
 * Delivers messages from native code to the Unity engine. A string goes through UnitySendMessage
 * to HandleMsgFromNative on the Unity object named UNBridge, and a JSON object is handed to
 * UNBridge.sendToEngine.
 */
package com.bytedance.ttgame.unity;

import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.IEngineCall2;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityEngineCall implements IEngineCall2 {

    private static final String TAG = "UnityEngineCall";

    private static final String BRIDGE_OBJECT_NAME = "UNBridge";

    private static final String BRIDGE_METHOD_NAME = "HandleMsgFromNative";

    @Override
    public void callEngine(String message) {
        try {
            UnityPlayer.UnitySendMessage(BRIDGE_OBJECT_NAME, BRIDGE_METHOD_NAME, message);
        } catch (Throwable throwable) {
            Log.e(TAG, String.valueOf(throwable.getMessage()));
        }
    }

    @Override
    public void callEngine(JSONObject msgObj) {
        UNBridge.sendToEngine(msgObj);
    }
}
