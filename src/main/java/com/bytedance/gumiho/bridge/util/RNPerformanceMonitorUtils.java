/*
 * Builds JSON payloads for bundle loading, page view, sub-bundle and download events and passes
 * each to sendLog under a fixed event name. Page-level reports start from createCommonParams and
 * add status, error, duration or window fields. A JSONException from any put is swallowed, so
 * whatever fields were already set still go on. sendLog adds version and split-mode fields and
 * forwards only events whose names start with jw_time to the core service.
 */
package com.bytedance.gumiho.bridge.util;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPerformanceMonitorUtils {

    public static void reportBundleExist(String scene, String rnVersion, String jwId, String url, int exist) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            // Integer flags and codes are stored as strings via "" + value, e.g. 1 becomes "1",
            // while durations are stored as numbers.
            json.put("status", "" + exist);
        } catch (JSONException e) {
        }
        sendLog("jw_local_exist", json);
    }

    public static void reportOpenUrl(String url, String jwId, String rnVersion, String scene, int success) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("status", "" + success);
        } catch (JSONException e) {
        }
        sendLog("jw_open_url", json);
    }

    /**
     * Shares the jw_open_url event with reportOpenUrl and adds error_code as a string plus
     * error_msg.
     */
    public static void reportOpenUrlError(String url, String jwId, String rnVersion, String scene, int success, int err_code, String err_msg) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("status", "" + success);
            json.put("error_code", "" + err_code);
            json.put("error_msg", err_msg);
        } catch (JSONException e) {
        }
        sendLog("jw_open_url", json);
    }

    public static void reportRNViewInitFailed(String scene, String rnVersion, String jwId, String url, String pageID, int err_code, String err_msg) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("error_code", "" + err_code);
            json.put("error_msg", err_msg);
            json.put("window_id", pageID);
        } catch (JSONException e) {
        }
        sendLog("jw_load_failed", json);
    }

    /**
     * Bundle-level reports skip createCommonParams and carry only module_name and module_version,
     * plus a duration or preload flag where given.
     */
    public static void reportBundleLoad(String rnVersion, String jwId) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", jwId);
            json.put("module_version", rnVersion);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_start_loading", json);

    }

    public static void reportBundleLoadFinish(String rnVersion, String jwId, long time) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", jwId);
            json.put("module_version", rnVersion);
            json.put("duration", time);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_loaded_finish", json);

    }

    public static void reportBundlePreload(String rnVersion, String jwId, int preload) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", jwId);
            json.put("module_version", rnVersion);
            json.put("is_preload", "" + preload);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_preload_call", json);
    }

    public static void reportRNViewInitStart(String scene, String rnVersion, String jwId, String url, String pageID, long time) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("duration", time);
            json.put("window_id", pageID);

        } catch (JSONException e) {
        }
        sendLog("jw_start_loading", json);
    }

    public static void reportRNViewInitSuccess(String scene, String rnVersion, String jwId, String url, String pageID, long time) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("duration", time);
            json.put("window_id", pageID);
        } catch (JSONException e) {
        }
        sendLog("jw_loaded_finish", json);
    }

    /**
     * jw_time_to_interact is one of the two event names in this class that sendLog forwards; the
     * other is jw_time_gpsdk_sign.
     */
    public static void reportRNViewInitTTI(String scene, String rnVersion, String jwId, String url, String pageID, long time) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("duration", time);
            json.put("window_id", pageID);
        } catch (JSONException e) {
        }
        sendLog("jw_time_to_interact", json);
    }

    public static void reportRNViewClose(String scene, String rnVersion, String jwId, String url, String pageID) {
        JSONObject json = createCommonParams(scene, rnVersion, jwId, url);
        try {
            json.put("window_id", pageID);
        } catch (JSONException e) {
        }
        sendLog("jw_close_page", json);
    }

    public static JSONObject createCommonParams(String scene, String rnVersion, String jwId, String url) {
        JSONObject json = new JSONObject();
        try {
            // scene is concatenated, so a null scene becomes the text "null". The other three
            // values are put directly, and Android's JSONObject removes a key whose value is put
            // as null.
            json.put("scene", "" + scene);
            json.put("module_version", rnVersion);
            json.put("module_name", jwId);
            json.put("url", url);
        } catch (JSONException e) {
        }
        return json;
    }

    public static void reportGeckoDownloadStart(String rnVersion, String jwId) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", rnVersion);
            json.put("module_version", jwId);

        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_start", json);
    }

    public static void reportGeckoDownloadFinish(String rnVersion, String jwId, long time) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", rnVersion);
            json.put("duration", time);
            json.put("module_version", jwId);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_finish", json);
    }

    public static void reportGeckoDownloadFailed(String rnVersion, String jwId, int err_code, String err_msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("module_name", rnVersion);
            json.put("error_code", "" + err_code);
            json.put("error_msg", err_msg);
            json.put("module_version", jwId);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_failed", json);
    }

    public static void sendLog(String eventName, JSONObject json) {
        // A null payload skips the version fields; if its event is a jw_time one, the put below
        // throws NullPointerException, which the catch prints.
        if (json != null) {
            try {
                json.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
                // is_split is "1" only when getBundleMode() returns 3, otherwise "0"; the + ""
                // binds only to "0" and leaves it unchanged.
                json.put("is_split", BRNManager.newInstance().getBundleMode() == 3 ? "1" : "0" + "");
            } catch (JSONException e1) {
            }
        }
        try {
            // Any other event name ends here without being sent, so only jw_time_to_interact and
            // jw_time_gpsdk_sign reach the core service.
            if (!TextUtils.isEmpty(eventName) && eventName.startsWith("jw_time")) {
                // 以 jw_time 开头的事件通过 ICoreInternalService 上报
                json.put("sGumiho", "1");
                // Each forwarded payload also carries sGumiho set to "1", the environment reported
                // by ICoreInternalService, and an event_name field with a fixed value.
                json.put("Environment", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getEnv());
                json.put("event_name", "jw_time_to_interact");

                ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog("LogEventType_GumihoReport", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportSubBundleLoad(String subbundleName, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_name", subbundleName);
            json.put("sub_version", version);
        } catch (JSONException e) {
        }
        sendLog("jw_subbundle_start_loading", json);

    }

    public static void reportSubBundleLoadFinish(String subbundleName, String version, long time, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("sub_name", subbundleName);
            json.put("duration", time);
            json.put("sub_version", version);
            // status is put as a number here, unlike the string status fields of the page-level
            // reports.
            json.put("status", status);
        } catch (JSONException e) {
        }
        sendLog("jw_subbundle_loaded_finish", json);

    }

    public static void reportGPSDKSignErr(String err) {
        JSONObject json = new JSONObject();
        try {
            json.put("err", err);
        } catch (JSONException e) {
        }
        // The jw_time prefix of this event name is what lets sendLog forward the sign error.
        sendLog("jw_time_gpsdk_sign", json);
    }
}
