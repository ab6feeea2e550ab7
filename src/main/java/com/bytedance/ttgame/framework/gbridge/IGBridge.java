/*
 * Operations that GBridge forwards one by one to its NBridgeImpl. Each Map-based send or call has
 * a deprecated JSONObject twin, and the call overloads add a callback and then a per-call timeout.
 */
package com.bytedance.ttgame.framework.gbridge;

import java.util.Map;

import org.json.JSONObject;

public interface IGBridge {

    //-----------------   SETTINGS API    ------------

    void setCheckParamNull(boolean checkParamNull);

    /**
     * GBridge's javadoc gives the unit as milliseconds.
     */
    void setCallbackTimeout(long callbackTimeout);

    void registerModule(IBridgeModule module);

    //-----------------   EVENT API    ------------

    void registerEvent(String eventName);

    @Deprecated
    void sendEvent(String eventName, JSONObject data);

    void sendEvent(String eventName, Map<String, Object> params);

    //-----------------   CALL API    ------------

    void call(String methodName);

    @Deprecated
    void call(String methodName, JSONObject params);

    void call(String methodName, Map<String, Object> params);

    @Deprecated
    void call(String methodName, JSONObject params, GBridgeCallback callback);

    void call(String methodName, Map<String, Object> params, GBridgeCallback callback);

    @Deprecated
    void call(String methodName, JSONObject params, GBridgeCallback callback, long callbackTimeout);

    void call(String methodName, Map<String, Object> params, GBridgeCallback callback, long callbackTimeout);

    //-----------------   LISTEN API    ------------

    void listen(String methodName, GBridgeCallback callback);

    void unListen(String methodName);

    //-----------------   CALL FROM ENGINE INTERFACE    ------------

    JSONObject handleJSONFromEngine(JSONObject bridge, boolean checkSync);

    void handleMsgFromEngine(String js);

    String handleMsgFromEngineSync(String js);

    //-----------------   ENGINE INTERFACE    ------------
    boolean hasNativeAPI(String methodName);

    String handleEngineMixCall(String js);

    //-----------------   PRIVATE API    ------------
    void sendLocalEvent(String eventName, Map<String, Object> params);

    /**
     * GBridge reports false for this and isContainsCallBack when it has no implementation.
     */
    boolean isSyncMethod(String methodName);

    boolean isContainsCallBack(String methodName);
}
