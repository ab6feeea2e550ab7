package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import org.json.JSONException;
import org.json.JSONObject;

// Account log reporter: event-name and key constants together with helpers that build login,
// registration, bind, account deletion and verification-code log entries and send them through
// the main internal service.
public class AccountLogReporter {
    public static final String FOLD = "fold";
    public static final String EXPOSE = "expose";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final String PASSWORD = "password";
    public static final String MESSAGE = "message";
    public static final String KEY_INPUT_DURATION = "input_duration";
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    public static final String USER_DEL_START = "user_del_start";
    public static final String RECOVER_REQUEST = "recover_request";
    public static final String POPUP_SHOW = "popup_show";
    public static final String NORMAL = "normal";
    public static final String EVENT_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String EVENT_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String EVENT_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String EVENT_AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String EVENT_CHECK_DOUYIN_ONE_CLICK_RES = "bsdk_check_douyin_one_click_res";
    public static final String EVENT_MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";

    /**
     * A registration failure is sent with the current login id, way and UI flag from the config
     * service, plus the verification-code type and the raw error code and message.
     */
    public static void reportPassportRegisterFail(int errorCode, String errorMessage, int vcCodeType) {
        try {
            JSONObject params = new JSONObject();
            // Each field does its own service lookup. If one lookup throws, the remaining fields
            // and the send are skipped, because the send is inside this try.
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_register_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * This carries only the login context fields, the same ones used by the success event.
     */
    public static void reportRegisterCall() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportRegisterSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_register_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportRegisterFail(int errorCode, String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("error_code", errorCode);
            params.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_register_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * This event carries no login id or login way, only user_type, ui_flag and the inverted block
     * status.
     */
    public static void reportCheckRegisterCall(int type, boolean isBlock) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_type", type);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // The value is inverted from the flag: a blocked check reports status 0 and an
            // unblocked one reports 1.
            params.put("status", isBlock ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("check_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportCheckRegisterResult(boolean isExist, int type, int errorCode, String errorMessage, int phoneNumStatus) {
        try {
            JSONObject params = new JSONObject();
            // The "result" key carries the type argument, while "user_type" below carries
            // phoneNumStatus. Keep this mapping if the parameters are reordered or renamed.
            params.put("result", type);
            params.put("is_registered", isExist ? 1 : 0);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("error_code", errorCode);
            // user_type takes phoneNumStatus here, whereas reportCheckRegisterCall fills user_type
            // from its type argument.
            params.put("user_type", phoneNumStatus);
            params.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("check_register_result", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Only JSONException is caught here and in the other modify_account reporters. A runtime
     * failure from the service lookups or sendLog propagates to the caller instead of being
     * logged.
     */
    public static void reportModifyAccountInputCheck(String seqID, boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            // The flag is inverted: isSuccess true reports is_account_blank 0, and false reports
            // 1.
            params.put("is_account_blank", isSuccess ? 0 : 1);
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // The timestamp is taken at report time in milliseconds since the epoch. It is not a
            // duration.
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_input_check", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportModifyAccountCall(String seqID) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_call", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportModifyAccountSuccess(String seqID) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_success", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reportModifyAccountFail(int code, String message, String seqID) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            // error_code is sent as a string here, while reportRegisterFail and
            // reportPassportRegisterFail send it as an int. Consumers keyed on the type must
            // handle both.
            params.put("error_code", String.valueOf(code));
            params.put("error_msg", message);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_fail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The type is logged as bind_way, together with the current time.
     */
    public static void reportChangeBindGetVerification(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bind_way", type);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_get_verification", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The duration is passed through unchanged. Its unit is whatever the caller measured.
     */
    public static void reportChangeBindGetVerificationSuccess(long duration, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            // The status argument is written under bind_way. The name differs from the value's
            // key, so keep the mapping when changing callers.
            jsonObject.put("bind_way", status);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_get_verification_success", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportChangeBindGetVerificationFail(GSDKError error, String status, long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With a null error, all five error fields are omitted, not sent empty. The event then
            // carries only bind_way, duration and timestamp.
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                // Null messages and additional info are sent as "" so the key is always present
                // when an error is given. The numeric codes are always stringified, e.g. code 1001
                // becomes "1001".
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("bind_way", status);
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_get_verification_fail", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * inputType is sent as an int, and status goes under bind_way.
     */
    public static void reportChangeBindInputVerification(int inputType, String status, long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("input_type", inputType);
            jsonObject.put("bind_way", status);
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_input_verification", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Only duration and the current time are sent; no login context is added.
     */
    public static void reportChangePhoneVerificationStart(long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_phone_verification_start", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    public static void reportChangePhoneVerificationSuccess(long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_phone_verification_success", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportChangePhoneVerificationFail(GSDKError error, long duration,  String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The same error block as in the bind fail reporters. A null error omits every error_*
            // key, and null strings become "".
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            // The status argument is logged as fail_path in this event.
            jsonObject.put("fail_path", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_phone_verification_fail", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Here status is logged as bind_type, unlike the verification events, which use bind_way.
     */
    public static void reportChangeBindStart(long duration, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp",System.currentTimeMillis());
            jsonObject.put("bind_type", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_start", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportChangeBindSuccess(long duration, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("bind_type", status);
            jsonObject.put("timestamp",System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_success", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    public static void reportChangeBindFail(GSDKError error, long duration, String fromType, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null error leaves the event without error fields. Non-null errors always get all
            // five keys, with codes as strings.
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("duration", duration);
            // bind_type takes fromType, and status goes to fail_path. This differs from the start
            // and success reporters, where status fills bind_type.
            jsonObject.put("bind_type", fromType);
            jsonObject.put("fail_path", status);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_fail", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The boolean is mapped to 1 or 0 for pass_sign_in_status.
     */
    public static void reportPassSignInStatusSuccess(boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("pass_sign_in_status", isSuccess ? 1 : 0);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send sits outside the try, so if reading the config service throws, the event still
        // goes out with only the fields put before the failure. An exception from sendLog itself
        // is not caught here and reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_pass_sign_in_status_success", params);
    }

    public static void reportPassSignInStatusFail(GSDKError error) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            // A null error sends only login_id, ui_flag and page. Otherwise all five error keys
            // are added, with null texts replaced by "".
            if (error != null) {
                params.put("error_g_code", String.valueOf(error.getCode()));
                params.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                params.put("error_code", String.valueOf(error.getExtraErrorCode()));
                params.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                params.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send is outside the try, as in the success variant. A failure while filling params
        // still sends a partial event, and a failure in sendLog propagates to the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_pass_sign_in_status_fail", params);
    }

    public static void reportReceiveEmailResult(boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("receive_status", isSuccess ? 1 : 0);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send is outside the try, so a config lookup failure yields a partial payload instead
        // of a dropped event, and errors from sendLog itself are not caught.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_receive_email_res", params);
    }

    public static void reportInputAuth(long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("input_duration", duration);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send is outside the try. If a lookup fails part way, the event still carries
        // whichever of login_way, login_id, input_duration and ui_flag were already put.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_input_auth", params);
    }

    public static void reportPassBindShow() {
        JSONObject params = new JSONObject();
        try {
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send is outside the try. If getLoginPage throws, an empty JSON object is sent under
        // pass_bind_show.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_bind_show", params);
    }

    public static void reportInputEmailStart(long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The "timestamp" field receives the caller's duration argument, not the current
            // clock. Callers decide what value lands in it.
            params.put("timestamp", duration);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The send is outside the try, so a partial payload can still be sent. Errors from sendLog
        // are not caught.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_email_start", params);
    }

    public static void reportInputVerificationCodeStart(long duration) {
        try {
            JSONObject params = new JSONObject();
            // As in reportInputEmailStart, "timestamp" is filled from the duration argument rather
            // than System.currentTimeMillis().
            params.put("timestamp", duration);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("inputverification_code_start", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The current time is stamped, unlike the success and fail variants, which send no timestamp.
     */
    public static void reportDeleteCancelShow(long id) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            // The id is concatenated to a string, so pass_id is always a JSON string, e.g. 42
            // becomes "42". The same holds in the other pass_del_cancel reporters.
            params.put("pass_id","" + id);
            // The page is fixed to pass_email_code, not read from the config service like the
            // login events.
            params.put("page", "pass_email_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_show", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }


    }
    /**
     * The type string is sent unchanged as op_type.
     */
    public static void reportDeleteCancelOperate(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            params.put("op_type", type);
            params.put("page", "pass_email_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_operate", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportDeleteCancelSuccess(long id) {
        try {
            JSONObject params = new JSONObject();
            params.put("pass_id","" + id);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_success", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportDeleteCancelFail(long id, GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            params.put("pass_id","" + id);
            // Without an error, the fail event holds only pass_id.
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", e.getMessage() == null ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", e.getExtraErrorMessage() == null ? "" : e.getExtraErrorMessage());
                params.put("error_extra", e.getAdditionalInfo() == null ? "" : e.getAdditionalInfo());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_fail", params);
        } catch (Exception ex){
            LoginLogger.w("gsdk_account_app_log_transfer", ex);
        }
    }


    /**
     * The timestamp is the current time, while the login id and page come from the config service.
     */
    public static void reportSendEmailCode() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("send_email_code", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportGetVerificationCodeSuccess() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            jsonObject.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_success", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The current time is stamped before the optional error fields.
     */
    public static void reportGetVerificationCodeFail(GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());

            // A null error sends timestamp, login_id and page only.
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", e.getMessage() == null ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", e.getExtraErrorMessage() == null ? "" : e.getExtraErrorMessage());
                params.put("error_extra", e.getAdditionalInfo() == null ? "" : e.getAdditionalInfo());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_fail", params);
        } catch (Exception ex){
            LoginLogger.w("gsdk_account_app_log_transfer", ex);
        }

    }

}
