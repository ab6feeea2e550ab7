/*
 * Builds flat JSON event records and sends each under a fixed event tag through sendLog. The
 * events cover React Native page lifecycle, bundle and sub-bundle loading, preloading and package
 * downloads. Most page events start from createCommonParams (scene, module version, module name,
 * url) and then add a window id, duration or error fields. Several tags are shared between
 * methods, such as jw_open_url for both open success and error. sendLog is the single exit: it
 * drops every event unless release bundles are in use, and otherwise adds the framework version
 * and a split flag before forwarding the event to BRNManager.
 */
package com.bytedance.react.framework.monitor;

import android.os.Bundle;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性能监控详细到埋点日志工具类
 */
public class RNPerformanceMonitorUtils {
    /**
     * 上报本地bundle是否存在
     */
    public static void reportBundleExist(String scene, String moduleVersion, String moduleName, String url, int isNativeViewExist) {
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            // Status is stored as a string, e.g. 1 becomes "1". Most status and error-code fields
            // in this class use the same int + "" conversion.
            data.put("status", isNativeViewExist + "");
        } catch (JSONException e) {
        }

        // jw_local_exist reports whether the local bundle exists through this status field alone,
        // on top of the common fields.
        sendLog("jw_local_exist", data);
    }

    /**
     * 上报原生开始打开URL
     */
    public static void reportOpenUrlBegin(int isRNViewExist, String url) {
        JSONObject data = new JSONObject();
        try {
            // Sends only status and url, without the common scene and module fields.
            // RNMonitorUtils.rnOpenedlMonitor calls this with status 0.
            data.put("status", isRNViewExist + "");
            data.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendLog("gmd_openUrl_begin", data);
    }

    /**
     * 上报打开URL
     */
    public static void reportOpenUrl(String url, String moduleName, String moduleVersion, String scene, int isNativeViewExist, boolean useRNPerformanceMonitor) {
        // The flag picks both the tag and the payload: gmd_openUrl_success with only status and
        // url, or jw_open_url with the common scene and module fields.
        if (useRNPerformanceMonitor) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", isNativeViewExist + "");
                data.put("url", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendLog("gmd_openUrl_success", data);
        } else {
            JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
            try {
                data.put("status", isNativeViewExist + "");
            } catch (JSONException e) {
            }

            sendLog("jw_open_url", data);
        }
    }

    /**
     * 上报原生页面打开报错
     */
    public static void reportOpenUrlError(String url, String moduleName, String moduleVersion, String scene, int isNativeViewExist, int errorCode, String errorMsg, boolean useRNPerformanceMonitor) {

        // On the flagged path the error message is not sent. The code appears twice, as a number
        // under errorCode and as a string under error.
        if (useRNPerformanceMonitor) {
            JSONObject data = new JSONObject();
            try {
                data.put("status", isNativeViewExist + "");
                data.put("errorCode", errorCode);
                data.put("error", errorCode + "");
                data.put("url", url);
            } catch (JSONException e) {
            }

            sendLog("gmd_openUrl_failed", data);
        } else {
            // Uses the same jw_open_url tag as a successful open, so error events differ only by
            // their error_code and error_msg fields.
            JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
            try {
                data.put("status", isNativeViewExist + "");
                data.put("error_code", errorCode + "");
                data.put("error_msg", errorMsg);
            } catch (JSONException e) {

            }

            sendLog("jw_open_url", data);
        }
    }

    /**
     * 上报原生页面加载错误
     */
    public static void reportRNViewInitFailed(String scene, String moduleVersion, String moduleName, String url, String windowId, int errorCode, String errorMsg) {
        // Unlike the open events, a view load failure carries the window id alongside the error
        // code and message.
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            data.put("error_code", errorCode + "");
            data.put("error_msg", errorMsg);
            data.put("window_id", windowId);
        } catch (JSONException e) {
        }

        sendLog("jw_load_failed", data);
    }

    /**
     * 上报原生开始加载jsbundle
     */
    public static void reportBundleLoad(String moduleVersion, String moduleName) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("module_version", moduleVersion);
        } catch (JSONException e) {
        }

        // Bundle loading is reported as two separate events with the same module fields; only the
        // finish event adds a duration.
        sendLog("jw_jsbundle_start_loading", data);
    }

    /**
     * 上报原生jsbundle加载成功或者失败
     */
    public static void reportBundleLoadFinish(String moduleVersion, String moduleName, long duration) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("module_version", moduleVersion);
            // Duration is stored as a number, unlike the string status and error-code fields.
            data.put("duration", duration);
        } catch (JSONException e) {
        }

        sendLog("jw_jsbundle_loaded_finish", data);
    }

    /**
     * 上报JS预加载
     */
    public static void reportBundlePreload(String moduleVersion, String moduleName, int isPreload) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("module_version", moduleVersion);
            // is_preload is sent as a string, e.g. 1 becomes "1".
            data.put("is_preload", isPreload + "");
        } catch (JSONException e) {
        }

        sendLog("jw_jsbundle_preload_call", data);
    }

    /**
     * 上报jw_start_loading
     */
    public static void reportRNViewInitStart(String scene, String moduleVersion, String moduleName, String url, String windowId, long duration) {
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            data.put("duration", duration);
            data.put("window_id", windowId);
        } catch (JSONException e) {

        }
        sendLog("jw_start_loading", data);
    }

    /**
     * 上报jw_loaded_finish
     */
    public static void reportRNViewInitSuccess(String scene, String moduleVersion, String moduleName, String url, String windowId, long duration, boolean isDynamic) {
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            data.put("duration", duration);
            data.put("window_id", windowId);
            // is_dynamic is numeric, 1 for true and 0 for false.
            data.put("is_dynamic", isDynamic ? 1 : 0);
        } catch (JSONException e) {

        }
        sendLog("jw_loaded_finish", data);
    }

    /**
     * 上报TTI
     */
    public static void reportRNViewInitTTI(String scene, String moduleVersion, String moduleName, String url, String windowId, long duration) {
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            data.put("duration", duration);
            data.put("window_id", windowId);
        } catch (JSONException e) {

        }
        sendLog("jw_time_to_interact", data);

    }

    /**
     * 上报jw_close_page
     */
    public static void reportRNViewClose(String scene, String moduleVersion, String moduleName, String url, String windowId) {
        JSONObject data = createCommonParams(scene, moduleVersion, moduleName, url);
        try {
            data.put("window_id", windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_close_page", data);
    }

    /**
     * Scene goes through + "", so a null scene is stored as the text "null". A null version, name
     * or url removes that key instead, because org.json put with a null value drops the mapping.
     */
    public static JSONObject createCommonParams(String scene, String moduleVersion, String moduleName, String url) {
        JSONObject data = new JSONObject();
        try {
            data.put("scene", scene + "");
            data.put("module_version", moduleVersion);
            data.put("module_name", moduleName);
            data.put("url", url);
        } catch (JSONException e) {

        }
        return data;
    }

    //=========================================================================
    //1 下载zip包开始
    public static void reportGeckoDownloadStart(String moduleName, String moduleVersion) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("module_version", moduleVersion);
        } catch (JSONException e) {
        }

        // The three download events all carry module_name and module_version; only the finish
        // event has a duration, and only the failure event has error fields.
        sendLog("jw_jsbd_download_start", data);
    }

    //2 下载zip包成功结束
    public static void reportGeckoDownloadFinish(String moduleName, String moduleVersion, long duration) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("duration", duration);
            data.put("module_version", moduleVersion);
        } catch (JSONException e) {
        }

        sendLog("jw_jsbd_download_finish", data);
    }

    //3 下载zip包失败结束
    public static void reportGeckoDownloadFailed(String moduleName, String moduleVersion, int errorCode, String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("module_name", moduleName);
            data.put("error_code", errorCode + "");
            data.put("error_msg", errorMsg);
            data.put("module_version", moduleVersion);
        } catch (JSONException e) {
        }

        sendLog("jw_jsbd_download_failed", data);
    }

    public static void sendLog(String tag, JSONObject data) {
        // When release bundles are off, events are discarded without any log, so in that mode none
        // of the reporting methods in this class send anything.
        if (RNConfig.USE_RELEASE_BUNDLE) {
            // A null payload skips the enrichment and is forwarded as null.
            if (data != null) {

                try {
                    data.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
                    // is_split is "1" only when BUNDLE_MODE equals 3, otherwise "0".
                    data.put("is_split", RNConfig.BUNDLE_MODE == 3 ? "1" : "0");
                } catch (JSONException e) {
                }
            }

            BRNManager.newInstance().sendLog(tag, data);
        }
    }

    public static void reportSubBundleLoad(String subName, String subVersion) {
        JSONObject data = new JSONObject();
        try {
            data.put("sub_name", subName);
            data.put("sub_version", subVersion);
        } catch (JSONException e) {
        }

        sendLog("jw_subbundle_start_loading", data);
    }

    /**
     * Unlike most status fields in this class, the sub-bundle status is stored as a number.
     */
    public static void reportSubBundleLoadFinish(String subName, String subVersion, long duration, int status) {
        JSONObject data = new JSONObject();
        try {
            data.put("sub_name", subName);
            data.put("duration", duration);
            data.put("sub_version", subVersion);
            data.put("status", status);
        } catch (JSONException e) {
        }

        sendLog("jw_subbundle_loaded_finish", data);
    }

    //----------------------------------------------------------------
    //通过LaunchOptions上报

    /**
     * 上报TTI
     *
     * @param moduleName BundleName
     * @param ttiTime    上报时的毫秒时间
     * @param params     RN传过来的数据
     */
    public static void reportPageTTIFromLaunchOptions(String moduleName, long ttiTime, Bundle params) {
        // params must be non-null, since every key is read straight from it. Missing keys fall
        // back to scene "0", an empty version and url, and a start time of -1.
        String sceneType = params.getString("rnSceneType", "0");
        String moduleVersion = params.getString("moduleVersion", "");
        String rnUrl = params.getString("rnUrl", "");
        long startTime = params.getLong("rnPageStartTime", -1);
        long duration = -1;
        // Duration is the gap from the page start time to ttiTime, e.g. a start of 1000 and a tti
        // of 1750 give 750. With no start time it stays -1.
        if (startTime != -1) {
            duration = ttiTime - startTime;
        }

        JSONObject data = createCommonParams(sceneType, moduleVersion, moduleName, rnUrl);

        // Shares the jw_time_to_interact tag with reportRNViewInitTTI but carries no window id.
        JsonUtils.putLong(data, "duration", duration);
        sendLog("jw_time_to_interact", data);
    }

    /**
     * 上报页面closePage
     *
     * @param moduleName BundleName
     */
    public static void reportPageCloseFromLaunchOptions(String moduleName, Bundle params) {
        String sceneType = params.getString("rnSceneType", "0");
        String moduleVersion = params.getString("moduleVersion", "");
        String rnUrl = params.getString("rnUrl", "");
        JSONObject data = createCommonParams(sceneType, moduleVersion, moduleName, rnUrl);
        // Shares jw_close_page with reportRNViewClose, without a window id.
        sendLog("jw_close_page", data);
    }

    /**
     * 上报页面加载开始
     *
     * @param moduleName BundleName
     */
    public static void reportPageLoadStartFromLaunchOptions(String moduleName, Bundle params) {

        String sceneType = params.getString("rnSceneType", "0");
        String moduleVersion = params.getString("moduleVersion", "");
        String rnUrl = params.getString("rnUrl", "");

        JSONObject data = createCommonParams(sceneType, moduleVersion, moduleName, rnUrl);
        // Duration is fixed at 0 here, whereas the fail and finish variants compute it from
        // rnPageStartTime.
        JsonUtils.putInt(data, "duration", 0);

        sendLog("jw_start_loading", data);
    }

    /**
     * 上报页面加载失败
     *
     * @param moduleName BundleName
     * @param ttiTime    上报时的毫秒时间
     * @param params     RN传过来的数据
     */

    public static void reportPageLoadFailFromLaunchOptions(String moduleName, long ttiTime, Bundle params) {
        String sceneType = params.getString("rnSceneType", "0");
        String moduleVersion = params.getString("moduleVersion", "");
        String rnUrl = params.getString("rnUrl", "");
        JSONObject data = createCommonParams(sceneType, moduleVersion, moduleName, rnUrl);
        // Same rule as the TTI report: duration is ttiTime minus the start time, or -1 when
        // rnPageStartTime is absent.
        long startTime = params.getLong("rnPageStartTime", -1);
        long duration = -1;
        if (startTime != -1) {
            duration = ttiTime - startTime;
        }
        JsonUtils.putLong(data, "duration", duration);

        // Shares jw_load_failed with reportRNViewInitFailed, but sends a duration instead of error
        // code, message and window id.
        sendLog("jw_load_failed", data);
    }

    /**
     * 上报页面加载成功
     *
     * @param moduleName BundleName
     * @param ttiTime    上报时的毫秒时间
     * @param params     RN传过来的数据
     */

    public static void reportPageLoadFinishFromLaunchOptions(String moduleName, long ttiTime, Bundle params) {
        String sceneType = params.getString("rnSceneType", "0");
        String moduleVersion = params.getString("moduleVersion", "");
        String rnUrl = params.getString("rnUrl", "");
        JSONObject data = createCommonParams(sceneType, moduleVersion, moduleName, rnUrl);
        long startTime = params.getLong("rnPageStartTime", -1);
        long duration = -1;
        if (startTime != -1) {
            duration = ttiTime - startTime;
        }
        JsonUtils.putLong(data, "duration", duration);
        // Shares jw_loaded_finish with reportRNViewInitSuccess but has no window id or is_dynamic
        // field.
        sendLog("jw_loaded_finish", data);
    }

}
