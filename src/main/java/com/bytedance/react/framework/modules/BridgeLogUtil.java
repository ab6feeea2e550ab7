/*
 * Packs a bridge method name, its parameters and, for failures, a message into a JSON object and
 * sends it through RNLogUtil.reportLog under the "rn_bridge_call" tag with the subtype "end" or
 * "error".
 */
package com.bytedance.react.framework.modules;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeLogUtil {

    public static void reportBegin(String event, String params) {


    }

    public static void reportEnd(String event, String params) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", event);
            jsonObject.put("params", params);
        } catch (JSONException e) {

        }
        // If a put throws, the object is still sent with whatever fields were added before the
        // failure.
        RNLogUtil.reportLog("rn_bridge_call", "end", jsonObject);
    }

    public static void reportError(String event, String params, String msg) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", event);
            jsonObject.put("params", params);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {

        }
        RNLogUtil.reportLog("rn_bridge_call", "error", jsonObject);
    }

}
