/*
 * Turns a GSDKError into either one line of text or a JSON object with five keys: code, message,
 * extraErrorCode, extraErrorMessage and additionalInfo. Every JSON overload ends in the
 * three-argument fill method. Overloads without a message supply a default text. Overloads without
 * a JSONObject create a new one and return it. A null error still yields the same five keys,
 * filled from GSDK_ACCOUNT_CLIENT_OTHER and the given message.
 */
package com.bytedance.ttgame.module.compliance.bridge.realname.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

import org.json.JSONObject;

/**
 * 该类进行错误码处理
 */
public class RealNameErrorManager {

    /**
     * Code written into the JSON in place of a real error code when the error passed in is null.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    /**
     * 将GSDKError根据错误码转换成String
     *
     * @param e GSDKError
     * @return Error描述
     */
    public static String gsdkErrorToStr(GSDKError e) {
        if (e != null) {
            return "code=" + e.getCode() + ",message=" + e.getMessage() + ",extraErrorCode=" + e.getExtraErrorCode() + ",extraErrorMessage=" + e.getExtraErrorMessage() + ",additionalInfo:" + e.getAdditionalInfo();
        } else {
            // A null error gives an empty string rather than a text made of null fields.
            return "";
        }
    }

    /**
     * 将GSDKError根据错误码转换成JSONObject
     *
     * @param e GSDKError
     * @return 参数错误详情
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError e) {
        return convertGSDKErrorToJson(e, "A NullPointerException occurred.");
    }

    /**
     * 将GSDKError根据错误码转换成JSONObject
     *
     * @param e GSDKError
     * @param nullPointError 错误信息
     * @return 参数错误详情
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError e, String nullPointError) {
        JSONObject error = new JSONObject();
        // The work is done by the fill overload, so a returned object and a caller-supplied object
        // end up with the same keys.
        convertGSDKErrorToJson(error, e, nullPointError);
        return error;
    }

    /**
     * Fills the caller's object in place; with a null error its message becomes the default text
     * used by the one-argument overload.
     */
    public static void convertGSDKErrorToJson(JSONObject json, GSDKError e) {
        convertGSDKErrorToJson(json, e, "A NullPointerException occurred.");
    }

    /**
     * 将GSDKError根据错误码转换成JSONObject
     *
     * @param e                  GSDKError
     * @param nullPointError     错误信息
     * @param json               参数
     */
    public static void convertGSDKErrorToJson(JSONObject json, GSDKError e, String nullPointError) {
        if (e != null) {
            BaseModule.add(json, "code", e.getCode());
            BaseModule.add(json, "message", e.getMessage());
            BaseModule.add(json, "extraErrorCode", e.getExtraErrorCode());
            BaseModule.add(json, "extraErrorMessage", e.getExtraErrorMessage());
            BaseModule.add(json, "additionalInfo", e.getAdditionalInfo());
        } else {
            // The null branch writes the same five keys as the branch above, with zero and empty
            // strings, so readers of the JSON find every key in both cases.
            BaseModule.add(json, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(json, "message", nullPointError);
            BaseModule.add(json, "extraErrorCode", 0);
            BaseModule.add(json, "extraErrorMessage", "");
            BaseModule.add(json, "additionalInfo", "");
        }
    }
}
