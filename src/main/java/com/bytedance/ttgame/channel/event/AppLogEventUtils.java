package com.bytedance.ttgame.channel.event;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The login flow's analytics events: account init (device id), login calls and results, cloud
 * info requests, verify codes and QR-code login steps.
 */
public class AppLogEventUtils {

    private static final String TAG = "gsdk_login_applog";

    /**
     * keyValues alternate String key and value; a trailing key with no value is dropped, and a key
     * that is not a String throws ClassCastException.
     */
    private static void send(String event, Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // JSONObject.put with a null value removes the key, so null codes, messages or
                // tokens are left out of the event.
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            Timber.tag(TAG).w(e, "params of %s", event);
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // Without the main internal service, the event is dropped with no log.
        if (service != null) {
            service.sendLog(event, params);
        }
    }

    /**
     * A null error gives a null code, which leaves fail_code out of the event.
     */
    private static Object code(GSDKError error) {
        return error == null ? null : error.getCode();
    }

    private static Object message(GSDKError error) {
        return error == null ? null : error.getMessage();
    }

    public static void sendLoginAccountInitStart() {
        send("gsdk_login_account_init_start");
    }

    /**
     * source: where the device id came from ("local", "remote", "register"); duration in ms.
     */
    public static void sendLoginAccountInitSuccess(String source, long duration) {
        // Example: source "local" and a duration of 120 give the params
        // {"source":"local","duration":120}.
        send("gsdk_login_account_init_success", "source", source, "duration", duration);
    }

    public static void sendLoginAccountInitFail(GSDKError error, long duration) {
        send("gsdk_login_account_init_fail", "fail_code", code(error), "fail_msg", message(error), "duration", duration);
    }

    public static void sendLoginCall() {
        send("gsdk_login_call");
    }

    public static void sendAggLoginCall() {
        send("gsdk_agg_login_call");
    }

    public static void sendBsdkLoginCall() {
        send("gsdk_bsdk_login_call");
    }

    public static void sendChannelLoginCall() {
        send("gsdk_channel_login_call");
    }

    public static void loginSuccess() {
        send("gsdk_login_success");
    }

    public static void loginFail(GSDKError error, String logId) {
        send("gsdk_login_fail", "fail_code", code(error), "fail_msg", message(error), "log_id", logId);
    }

    /**
     * The exception is sent as its toString() text, not as a stack trace.
     */
    public static void loginFail(GSDKError error, Throwable t, String url) {
        send("gsdk_login_fail", "fail_code", code(error), "fail_msg", message(error),
                "exception", t == null ? null : t.toString(), "url", url);
    }

    public static void sendLoginCloudInfoRequestCall() {
        send("gsdk_login_cloud_info_request_call");
    }

    public static void sendLoginCloudInfoRequestSuccess(String loginWay, String platform, boolean isFromPassport) {
        send("gsdk_login_cloud_info_request_success", "login_way", loginWay, "platform", platform,
                "is_from_passport", isFromPassport);
    }

    public static void sendLoginCloudInfoRequestFail(GSDKError error) {
        send("gsdk_login_cloud_info_request_fail", "fail_code", code(error), "fail_msg", message(error));
    }

    public static void sendVerifyCodeSuccess() {
        send("gsdk_verify_code_success");
    }

    public static void sendVerifyCodeFail(int errorCode) {
        send("gsdk_verify_code_fail", "fail_code", errorCode);
    }

    public static void bsdkScanQRCodeStart() {
        send("gsdk_bsdk_scan_qrcode_start");
    }

    public static void bsdkScanQRCodeResult(boolean success, int errorCode, String errorMsg) {
        // result is sent as 1 or 0, but decision below is sent as a JSON boolean.
        send("gsdk_bsdk_scan_qrcode_result", "result", success ? 1 : 0, "fail_code", errorCode, "fail_msg", errorMsg);
    }

    public static void bsdkCheckQRCodeStart() {
        send("gsdk_bsdk_check_qrcode_start");
    }

    public static void bsdkCheckQRCodeResult(boolean success, int errorCode, String errorMsg, String qrToken) {
        send("gsdk_bsdk_check_qrcode_result", "result", success ? 1 : 0, "fail_code", errorCode, "fail_msg", errorMsg,
                "qr_token", qrToken);
    }

    public static void bsdkDefineQRCodeStart(String qrToken) {
        send("gsdk_bsdk_define_qrcode_start", "qr_token", qrToken);
    }

    public static void bsdkDefineQRCodeResult(boolean success, int errorCode, String errorMsg, String qrToken, boolean decision) {
        send("gsdk_bsdk_define_qrcode_result", "result", success ? 1 : 0, "fail_code", errorCode, "fail_msg", errorMsg,
                "qr_token", qrToken, "decision", decision);
    }
}
