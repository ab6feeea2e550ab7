/*
 * Static entry points that Unity calls to reach native code. initGumihoBridge opens the tunnel.
 * Asynchronous messages go to "tunnel_unity" unchanged, and synchronous ones return the tunnel's
 * string reply.
 */
package com.bytedance.gumiho.bridge;

import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类与Unity进行通信
 */

public class GumihoUnbridge {

    public static void handleMsgFromUnity(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            Log.d("GumihoUnbridge", "handleMsgFromUnity " + jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is forwarded even when it is not valid JSON, because the parse above only
        // feeds a debug log and prints failures.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", msg);
    }

    public static String handleMsgFromUnitySync(String msg) {
        Log.d("GumihoUnbridge", "handleMsgFromUnitySync " + msg);
        return GBridgeManager.handleMsgFromEngineSync("tunnel_unity", msg);
    }

    public static void initGumihoBridge() {
        GumihoBridgeManager.getInstance().initBridge();
    }
}
