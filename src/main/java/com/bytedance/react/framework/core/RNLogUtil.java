/*
 * Builds monitor reports and forwards them to BRNManager.newInstance().reportMonitor. Every
 * overload ends in the three-argument form, which wraps the category as {"status": category},
 * passes an empty metrics object and attaches the given labels. The constants name scenes, such as
 * page close or bridge calls, and categories such as begin, result, level, end and error.
 */
package com.bytedance.react.framework.core;

import org.json.JSONException;
import org.json.JSONObject;

public class RNLogUtil {

    public static final String RN_LEVEL_INIT = "rn_level_init";
    public static final String RN_INIT = "rn_init";
    public static final String RN_PAGE_WILL_APPEAR = "rn_page_will_appear";
    public static final String RN_PAGE_CLOSE = "rn_page_close";
    public static final String RN_PAGE_WILL_DISAPPEAR = "rn_page_will_disappear";
    public static final String RN_UNITY_BRIDGE_CALL = "rn_unity_bridge_call";
    public static final String RN_SEND_TO_UNITY = "rn_send_to_unity";
    public static final String RN_BUNDLE_COPY_START = "rn_bundle_copy_start";
    public static final String RN_BUNDLE_COPY_END = "rn_bundle_copy_end";
    public static final String RN_BUNDLE_COPY_FAILED = "rn_bundle_copy_failed";
    public static final String RN_BRIDGE_CALL = "rn_bridge_call";
    public static final String DYNAMIC_OPEN_URL = "gmd_openUrl";
    public static final String RN_OPEN_URL = "rn_open_url";
    public static final String RN_ACTIVITY_REQUEST = "rn_activity_request";
    public static final String RN_GECKO_REQUEST = "rn_gecko_request";
    public static final String RN_IMAGE_LOADED = "rn_image_loaded";
    public static final String CATEGORY_ERROR = "error";
    public static final String CATEGORY_BEGIN = "begin";
    public static final String CATEGORY_RESULT = "result";
    public static final String CATEGORY_LEVEL = "level";
    public static final String CATEGORY_END = "end";

    public static void reportLog(String scene, String category, JSONObject labels) {

        // The category goes under "status"; a JSONException from put is ignored, so the report is
        // still sent without it.
        JSONObject mCategory = new JSONObject();
        try {
            mCategory.put("status", category);
        } catch (JSONException e) {

        }
        BRNManager.newInstance().reportMonitor(scene, mCategory, new JSONObject(), labels);
    }

    public static void reportLog(String scene, String category) {
        // Sends empty labels.
        reportLog(scene, category, new JSONObject());
    }

    public static void reportLog(String scene, String category, String msg) {

        JSONObject labels = new JSONObject();
        try {
            // A message such as "activiry is null&token:123" is reported as {"msg": "activiry is
            // null&token:123"}; org.json removes the key when the value is null, so a null msg
            // yields empty labels.
            labels.put("msg", msg);
        } catch (JSONException e) {

        }
        reportLog(scene, category, labels);
    }


}
