/*
 * Reports bridge-call events to RNLogUtil under the event name rn_unity_bridge_call, tagged "end"
 * or "error". The method, params and, for errors, the message are packed into a JSON extra.
 * reportBegin records nothing.
 */
package com.bytedance.ttgame.module.rn.log;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RNServiceLogUtil {

    public static void reportBegin(String method, String params) {
    }

    public static void reportEnd(String method, String params) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", method);
            extra.put("params", params);
        } catch (JSONException e) {

        }
        // Sent after the try block, so the log goes out however the puts ended.
        RNLogUtil.reportLog("rn_unity_bridge_call", "end", extra);
    }

    public static void reportError(String method, String params, String error) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("method", method);
            extra.put("params", params);
            extra.put("msg", error);
        } catch (JSONException e) {

        }
        RNLogUtil.reportLog("rn_unity_bridge_call", "error", extra);
    }


}
