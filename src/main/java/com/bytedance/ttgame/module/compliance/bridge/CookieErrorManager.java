/*
 * Turns a cookie-call failure into a JSON error object built with BaseModule.add, with the keys
 * code, message, extraErrorCode, extraErrorMessage and additionalInfo.
 */
package com.bytedance.ttgame.module.compliance.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult;

import org.json.JSONObject;

public class CookieErrorManager {

    /**
     * Fallback code used when no GSDKError is available; it has the same value as
     * AgeGateErrorManager.COMPLIANCE_ERROR_UNKNOWN.
     */
    public static final int COOKIE_CLIENT_OTHER = -475999;

    /**
     * A null result and a result whose gsdkError is null both fall through to the fallback branch
     * that uses msg.
     */
    public static JSONObject convertFailInfoToJson(CookieResult result, String msg) {
        if (result != null)
            return convertGSDKErrorToJson(result.gsdkError, msg);
        else
            return convertGSDKErrorToJson(null, msg);
    }

    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String msg) {
        JSONObject resultJson = new JSONObject();
        // msg is used only when gsdkError is null; otherwise every field comes from the error and
        // msg is ignored.
        if (gsdkError != null) {
            BaseModule.add(resultJson, "code", gsdkError.getCode());
            BaseModule.add(resultJson, "message", gsdkError.getMessage());
            BaseModule.add(resultJson, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(resultJson, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(resultJson, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            // Example: convertFailInfoToJson(null, "timeout") yields code -475999, message
            // "timeout", extraErrorCode 0, and empty strings for the other two keys.
            BaseModule.add(resultJson, "code", COOKIE_CLIENT_OTHER);
            BaseModule.add(resultJson, "message", msg);
            BaseModule.add(resultJson, "extraErrorCode", 0);
            BaseModule.add(resultJson, "extraErrorMessage", "");
            BaseModule.add(resultJson, "additionalInfo", "");
        }
        return resultJson;
    }
}
