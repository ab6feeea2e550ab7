package gsdk.impl.account.toutiao;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogReporter {

    public static final String errorCodeKey = "error_code";
    public static final String errorMsgKey = "error_msg";
    public static final String isOneClickLoginKey = "is_one_click_login";
    public static final String MESSAGE_KEY = "message";
    public static final String INPUT_DURATION = "input_duration";
    public static final int DEFAULT_FLAG = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final String LOGIN_WAY = "login_way";
    // 服务协议
    public static final String SERVICE_PROTOCOL = "service_protocol";
    // 隐私協議
    public static final String PRIVACY_POLICY = "privacy_policy";
    // 用戶協議
    public static final String USER_PROTOCOL = "user_protocol";
    public static final String SET_PASSWORD = "set_password";
    public static final String RISK_CONTROL = "risk_control";
    public static final String ACTIVATION_CODE = "activation_code";
    public static final String USER_PROTOCOL_PRIVACY_POLICY = "user_protocol_privacy_policy";
    public static final String LOGIN_POLICY_AGREEMENT_CLICK = "login_policy_agreement_click";
    public static final String LOGIN_POLICY_AGREEMENT_TOAST = "login_policy_agreement_toast";
    public static final String DOUYIN_ONE_CLICK_START = "douyin_one_click_start";
    public static final String FOLD = "fold";
    public static final String EXPOSE = "expose";
    public static final String CHECK_DOUYIN_ONE_CLICK_START = "bsdk_check_douyin_one_click_start";
    public static final String MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    /**
     * This key is not final, so reassigning it changes which preference both age gate reports read
     * their repeat count from.
     */
    public static String AGE_GATE_REPEAT_CNT_KEY = "ttgame_age_gate_repeat_cnt";

    public static void reportUnauthResult(String deviceName, String lastLoginTime, String isSuccess,
                                          String errorCode, String errorMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("device_name", deviceName);
            object.put("last_login_time", lastLoginTime);
            object.put("is_success", isSuccess);
            object.put("error_code", errorCode);
            object.put("error_msg", errorMsg);

            // Every field goes in as given, nulls included. Any failure, including in sendLog, is
            // printed and nothing is reported to the caller.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_result", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUserCenterCardShow() {
        // No try block and a null payload, so any exception from the service lookup or sendLog
        // goes straight to the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_card_show", null);
    }

    public static void reportCardClose(String card) {
        try {
            JSONObject object = new JSONObject();
            object.put("card", card);
            // page_type is always 1 for card events.
            object.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_close_click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCardBack(String card) {
        try {
            JSONObject object = new JSONObject();
            object.put("card", card);
            // page_type is always 1, matching reportCardClose.
            object.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_back_click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUserCenterClick(String position) {
        String event_name = "";
        switch (position) {
            case "account_switch_account":
                event_name = "usercenter_account_switch_click";
                break;
            case "account_management_pos":
                event_name = "usercenter_account_manage_click";
                break;
            case "login_management_pos":
                event_name = "usercenter_login_manage_click";
                break;
            case "realname_verify_pos":
                event_name = "usercenter_real_name_verify_click";
                break;
            case "user_agree_and_private_pos":
                event_name = "usercenter_agree_article_click";
                break;
            case "logout_pos":
                event_name = "usercenter_account_logout_click";
                break;
            case "account_security":
                event_name="usercenter_account_security_click";
                break;
        }
        // A null position throws NullPointerException from the string switch, and with no try here
        // it reaches the caller. A position matching no case still sends, using the initial value
        // of event_name.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event_name, null);
    }

    /**
     * 登出结果
     */
    public static void reportLogoutResult(String errorCode, String errorMsg) {
        final String EVENT_NAME = "usercenter_account_logout_result";
        JSONObject object = new JSONObject();
        try {
            object.put("error_code", errorCode);
            object.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_NAME, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 年龄门禁
     *
     * @param isPass 年龄校验是否通过
     */
    public static void reportAgeGatePassed(boolean isPass) {
        final String EVENT_NAME = "age_gate_is_passed";
        try {
            // The "tt_game" preferences file and AGE_GATE_REPEAT_CNT_KEY are shared with
            // reportAgeGateRequired, so both events report the same count. The count is only read
            // here; when the key has never been written it reads as 0.
            SharedPreferences sp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE);
            int repeatCnt=sp.getInt(AGE_GATE_REPEAT_CNT_KEY,0);
            JSONObject params = new JSONObject();
            // Status is the string "1" or "0", not a number or boolean. ui_flag is always "1"
            // here.
            params.put("status", isPass ? "1" : "0");
            params.put("ui_flag", "1");
            params.put("repeat_cnt", repeatCnt);
            // Any failure in the preferences read or the service lookups is caught and logged, and
            // the event is then not sent.
            params.put("window_type", ModuleManager.INSTANCE.getService(IAgeGateService.class).getWindowTypeWithDefaultStrategy());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_NAME, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 是否需要进行年龄校验：
     */
    public static void reportAgeGateRequired(boolean isRequired) {
        final String EVENT_NAME = "age_gate_is_required";
        try {
            SharedPreferences sp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE);
            int repeatCnt=sp.getInt(AGE_GATE_REPEAT_CNT_KEY,0);
            JSONObject params = new JSONObject();
            // Status is the string "1" or "0", matching reportAgeGatePassed.
            params.put("status", isRequired ? "1" : "0");
            params.put("ui_flag", "1");
            params.put("repeat_cnt", repeatCnt);
            params.put("window_type", ModuleManager.INSTANCE.getService(IAgeGateService.class).getWindowTypeWithDefaultStrategy());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(EVENT_NAME, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 开始输入手机号
     */
    public static void reportInputPhoneNumberStart() {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way",
                    LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "home");
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // sendLog sits outside the try, so the event is still sent if building the parameters
        // throws, carrying only the fields put before the failure. An exception from sendLog
        // itself reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_phone_number_start", params);
    }

    public static void reportInputVerificationCodeStart() {
        try {
            JSONObject params = new JSONObject();
            // input_type is always 0 here.
            params.put("input_type", 0);
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way",
                    LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "verification_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportInputPasswordStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way",
                    LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "account_password");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_password_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 开始切号
     */
    public static void reportSwitchAccountBegin() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // ui_flag is the literal 1 in the switch account reports, not the configured value.
            params.put("ui_flag", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_begin", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportSwitchAccountCheckResult(boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            // Success is 1 and failure is 2, not 0. Readers of switchacc_check_res must not treat
            // this as a 0/1 flag.
            params.put("login_status", isSuccess ? 1 : 2);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_check_res", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportSwitchAccountLogoutCurrentResult(boolean isSuccess, String errorCode, String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            params.put("is_success", isSuccess ? 1 : 0);
            // Nulls become empty strings here; there is no "0" default for the code, unlike the
            // login result reports.
            params.put("error_code", errorCode == null ? "" : errorCode);
            params.put("error_message", errorMessage == null ? "" : errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_logout_current_res", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportAccountBindingChangeConfirm(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            // A null account type throws inside the try, so the exception is logged and no event
            // is sent. Each type is lowercased, so "Email" and "EMAIL" report the same value.
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("ccount_binding_change_confirm", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportAccountBindingChangeCancel(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            // Same rule as the confirm report: a null type drops the event, and values are
            // lowercased before sending.
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_change_cancel", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportAccountBindingChangeShow(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            // Same rule as the confirm report: a null type drops the event, and values are
            // lowercased before sending.
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_change_show", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportResetCall() {
        try {
            JSONObject params = new JSONObject();
            // The payload is an empty object rather than null, unlike reportUserCenterCardShow.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("reset_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportResetResult(int errorCode, String errorMsg, boolean isSuccess, boolean isGuest) {
        try {
            JSONObject params = new JSONObject();
            if (isSuccess) {
                params.put("is_success", 1);
            } else {
                params.put("is_success", 0);
            }
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            // reset_type depends only on errorCode being 0, not on isSuccess, so a call with
            // isSuccess false and code 0 still carries a reset_type.
            if (errorCode == 0) {
                if (isGuest) {
                    params.put("reset_type", "guest");
                } else {
                    params.put("reset_type", "not_guest");
                }
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("reset_result", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 上报当前登录方式的事件及状态
     */
    public static void reportLoginWayStatusEvent(String method, boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // ui_flag is the literal 0 in the login way reports, not the configured value.
            params.put("ui_flag", 0);
            // Inverted from the is_success fields elsewhere: 0 means success and 1 means failure
            // here.
            params.put("status", isSuccess ? 0 : 1);
            // The event name is whatever the caller passes as method.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 上报当前登录方式的事件
     */
    public static void reportLoginWayEvent(String method) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", 0);
            // The event name comes from the caller. There is no status or result field, only the
            // login context.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 上报当前登录方式的结果，包含是否成功及错误信息
     */
    public static void reportLoginResultEvent(String method, boolean isSuccess, String errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", 0);
            params.put("is_success", isSuccess ? 1 : 0);
            // A null code is reported as "0" and a null message as "", so both keys are always
            // present.
            params.put("error_code", (errorCode == null) ? "0" : errorCode);
            params.put("error_msg", (errorMsg == null) ? "" : errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 协议勾选
     *
     * @param isSelect true勾选 false取消勾选
     */
    public static void reportPolicyAgreementClick(boolean isSelect) {
        try {
            JSONObject params = new JSONObject();
            // Sent as the number 1 or 0.
            params.put("is_select", isSelect ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_policy_agreement_click", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * toast提示
     */
    public static void reportPolicyAgreementToast(int loginWayType, int status, String page) {
        try {
            JSONObject params = new JSONObject();
            // The int status is sent as a string, so 3 becomes "3".
            params.put("status", "" + status);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", page);
            // Unlike the phone reports, the login way here comes from the caller's user type
            // rather than a fixed type.
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(loginWayType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_POLICY_AGREEMENT_TOAST, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 发送邮箱验证码
     *
     * @param errorCode  错误码
     * @param errorMsg   错误信息
     * @param sendReason 发送验证码的原因
     */
    public static void reportSendEmailCode(int errorCode, String errorMsg, String sendReason) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // The int code is sent as a string, so 0 becomes "0".
            params.put("error_code", String.valueOf(errorCode));
            params.put("error_msg", errorMsg);
            params.put("send_reason", sendReason);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("send_email_code", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报用户类型 17 的登录结果
     */
    public static void reportTypedLoginResult(String method, boolean isSuccess, String errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(17));
            params.put("ui_flag", 0);
            params.put("is_success", isSuccess ? 1 : 0);
            // Null code and message are replaced by "0" and "", as in reportLoginResultEvent. Only
            // login_way differs: it is fixed to user type 17 instead of the configured login way.
            params.put("error_code", (errorCode == null) ? "0" : errorCode);
            params.put("error_msg", (errorMsg == null) ? "" : errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static void reportTypedLoginEvent(String method) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // Fixed user type 17, matching reportTypedLoginResult.
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(17));
            params.put("ui_flag", 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 一键登录获取授权码接口调用开始
     */
    public static void reportMobileOneClickRequestStart() {
        JSONObject params = new JSONObject();
        try {

            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "phone_one_click");
            // The same MONET field is included in the request start, success and failure events.
            params.put("MONET", getMobileDataType());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try, so a failure while filling the fields still sends the event with
        // whatever fields were put before it. Only exceptions from sendLog reach the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_start", params);
    }

    /**
     * 一键登录获取授权码成功
     */
    public static void reportMobileOneClickRequestSuccess() {
        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            object.put("login_type", "phone_one_click");
            object.put("MONET", getMobileDataType());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try, so a failure while filling the fields still sends the event with
        // the fields put so far.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_success", object);
    }

    /**
     * 一键登录获取授权码失败
     */
    public static void reportMobileOneClickRequestFail(GSDKError error, long duration) {
        JSONObject object = new JSONObject();
        try {
            // With a null error, all five error fields are left out and the event carries only the
            // login context and duration. Numeric codes are sent as strings, so 1001 becomes
            // "1001".
            if (error != null) {
                object.put("error_g_code", String.valueOf(error.getCode()));
                object.put("error_g_msg", (error.getMessage() == null) ? "" : error.getMessage());
                object.put("error_code", String.valueOf(error.getExtraErrorCode()));
                object.put("error_msg", (error.getExtraErrorMessage() == null) ? "" : error.getExtraErrorMessage());
                object.put("error_extra", (error.getAdditionalInfo() == null) ? "" : error.getAdditionalInfo());
            }
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            object.put("login_type", "phone_one_click");
            // duration is sent as a number, unchanged from the caller.
            object.put("duration", duration);
            object.put("MONET", getMobileDataType());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try, so this event is always attempted, even when collecting the fields
        // fails.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_fail", object);
    }

    /**
     * 调用一键登录的接口开始
     */
    public static void reportOneClickLoginStart() {
        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try. login_type, login_way and event_seq come from the config service
        // at call time, so they describe whatever login is current then.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_start", object);
    }

    /**
     * 一键登录的结果成功
     */
    public static void reportOneClickLoginSuccess() {
        JSONObject object = new JSONObject();
        try {
            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try, so the event goes out even when reading the config fields fails
        // partway.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_success", object);
    }

    /**
     * 一键登录的结果失败
     */
    public static void reportOneClickLoginFail(GSDKError error) {
        JSONObject object = new JSONObject();
        try {

            // With a null error, the error fields are left out entirely; the login context fields
            // are still added below.
            if (error != null) {
                object.put("error_g_code", String.valueOf(error.getCode()));
                object.put("error_g_msg", (error.getMessage() == null) ? "" : error.getMessage());
                object.put("error_code", String.valueOf(error.getExtraErrorCode()));
                object.put("error_msg", (error.getExtraErrorMessage() == null) ? "" : error.getExtraErrorMessage());
                object.put("error_extra", (error.getAdditionalInfo() == null) ? "" : error.getAdditionalInfo());
            }

            object.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            object.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            object.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            object.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            object.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Sent outside the try, so the failure event is still attempted even if reading the error
        // or config throws.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_fail", object);
    }

}
