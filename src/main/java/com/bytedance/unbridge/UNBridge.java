/*
 * Routes JSON messages between the Unity engine and native code through static methods that share
 * one piece of state, protocolVersion. negotiateProtocol sets that value from the caller or from
 * the cache service, and sendToEngine reads it on each call to choose JNI or UnitySendMessage.
 * Messages coming from Unity go the other way, into GBridgeManager on the "tunnel_unity" tunnel.
 */
package com.bytedance.unbridge;

import android.util.Log;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * UN bridge.
 * Passes messages between Unity and native code, either through JNI or through UnitySendMessage.
 */
public class UNBridge {
    private static final String TAG = "UNBridge";
    private static final String BRIDGE_OBJECT_NAME = "UNBridge";
    private static final String BRIDGE_METHOD_NAME = "HandleMsgFromNative";
    /**
     * Starts at 1, so sendToEngine uses JNI until negotiateProtocol stores a value of zero or
     * less.
     */
    private static int protocolVersion = 1;

    static {
        // Runs when the class initializes, so nativeSendToEngine is bound before sendToEngine can
        // call it.
        System.loadLibrary("gsdk_unbridge");
    }

    /**
     * 协议协商，返回使用的协议
     * @param requestedVersion 协议版本
     * @param withCache 为true时直接使用传入的协议版本，否则优先读取缓存
     * @return 大于0使用JNI；否则使用UnitySendMessage
     */
    protected static int negotiateProtocol(int requestedVersion, boolean withCache) {
        if (withCache) {
            protocolVersion = requestedVersion;
            return protocolVersion;
        }

        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
            // A cached "gsdk_unbridge_protocol" value wins; requestedVersion is only the fallback when
            // no value is stored.
            protocolVersion = cacheService.optInt("gsdk_unbridge_protocol", requestedVersion);
        } else {
            protocolVersion = requestedVersion;
        }
        return protocolVersion;
    }

    /**
     * The sync flag and the returned JSON are passed straight through GBridgeManager on the same
     * tunnel that the handleMsgFromUnity methods use.
     */
    public static JSONObject callNative(JSONObject data, boolean sync) {
        return GBridgeManager.handleJSONFromEngine( "tunnel_unity", data, sync);
    }

    public static void sendToEngine(JSONObject data) {
        // A null message is dropped without a log entry.
        if (data == null) {
            return;
        }
        try {
            // Example: after negotiating 0, the message is sent as data.toString() to the Unity
            // object "UNBridge" and its method "HandleMsgFromNative"; after negotiating 2, it is
            // sent as a JSONObject through JNI.
            if (protocolVersion > 0) {
                nativeSendToEngine(data);
            } else {
                UnityPlayer.UnitySendMessage(BRIDGE_OBJECT_NAME, BRIDGE_METHOD_NAME, data.toString());
            }
        } catch (Throwable e) {
            // An error from either path is logged here and is not rethrown to the caller.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public static void handleMsgFromUnity(String data) {
        GBridgeManager.handleMsgFromEngine( "tunnel_unity", data);
    }

    public static String handleMsgFromUnitySync(String data) {
        return GBridgeManager.handleMsgFromEngineSync( "tunnel_unity", data);
    }

    public static native void nativeSendToEngine(JSONObject data);
}
