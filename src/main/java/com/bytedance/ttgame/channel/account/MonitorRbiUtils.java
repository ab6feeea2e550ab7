/*
 * Reports a channel login outcome to the SDK monitor service and the login log. On success it
 * builds an extra object with device ID, optional user ID, sdk open ID and login way. It sends one
 * event under LOGIN_GSDK_STATUS_ALL with status 0 and a duration metric, logs a line, then sends
 * the same extra as a common log. On failure it sends the same extra under both
 * LOGIN_GSDK_STATUS_ALL and LOGIN_GSDK_STATUS_ERROR with status 1 and the error code, with no
 * metric. Overloads without a uid pass -1.
 */
package com.bytedance.ttgame.channel.account;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorRbiUtils {



    private static final String LoginTAG = "gsdk_account_monitor_rbi_utils";

    private static final String MonitorLogTAG = "game_debug_monitor";

    /**
     * Not final, so any code can change the event name that every later success and fail event
     * uses.
     */
    public static String LOGIN_GSDK_STATUS_ALL = "login_gsdk_status_all";

    public static final String STATUS = "status";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_ID = "user_id";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String SDK_OPNE_ID = "sdk_open_id";
    public static final String EXTRA = "extra";
    /**
     * Also not final. A failure sends its event under this name as well as the one above.
     */
    public static String LOGIN_GSDK_STATUS_ERROR = "login_gsdk_status_error";
    public static final String LOGIN_WAY = "login_way";
    public static final String DURATION = "duration";



    public static void channelLoginSuccessMonitor(long uid,String openid, long duration) {

        IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        String loginWay = gameSdkConfigService.getLoginWay();
        // The login way is read from the config service at call time, so it reflects whatever the
        // config holds now.
        JSONObject successExtraObj = successExtraObject(uid,openid,loginWay);

        sendMonitorEvent(LOGIN_GSDK_STATUS_ALL, categoryObject(0), metricObject(duration), extraObject(successExtraObj));
        LoginLogger.d(LoginTAG, "gsdk login success uid = " + String.valueOf(uid) + ", openid = " + openid + ", duration = " + duration);

        sendMonitorCommonLog(successExtraObj);
    }

    public static void channelLoginSuccessMonitor(String openid, long duration) {
        // Passes -1 as the uid. successExtraObject adds user_id only when it is above 0, so the
        // key is left out.
        channelLoginSuccessMonitor(-1,openid,duration);
    }

    public static void channelLoginFailMonitor(int errorCode, String errorMsg,long uid) {

        IGameSdkConfigService gameSdkConfigService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        String loginWay = gameSdkConfigService.getLoginWay();
        JSONObject failExtraJson = failExtraObject(errorCode,errorMsg,loginWay,uid);

        // The metric is null for failures, so no duration is recorded.
        sendMonitorEvent(LOGIN_GSDK_STATUS_ALL, categoryObjectFail(1, errorCode), null, extraObject(failExtraJson));
        // The same category and extra objects are reused for the second event.
        sendMonitorEvent(LOGIN_GSDK_STATUS_ERROR, categoryObjectFail(1, errorCode), null, extraObject(failExtraJson));


        // The error message appears in the log line only when it is non-empty.
        if (!TextUtils.isEmpty(errorMsg)) {
            LoginLogger.d(LoginTAG, "gsdk login fail code = " + errorCode + ", ErrorMsg = " + errorMsg + ", userId = " + uid);
        } else {
            LoginLogger.d(LoginTAG, "gsdk login fail code = " + errorCode+ ", userId = " + uid);

        }


        sendMonitorCommonLog(failExtraJson);

    }

    public static void channelLoginFailMonitor(int errorCode, String errorMsg) {
        channelLoginFailMonitor(errorCode,errorMsg,-1);
    }

    /**
     * 成功监控的 category 信息
     */
    private static JSONObject categoryObject(int status) {

        // For success the status is 0. A JSONException from put is only printed, and the object is
        // still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;

    }

    /**
     * 失败监控的 category 信息
     */
    public static JSONObject categoryObjectFail(int status, int errorCode) {

        // For failure the status is 1 and error_code carries the code. It is public, unlike the
        // success variant.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(STATUS, status);
            jsonObject.put(ERROR_CODE,errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;

    }

    /**
     * 失败extra信息
     * device_id error_code error_msg login_way user_id
     */
    private static JSONObject failExtraObject(int errorCode, String errorMsg,String loginWay,long uid) {
        // Returns null on any exception. extraObject then puts null under "extra", which org.json
        // treats as a removal, so the key is absent. A null errorMsg likewise leaves error_msg
        // out.
        JSONObject extraObject = null;
        try {
            extraObject = new JSONObject();
            extraObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            extraObject.put(ERROR_CODE,errorCode);
            extraObject.put(ERROR_MSG,errorMsg);
            extraObject.put(LOGIN_WAY,loginWay);

            // Only positive uids are recorded. For example, 123 is added, while 0 and -1 are
            // omitted.
            if (uid > 0){
                extraObject.put(USER_ID,uid);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return extraObject;
    }


    /**
     * 成功extra信息
     * device_id user_id sdk_open_id login_way
     */
    private static JSONObject successExtraObject(long userId,String sdkOpenId,String loginWay) {
        JSONObject extraObject = null;
        try {
            extraObject = new JSONObject();
            extraObject.put(DEVICE_ID, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            if (userId > 0){
                extraObject.put(USER_ID,userId);
            }
            // A null sdkOpenId leaves this key out, because org.json's put with a null value
            // removes the mapping.
            extraObject.put(SDK_OPNE_ID,sdkOpenId);
            extraObject.put(LOGIN_WAY,loginWay);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return extraObject;
    }


    /**
     * A negative duration is left out, so the metric goes out as an empty object. Zero is kept.
     */
    private static JSONObject metricObject(long duration) {
        JSONObject jsonObject = new JSONObject();
        try {

            if (duration >= 0) {
                jsonObject.put(DURATION, duration);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private static JSONObject extraObject(JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        try {
            // The "extra" literal here matches the EXTRA constant.
            object.put("extra", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The raw extra object goes out under the "game_debug_monitor" tag, not wrapped under "extra".
     * It may be null if building it failed.
     */
    private static void sendMonitorCommonLog(JSONObject jsonObject) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(MonitorLogTAG, jsonObject);
    }


    private static void sendMonitorEvent(String statusAll, JSONObject categoryObject, JSONObject metricObject, JSONObject extraObject) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorEvent(statusAll, categoryObject, metricObject,extraObject);
    }

}
