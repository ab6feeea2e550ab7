/*
 * Packs a bridge method name and its source under the keys method and params (plus msg for errors)
 * into a JSONObject and, in reportEnd and reportError, passes it to RNLogUtil under the event
 * rn_unity_bridge_call with the stage end or error.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RNServiceLogUtil {

    public static void reportBegin(String method, String fromFile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            // The caller's source string is stored under params, not under a key of its own name.
            jsonObject.put("params", fromFile);
        } catch (JSONException e) {

        }
    }

    public static void reportEnd(String method, String fromFile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", fromFile);
        } catch (JSONException e) {

        }
        // Sent even if a put threw, so the report may carry only the keys added before the
        // failure.
        RNLogUtil.reportLog("rn_unity_bridge_call", "end", jsonObject);
    }

    public static void reportError(String method, String fromFile, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", fromFile);
            jsonObject.put("msg", errMsg);
        } catch (JSONException e) {

        }
        // Sent whether or not msg was added; a JSONException from any put is swallowed above.
        RNLogUtil.reportLog("rn_unity_bridge_call", "error", jsonObject);
    }
}
