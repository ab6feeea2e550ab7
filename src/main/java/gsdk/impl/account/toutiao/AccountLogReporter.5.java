package gsdk.impl.account.toutiao;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.core.internal.Constants;
import org.json.JSONObject;

/**
 * 账号相关事件上报
 */
public class AccountLogReporter {
    public static final String EVENT_DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String EVENT_DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";
    public static final String EVENT_ACCOUNT_BINDING = "account_binding";
    public static final String EVENT_ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String EVENT_ACCOUNT_UNTIE = "account_untie";
    public static final String EVENT_QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String EVENT_LOGIN_CALL = "login_call";
    public static final String EVENT_BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    public static final String FOLD = "fold";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_CONFIRM = "ccount_binding_change_confirm";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_CANCEL = "account_binding_change_cancel";
    public static final String EXPOSE = "expose";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String EVENT_MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_IS_ONE_CLICK_LOGIN = "is_one_click_login";
    public static final int USER_TYPE_MOBILE = 2;
    public static final String EVENT_GUEST_BIND_SHOW = "guest_bind_show";

    /**
     * 点击下一步按钮业务上报埋点
     * @param page 国内版作为 login_type 上报，海外版作为 page 上报
     */
    public static void reportClickNextButton(String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // The same value goes under a different key per build flavor. The CN build reports it
            // as "login_type" and every other build reports it as "page". Dashboards for each
            // region read only their own key.
            if (FlavorUtilKt.isCnFlavor()) {
                params.put("login_type", page);
            } else {
                params.put("page", page);
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // This send sits outside the try block, so the event is still sent when a put fails,
        // carrying whatever fields were set before the failure. An exception thrown by sendLog
        // itself is not caught here and reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_click_next_button", params);
    }

    /**
     * 发送验证码业务上报埋点
     */
    public static void sendDefaultVerificationCodeStart() {
        // A null argument makes sendVerificationCodeStart build a fresh params object, so this
        // event carries only the shared login fields and no "is_auto".
        sendVerificationCodeStart((JSONObject) null);
    }

    /**
     * 发送验证码业务上报埋点
     */
    public static void reportVerificationCodeStartAuto(int isAuto) {
        JSONObject params = new JSONObject();
        try {
            // "is_auto" is passed through as given. The shared login fields are added afterwards
            // into the same object.
            params.put("is_auto", isAuto);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        sendVerificationCodeStart(params);
    }

    /**
     * 发送验证码业务上报埋点
     * @param params 参数
     */
    private static void sendVerificationCodeStart(JSONObject params) {
        try {
            // Callers may pass null or a partly filled object. The shared fields are then added on
            // top, so any caller key with the same name is overwritten.
            if (params == null) {
                params = new JSONObject();
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // The literal 2 equals USER_TYPE_MOBILE, so "login_way" is always the mobile platform
            // name here. It is not the configured login way used by the passport and password
            // events.
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            // "login_type" is fixed to "verification_code" rather than read from config, so every
            // verification event is grouped under that type.
            params.put("login_type", "verification_code");
            // Here the send is inside the try block, so any failure while building params drops
            // the event and only logs a warning.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 验证码业务上报埋点
     */
    public static void reportVerificationCodeFail(GSDKError e, long duration) {
        // With null params, only the error fields, the shared login fields and a non-zero duration
        // are reported.
        sendVerificationCodeFail(null, e, duration);
    }

    /**
     * 验证码业务上报埋点 接口错误码
     */
    public static void reportVerificationCodeError(GSDKError e, int vc_code_type, String scence) {
        JSONObject params = new JSONObject();
        try {
            params.put("vc_code_type", vc_code_type);
            // An empty or null scene is left out instead of being sent as an empty string. The key
            // keeps the spelling "scence" as it stands.
            if (!TextUtils.isEmpty(scence)) {
                params.put("scence", scence);
            }
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
        // Passing 0 as duration means this error event never has a "duration" key.
        sendVerificationCodeFail(params, e, 0);
    }

    /**
     * 验证码业务上报埋点
     */
    private static void sendVerificationCodeFail(JSONObject params, GSDKError e, long duration) {
        // Every failure builder in this class that writes error fields sets the same five keys in
        // the same way. Keep them aligned so that failure events can be compared across flows.
        try {
            if (params == null) {
                params = new JSONObject();
            }
            // A null error still sends the event, just without any error fields.
            if (e != null) {
                // The codes are sent as strings, so the numeric value 1001 is reported as "1001".
                params.put("error_g_code", String.valueOf(e.getCode()));
                // A null message is sent as "" so the key is always present whenever an error was
                // given.
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "verification_code");
            // A duration of 0 is treated as "not measured" and the key is left out. A real
            // duration of 0 ms is therefore not reported.
            if (0 != duration) {
                params.put("duration", duration);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_fail", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 验证码业务上报埋点
     */
    public static void reportVerificationCodeSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", "verification_code");
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            // Only the success event of the verification flow carries "event_seq". The start and
            // fail events do not.
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * passport登录上报埋点
     */
    public static void reportPassportLoginStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // Unlike the verification events, the passport, password and login events read
            // "login_type" and "login_way" from the config service. They therefore reflect
            // whatever login the config currently records.
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            // "event_seq" is read at send time, so it reflects the sequence value current when
            // this event fires.
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * passport登录上报埋点
     */
    public static void reportPassportLoginSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_success", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * passport登录上报埋点
     */
    public static void reportPassportLoginFail(GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            // The error block is built before the shared fields. All its keys are distinct, so
            // this order does not change the result.
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_fail", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 密码登录上报埋点
     */
    public static void reportPwdLoginStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 密码登录上报埋点
     */
    public static void reportPwdLoginSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_success", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 密码登录上报埋点
     */
    public static void reportPwdLoginFail(GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_pwd_login_fail", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 授权登录上报埋点
     */
    public static void reportAuthorizedLoginStart() {
        // In the authorized-login events, params are created before the try block and sent after
        // it. A partly built object is still reported if any put throws.
        JSONObject params = new JSONObject();
        try{
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            // "page" is added only on the i18n flavor, and CN reports of this event never have it.
            // Note that the opposite flavor check is used in reportClickNextButton.
            if (FlavorUtilKt.isI18nFlavor()) {
                params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // Any exception from sendLog here escapes to the caller, because the send sits outside the
        // try block.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_start", params);
    }

    /**
     * 授权登录上报埋点
     */
    public static void reportAuthorizedLoginSuccess() {
        JSONObject params = new JSONObject();
        try{
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            if (FlavorUtilKt.isI18nFlavor()) {
                params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_success", params);
    }

    /**
     * 授权登录上报埋点
     */
    public static void reportAuthorizedLoginFail(GSDKError e) {
        JSONObject params = new JSONObject();
        try{
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            if (FlavorUtilKt.isI18nFlavor()) {
                params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            }
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_fail", params);
    }

    /**
     * 登录接口上报
     */
    public static void reportLoginStart() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 登录接口上报
     */
    public static void reportLoginSuccess() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 登录接口上报
     */
    public static void reportLoginFail(GSDKError e, String loginFrom) {
        try {
            JSONObject params = new JSONObject();
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            // In org.json, putting a null value removes the key, so a null loginFrom simply leaves
            // "login_from" out.
            params.put("login_from", loginFrom);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_login_fail", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 用户中心内页面按钮点击
     * @param pageLevel 页面层级(example: 1,2,3)
     * @param pageName 页面名称
     * @param buttonName 按钮名称
     * @param userType 登录方式
     */
    public static void reportButtonClick(int pageLevel, String pageName, String buttonName, int userType) {
        // An associatedType of 0 means "none", so no "extra" object is attached.
        reportButtonClickWithExtra(pageLevel, pageName, buttonName, userType, 0);
    }

    /**
     * 用户中心内页面按钮点击
     * @param pageLevel 页面层级(example: 1,2,3)
     * @param pageName 页面名称
     * @param buttonName 按钮名称
     * @param userType 登录方式
     */
    public static void reportButtonClickWithExtra(int pageLevel, String pageName, String buttonName, int userType, int associatedType) {
        try {
            JSONObject params = new JSONObject();
            params.put("page_level", pageLevel);
            // A pageName that is missing from the page map gives a null value. Under org.json's
            // put semantics, "page_id" is then absent, not null.
            params.put("page_id", Constants.getPageMap().get(pageName));
            params.put("page_name", pageName);
            params.put("button_name", buttonName);
            // Only userType 1 counts as unbound and gives 0. Every other value, including unknown
            // ones, reports is_bind = 1.
            params.put("is_bind", userType == 1 ? 0 : 1);
            params.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            // This is wall-clock milliseconds taken when the report is built, not when the click
            // happened.
            params.put("timestamp", System.currentTimeMillis());
            JSONObject extra = new JSONObject();
            // Zero is the sentinel for "no associated type". A real type value of 0 can never be
            // reported.
            if (associatedType != 0) {
                extra.put("associated_type", associatedType);
            }
            // "extra" is attached only when it holds at least one key, so consumers never see an
            // empty extra object.
            if (extra.length() > 0) {
                params.put("extra", extra);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_button_click", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 用户中心内页面展示
     * @param pageLevel 页面层级(example: 1,2,3)
     * @param pageName 页面名称
     * @param userType 登录方式
     */
    public static void reportPageView(int pageLevel, String pageName, int userType) {
        try {
            JSONObject params = new JSONObject();
            params.put("page_level", pageLevel);
            // As with button clicks, an unmapped pageName drops "page_id" but still sends
            // "page_name".
            params.put("page_id", Constants.getPageMap().get(pageName));
            params.put("page_name", pageName);
            // "user_type" is the platform name resolved from the numeric type, not the number
            // itself.
            params.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_pageview", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 用户中心账号更新获取验证码上报
     */
    public static void reportAccountUpdateVerificationStart() {
        try {
            JSONObject params = new JSONObject();
            // This start event carries only the timestamp, with no login or config fields.
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 用户中心账号更新获取验证码成功上报
     */
    public static void reportAccountUpdateVerificationSuccess(long duration) {
        try {
            JSONObject params = new JSONObject();
            // The duration is always sent here, even when it is 0, unlike the verification-fail
            // event of the login flow.
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 用户中心账号更新获取验证码失败上报
     */
    public static void reportAccountUpdateVerificationFail(GSDKError error, long duration) {
        try {
            JSONObject params = new JSONObject();
            // A null error still produces the event with only "duration" and "timestamp".
            if (error != null) {
                params.put("error_g_code", String.valueOf(error.getCode()));
                params.put("error_g_msg", null == error.getMessage() ? "" : error.getMessage());
                params.put("error_code", String.valueOf(error.getExtraErrorCode()));
                params.put("error_msg", null == error.getExtraErrorMessage() ? "" : error.getExtraErrorMessage());
                params.put("error_extra", null == error.getAdditionalInfo() ? "" : error.getAdditionalInfo());
            }
            // "duration" is written after the error fields and is always present, whatever the
            // error.
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_get_verification_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 用户中心账号更新输入验证码上报
     */
    public static void reportAccountUpdateInputVerification(long duration) {
        try {
            JSONObject params = new JSONObject();
            // "input_type" is always 0 from this method. No caller of this method can report any
            // other input type.
            params.put("input_type", 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_input_verification", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
}
