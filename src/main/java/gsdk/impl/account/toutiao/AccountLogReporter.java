/*
 * Builds analytics events for the account flows (login panel, login results and failures, binding,
 * user center, compliance and age gate, verification codes, registration) and hands each one to
 * IMainInternalService.sendLog as an event name plus a JSONObject. Most methods read the login
 * context from IGameSdkConfigService at call time, so each event reports whatever that service
 * holds at that moment. sendLoginCallLog and sendLoginDurationLog call setLoginEventSeq before
 * they read the sequence, each for a different ui flag value. logLoginFail adds network details
 * through addNetworkInfo and also notifies LoginWayTracker and the GLog service. Errors raised
 * while filling a payload are caught inside the methods.
 */
package gsdk.impl.account.toutiao;
import android.text.TextUtils;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import java.io.IOException;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import android.content.Context;
import android.content.SharedPreferences;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.sdk.module.core.internal.Constants;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi;
// The phone network type and the error text are AccountAppLogTransfer's.
import static gsdk.impl.account.toutiao.AccountAppLogTransfer.getErrorMessage;
import static gsdk.impl.account.toutiao.AccountAppLogTransfer.getMobileDataType;



/**
 * Every member is static: string constants for event names and payload keys, a few int constants,
 * and the report methods. AGE_GATE_REPEAT_CNT_KEY is the only static field that is not final. No
 * method stores anything between calls; each one builds a fresh payload, or fills the object it is
 * given, and sends it at once.
 */
public class AccountLogReporter {
    public static final String PASSWORD_KEY = "password";
    public static final String MESSAGE_KEY = "message";

    public static final int DEFAULT_FLAG = 1;
    public static final int MODE_TWO = 2;

    public static final int DEFAULT_LIMIT = 3;

    public static final String fold = "fold";

    public static final String port = "port";
    public static final String accountAdmin = "account_admin";
    public static final String verifyOldNum = "verify_old_num";

    public static final String bind = "bind";
    public static final String unbind = "unbind";
    public static final String authManager = "auth_manager";
    public static final String action = "action";

    // 账号管理事件
    public static final String accountType = "account_type";
    public static final String bindResult = "bind_result";
    public static final String unbindResult = "unbind_result";

    // 注销
    public static final String usercenterAccountLogoutClick = "usercenter_account_logout_click";
    public static final String usercenterAccountLogoutResult = "usercenter_account_logout_result";

    public static final String sendReason = "send_reason";

    /**
     * Holds the same text as the tag that the LoginLogger.e and LoginLogger.w calls below pass.
     * Those calls write the tag as a literal, so changing this field alone leaves their tag as it
     * is.
     */
    private static final String appLogTransfer = "gsdk_account_app_log_transfer";

    public static final String originalPage = "original_page";

    public static final String directPage = "direct_page";

    public static final String buttonId = "button_id";

    public static final String linkDirect = "link_direct";

    public static final String vcCodeType = "vc_code_type";

    /**
     * Key that logEventWithError uses for the message. Other methods write "error_msg" as a
     * literal, so changing this field renames the key only in logEventWithError.
     */
    public static final String errorMsgKey = "error_msg";

    /**
     * Key that logEventWithError uses for the code. Other methods write "error_code" as a literal,
     * so changing this field renames the key only in logEventWithError.
     */
    public static final String errorCodeKey = "error_code";

    public static final String isOneClickLoginKey = "is_one_click_login";

    public static final String loginShowDurationKey = "login_show_duration";

    public static final String INPUT_DURATION = "input_duration";

    /**
     * logBindingBindClick, logBindResult and logUnbindResult use this key for the current login
     * way from the config service. The other methods write the same key as a literal.
     */
    public static final String LOGIN_WAY = "login_way";

    public static final String NORMAL = "normal";

    /**
     * 点击账号管理
     */
    public static final String accountAdminBindClick = "account_admin_bind_click";
    /**
     * 弹出密码设置提示guest
     */
    public static final String accountAdminPasswordSetAlert = "account_admin_password_set_alert";
    /**
     * 点击设置密码
     */
    public static final String accountAdminPasswordSetClick = "account_admin_password_set_click";
    /**
     * 第三方绑定手机号卡片展现
     */
    public static final String party3BindPhoneShow = "3party_bind_phone_show";
    /**
     * 第三方绑定手机结果
     */
    public static final String party3BindResult = "3party_bind_result";

    /**
     * 第三方解绑展现
     */
    public static final String party3UnbindAuthShow = "3party_unbind_auth_show";

    public static final String party3UnbindAuthShowCancel = "3party_unbind_auth_show_cancel";


    public static final String party3UnbindAuthShowUnbind = "3party_unbind_auth_show_unbind";

    public static final String passwordSetShow = "password_set_show";
    public static final String passwordSetSmsSendClick = "password_set_SMSsend_click";
    public static final String passwordSetSmsSendResult = "password_set_SMSsend_result";
    public static final String passwordSetCountdownOver = "password_set_SMSsend_countdown_over";
    public static final String passwordSetConfirmClick = "password_set_confirm_click";
    public static final String passwordSetConfirmResult = "password_set_confirm_result";
    public static final String bindVerifyOldNumShow = "bind_verify_old_num_show";
    public static final String bindVerifyOldNumSmsSendClick = "bind_verify_old_num_SMSsend_click";
    public static final String bindVerifyOldNumSmsSendResult = "bind_verify_old_num_SMSsend_result";
    public static final String bindVerifyOldNumCountdownOver = "bind_verify_old_num_SMSsend_countdown_over";
    public static final String bindVerifyOldNumConfirmClick = "bind_verify_old_num_confirm_click";
    public static final String bindVerifyOldNumConfirmResult = "bind_verify_old_num_confirm_result";
    public static final String bindVerifyNewNumShow = "bind_verify_new_num_show";
    public static final String bindVerifyNewNumSmsSendClick = "bind_verify_new_num_SMSsend_click";
    public static final String bindVerifyNewNumSmsSendResult = "bind_verify_new_num_SMSsend_result";
    public static final String bindVerifyNewNumCountdownOver = "bind_verify_new_num_SMSsend_countdown_over";
    public static final String bindVerifyNewNumConfirmClick = "bind_verify_new_num_confirm_click";
    public static final String bindVerifyNewNumConfirmResult = "bind_verify_new_num_confirm_result";

    public static final String sdk = "sdk";

    public static final String userCenterBindChange = "user_center_bind_change";

    /**
     * Sends login_call, and the ui flag decides the payload. At 0 it first calls setLoginEventSeq
     * and then adds login_way, login_type and event_seq, so the sequence sent is the one read
     * after that call. At any other value only login_id, ui_flag and clientuuid go out. The flag
     * is fetched twice: once for the sequence call and once for the payload.
     */
    public static void sendLoginCallLog() {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }

        // The custom-header update is requested before the payload is built. It has therefore run
        // by the time sendLog is called at the end.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        //发送事件
        JSONObject loginCallLogs = new JSONObject();
        try {
            loginCallLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginCallLogs.put("ui_flag", flag);
            // Example: flag 1 gives {login_id, ui_flag: 1, clientuuid}. Flag 0 adds login_way,
            // login_type and event_seq before clientuuid.
            if (flag == 0) {
                loginCallLogs.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                loginCallLogs.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                loginCallLogs.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }

            loginCallLogs.put("clientuuid", ModuleManager.INSTANCE.getService(INetService.class).getClientUUID());
        } catch (JSONException e) {
            // A JSONException only stops the filling. The keys put so far stay and the event is
            // still sent below, so a failed put can drop clientuuid without dropping the event.
            e.printStackTrace();
        }

        final String LOGIN_CALL = "login_call";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_CALL, loginCallLogs);
    }

    /**
     * Sends bsdk_login_call with the same keys as sendLoginCallLog except clientuuid. It does not
     * call setLoginEventSeq first, so at ui flag 0 it reports whatever sequence the config service
     * holds at that moment. The header update again comes before the send, and the send happens
     * even after a failed put.
     */
    public static void sendBsdkLoginCallLog() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        //发送事件
        JSONObject bsdkLoginCallLogs = new JSONObject();
        try {
            bsdkLoginCallLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            bsdkLoginCallLogs.put("ui_flag", flag);
            if (flag == 0) {
                bsdkLoginCallLogs.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                bsdkLoginCallLogs.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                bsdkLoginCallLogs.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String BSDK_LOGIN_CALL = "bsdk_login_call";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_LOGIN_CALL, bsdkLoginCallLogs);
    }

    /**
     * Sends login_show for a page. page and source come from the arguments, and login_id and
     * ui_flag come from the config service. With org.json, putting a null value removes the key
     * instead of storing null, so a null odinId gives a payload without page.
     */
    public static void sendLoginShowLog(String odinId, String loginWayPosition) {
        JSONObject loginShowLogs = new JSONObject();
        try {
            loginShowLogs.put("page", odinId);
            loginShowLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginShowLogs.put("ui_flag", flag);
            loginShowLogs.put("source", loginWayPosition);

            // MONET is added only in the CN flavor. Other flavors send no MONET key at all, rather
            // than an empty value.
            if (FlavorUtilKt.isCnFlavor()) {
                loginShowLogs.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String LOGIN_SHOW = "login_show";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_SHOW, loginShowLogs);
    }

    //登录页  快捷登录
    public static void sendFastLoginShowLog(int isFastLogin, String odinId, String loginWayPosition) {
        JSONObject fastLoginShowLogs = new JSONObject();
        try {
            // is_fast_login is sent as a string, so 1 becomes "1", matching sendLoginDurationLog
            // and the other login-panel reports.
            fastLoginShowLogs.put("is_fast_login", String.valueOf(isFastLogin));
            fastLoginShowLogs.put("page", odinId);
            fastLoginShowLogs.put("source", loginWayPosition);
            fastLoginShowLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();

            fastLoginShowLogs.put("ui_flag", flag);

            if (FlavorUtilKt.isCnFlavor()) {
                fastLoginShowLogs.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String LOGIN_SHOW = "login_show";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_SHOW, fastLoginShowLogs);
    }

    /**
     * Adds the shown and hidden login ways to login_show. Each array is copied element by element
     * into a JSONArray in the same order, so {"phone", "douyin"} becomes ["phone","douyin"]. A
     * null array leaves its key out, while an empty array sends [].
     */
    public static void sendLoginShowWayLog(int isFastLogin, String odinId, String[] loginWayShowed, String[] loginWayHidden, String loginWayPosition) {
        JSONObject loginShowLogs = new JSONObject();
        try {
            loginShowLogs.put("is_fast_login", String.valueOf(isFastLogin));
            loginShowLogs.put("page", odinId);
            loginShowLogs.put("source", loginWayPosition);
            loginShowLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginShowLogs.put("ui_flag", flag);
            // way showed
            if (loginWayShowed != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayShowed.length; i++) {
                    jsonArray.put(loginWayShowed[i]);
                }
                loginShowLogs.put("login_way_showed", jsonArray);
            }
            // way hidden
            if (loginWayHidden != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < loginWayHidden.length; i++) {
                    jsonArray.put(loginWayHidden[i]);
                }
                loginShowLogs.put("login_way_hidden", jsonArray);
            }

            if (FlavorUtilKt.isCnFlavor()) {
                loginShowLogs.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String LOGIN_SHOW = "login_show";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_SHOW, loginShowLogs);

    }

    /**
     * Sends the same payload as sendLoginShowWayLog plus two timings, each written only when
     * non-zero. time goes under login_duration, and input goes under duration rather than
     * input_duration. Example: time 0 and input 1500 give duration 1500 and no login_duration, so
     * a measured 0 cannot be told apart from no measurement.
     */
    public static void sendLoginShowDurationLog(int isFastLogin, String odinId, String[] loginWayShowed, String[] loginWayHidden, long time, long input, String loginWayPosition) {
        JSONObject loginShowLogs = new JSONObject();
        try {
            loginShowLogs.put("is_fast_login", String.valueOf(isFastLogin));
            loginShowLogs.put("page", odinId);
            loginShowLogs.put("source", loginWayPosition);
            loginShowLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginShowLogs.put("ui_flag", flag);
            // way showed
            if (loginWayShowed != null) {
                JSONArray jsonArray = new JSONArray();
                for (String showed : loginWayShowed) {
                    jsonArray.put(showed);
                }
                loginShowLogs.put("login_way_showed", jsonArray);
            }
            // way hidden
            if (loginWayHidden != null) {
                JSONArray jsonArray = new JSONArray();
                for (String hidden : loginWayHidden) {
                    jsonArray.put(hidden);
                }
                loginShowLogs.put("login_way_hidden", jsonArray);
            }
            // time
            if (time != 0) {
                loginShowLogs.put("login_duration", time);
            }

            if (input != 0) {
                loginShowLogs.put("duration", input);
            }

            if (FlavorUtilKt.isCnFlavor()) {
                loginShowLogs.put("MONET", getMobileDataType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String LOGIN_SHOW = "login_show";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_SHOW, loginShowLogs);
    }


    /**
     * Sends login_more_click with is_fast_login, login_id and ui_flag. sendLog sits inside the try
     * here, so if any put throws a JSONException no event is sent at all. The login_show reports
     * differ: they send whatever was filled.
     */
    public static void sendLoginMoreClickLog(int isFastLogin) {
        JSONObject loginMoreClickLogs = new JSONObject();
        try {
            loginMoreClickLogs.put("is_fast_login", String.valueOf(isFastLogin));
            loginMoreClickLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginMoreClickLogs.put("ui_flag", flag);

            final String LOGIN_MORE_CLICK = "login_more_click";
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_MORE_CLICK, loginMoreClickLogs);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards 0, an empty position and false. The empty position fails the TextUtils.isEmpty
     * check, so login_way_position is absent. Both durations are 0, so neither timing key is
     * written.
     */
    public static void sendDefaultLoginLog() {
        sendLoginLog(0, "", false);
    }

    /**
     * Passes 0 for both durations, which sendLoginDurationLog treats as absent. This variant
     * therefore never sends login_show_duration or input_duration.
     */
    public static void sendLoginLog(int isFastLogin, String loginWayPosition, boolean isOneClickLogin) {
        sendLoginDurationLog(isFastLogin, loginWayPosition, isOneClickLogin, 0L, 0L);
    }

    /**
     * Sends the login event and then records the login way. At ui flag 1 it calls setLoginEventSeq
     * first; sendLoginCallLog calls it at flag 0 instead, so for a given flag value only one of
     * the two methods calls it. loginWay is read once and then used for the one-click check, the
     * payload and LoginWayRecorder, so all three see the same value.
     */
    public static void sendLoginDurationLog(int isFastLogin, String loginWayPosition, boolean isOneClickLogin, long loginShowDuration, long inputDuration) {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        //发送事件
        JSONObject loginLogs = new JSONObject();
        try {
            loginLogs.put("is_fast_login", String.valueOf(isFastLogin));
            if (!TextUtils.isEmpty(loginWayPosition)) {
                loginLogs.put("login_way_position", loginWayPosition);
            }
            // 一键登录只对手机和抖音登录上报
            if ("phone".equalsIgnoreCase(loginWay)) {
                loginLogs.put("is_one_click_login", isOneClickLogin ? 1 : 0);
            }
            if ("douyin".equalsIgnoreCase(loginWay)) {
                loginLogs.put("is_one_click_login", isOneClickLogin ? 1 : 0);
            }
            loginLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            loginLogs.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            loginLogs.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            loginLogs.put("login_way", loginWay);
            loginLogs.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            loginLogs.put("clientuuid", ModuleManager.INSTANCE.getService(INetService.class).getClientUUID());
            // A duration of 0 means not measured and leaves its key out. Example: durations (0,
            // 800) send only input_duration 800.
            if (loginShowDuration != 0) {
                loginLogs.put("login_show_duration", loginShowDuration);
            }
            if (inputDuration != 0) {
                loginLogs.put("input_duration", inputDuration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String LOGIN = "login";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN, loginLogs);
        // Runs after sendLog and outside the try, with the loginWay read at the start. It runs
        // even when the JSON filling failed partway.
        LoginWayRecorder.recordLoginWay(loginWay);
    }

    /**
     * Sends login_way_click. login_way is derived from the userType argument through
     * LoginPlatformUtil, not read from the config service. is_one_click_login appears only when
     * true, as 1, and page appears only when non-empty. sendLog sits inside the try, so a
     * JSONException cancels the event.
     */
    public static void sendLoginWayClickLog(boolean isOneClickLogin, String page, int userType) {
        JSONObject loginWayClickLogs = new JSONObject();
        try {
            loginWayClickLogs.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(userType));
            loginWayClickLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            loginWayClickLogs.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            if (isOneClickLogin) {
                loginWayClickLogs.put("is_one_click_login", 1);
            }
            if (!TextUtils.isEmpty(page)) {
                loginWayClickLogs.put("page", page);
            }

            final String LOGIN_WAY_CLICK = "login_way_click";
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_WAY_CLICK, loginWayClickLogs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These three methods are thin wrappers around logLoginFail. Each one passes null for the
     * parts it does not use: info (the log id), throwable or extra (the request url).
     */
    public static void sendSimpleErrorLog(GSDKError error) {
        logLoginFail(error, null, null, null);
    }

    public static void sendErrorLogWithInfo(GSDKError error, String info) {
        logLoginFail(error, info, null, null);
    }

    public static void sendErrorLogWithThrowable(GSDKError error, Throwable throwable, String extra) {
        logLoginFail(error, null, throwable, extra);
    }

    public static final String accountForciblyBinding = "account_forcibly_binding";

    public static final String accountUntie = "account_untie";

    public static final String accountBinding = "account_binding";

    public static final String quoteAccountRead = "quote_account_read";

    /**
     * Holds the same text as the local constant in sendLoginCallLog and as EVENT_LOGIN_CALL. All
     * three are separate literals, so renaming the event means editing each one to keep them
     * consistent.
     */
    public static final String loginCall = "login_call";

    /**
     * Holds the same text as the local constant in sendBsdkLoginCallLog and as
     * EVENT_BSDK_LOGIN_CALL. They are separate literals.
     */
    public static final String bsdkLoginCall = "bsdk_login_call";

    /**
     * Holds the same text as the event name that reportAccountBindingChangeConfirm sends and as
     * EVENT_ACCOUNT_BINDING_CHANGE_CONFIRM. The method uses its own literal.
     */
    public static final String accountBindingChangeConfirm = "ccount_binding_change_confirm";

    public static final String accountBindingChangeCancel = "account_binding_change_cancel";

    public static final String accountBindingChangeShow = "account_binding_change_show";

    public static final String DEL_CANCEL = "del_cancel";

    public static final String CLOSE = "close";

    public static final String EXPOSE = "expose";

    public static final String PASS_BIND_EMAIL_INPUT = "pass_bind_email_input";
    public static final String PASS_BIND_EMAIL_CODE = "pass_bind_email_code";

    public static final String MORE_OPTION = "more_option";

    public static final String GUEST_VERIFICATION = "guest_verification";

    public static final String MESSAGE_EVENT = "message";

    public static final String PASSWORD_EVENT = "password";

    public static final String SERVICE_PROTOCOL = "service_protocol";

    public static final String PRIVACY_POLICY = "privacy_policy";

    public static final String USER_PROTOCOL = "user_protocol";

    public static final String SET_PASSWORD = "set_password";

    public static final String RISK_CONTROL = "risk_control";

    public static final String ACTIVATION_CODE = "activation_code";

    public static final String USER_PROTOCOL_PRIVACY_POLICY = "user_protocol_privacy_policy";

    public static final String LOGIN_POLICY_AGREEMENT_CLICK = "login_policy_agreement_click";

    /**
     * reportPolicyAgreementToast reads this constant as its event name, so editing it renames the
     * event that method sends.
     */
    public static final String LOGIN_POLICY_AGREEMENT_TOAST = "login_policy_agreement_toast";

    public static final String DOUYIN_ONE_CLICK_START = "douyin_one_click_start";

    public static final String DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";

    public static final String douyinOneClickSuccess = "douyin_one_click_success";

    public static final String CHECK_DOUYIN_ONE_CLICK_START = "bsdk_check_douyin_one_click_start";


    public static final String bsdkGuestContinue = "bsdk_guest_continue";

    public static final String accountBindingManageCardClose = "account_binding_manage_card_close";

    public static final String bsdkCheckMobilePwdRes = "bsdk_check_mobile_pwd_res";

    public static final String bsdkSendCodeRes = "bsdk_send_code_res";

    public static final String authorizedPassportLoginResEvent = "bsdk_authorized_passport_login_res";

    public static final String checkPhoneNumberSegment = "check_phone_number_segment";

    public static final String bsdkCheckDouyinOneClickRes = "bsdk_check_douyin_one_click_res";

    public static final String accountBindingManageCardShow = "account_binding_manage_card_show";

    public static final String accountBindingBindClick = "account_binding_bind_click";

    public static final String accountBindingBindResult = "account_binding_bind_result";

    public static final String accountBindingUnbindCardShow = "account_binding_unbind_card_show";

    public static final String accountBindingUnbindCancelClick = "account_binding_unbind_cancel_click";

    public static final String accountBindingUnbindConfirmClick = "account_binding_unbind_confirm_click";

    public static final String accountBindingUnbindResult = "account_binding_unbind_result";

    public static final String accountBindingReserveShow = "account_binding_reserve_show";

    public static final String accountBindingKnownClick = "account_binding_known_click";

    public static final String accountBindingConflictShow = "account_binding_conflict_show";

    public static final String accountBindingConflictCancelClick = "account_binding_conflict_cancel_click";

    public static final String accountBindingConflictConfirmClick = "account_binding_conflict_confirm_click";

    public static final String accountAdminShow = "account_admin_show";

    public static final String accountAdmin3partyBindClick = "account_admin_3party_bind_click";

    public static final String ageGateIsPassed = "age_gate_is_passed";

    public static final String ageGateIsInCd = "age_gate_is_in_cd";

    public static final String ageGateIsRequired = "age_gate_is_required";


    /**
     * reportAgeGatePassed and reportAgeGateRequired read the repeat count from the private
     * "tt_game" preferences under this key. The field is static but not final, so any assignment
     * to it changes the key that both methods read from then on.
     */
    public static String AGE_GATE_REPEAT_CNT_KEY = "ttgame_age_gate_repeat_cnt" ;

    public static final String ageGateNotRequiredShow = "age_gate_not_required_show" ;

    public static final String ageGateNotRequiredQuit = "age_gate_not_required_quit" ;


    public static final String inputPhoneNumberStart = "input_phone_number_start";

    public static final String inputVerificationCodeStart = "input_verification_code_start";

    /**
     * Holds the same text as the event that reportInputVerificationCodeStart(long) sends. The
     * no-argument overload sends the text of inputVerificationCodeStart instead, so the two
     * overloads report under different event names.
     */
    public static final String inputVerificationCodeStartCompact = "inputverification_code_start";

    public static final String inputPasswordStart = "input_password_start";

    public static final String back = "back";

    public static final String quit = "quit";

    public static final String androidSystemBack = "android_system_back";

    public static final String phoneLogin = "phone_login";

    public static final String userCenterPasswordChange = "user_center_password_change";

    public static final String userCenterBindedPhoneVerify = "user_center_binded_phone_verify";

    public static final String userCenterKickRiskControl = "user_center_kick_risk_control";

    public static final String forgotPassword = "forgot_password";

    public static final String userDelRiskControl = "user_del_risk_control";

    public static final String switchAccBegin = "switchacc_begin";
    public static final String switchAccCheckRes = "switchacc_check_res";

    public static final String switchAccLogoutCurrentRes = "switchacc_logout_current_res";

    public static final String resetCall = "reset_call";
    public static final String resetResult = "reset_result";

    public static final String loginManageCardShow = "login_manage_card_show";

    public static final String unauthClick = "unauth_click";

    public static final String unauthConfirmCardShow = "unauth_confirm_card_show";

    public static final String unauthConfirmClick = "unauth_confirm_click";

    public static final String unauthCancelClick = "unauth_cancel_click";

    public static final String unauthResult = "unauth_result";

    public static final String usercenterCardShow = "usercenter_card_show";

    public static final String cardCloseClick = "card_close_click";

    public static final String cardBackClick = "card_back_click";

    public static final String usercenterAccountSwitchClick = "usercenter_account_switch_click";

    public static final String usercenterAccountManageClick = "usercenter_account_manage_click";

    public static final String usercenterLoginManageClick = "usercenter_login_manage_click";

    public static final String usercenterRealNameVerifyClick = "usercenter_real_name_verify_click";

    public static final String usercenterAgreeArticleClick = "usercenter_agree_article_click";

    public static final String usercenterAccountSecurityClick = "usercenter_account_security_click";

    public static final String bsdkLoginStart = "bsdk_login_start";

    public static final String bsdkLoginSuccess = "bsdk_login_success";

    public static final String bsdkLoginFail = "bsdk_login_fail";

    public static final String usercenterButtonClick = "usercenter_button_click";

    public static final String usercenterPageview = "usercenter_pageview";

    public static final String usercenterAccupdGetVerification = "usercenter_accupd_get_verification";
    public static final String usercenterAccupdGetVerificationSuccess = "usercenter_accupd_get_verification_success";
    public static final String usercenterAccupdGetVerificationFail = "usercenter_accupd_get_verification_fail";
    public static final String usercenterAccupdInputVerification = "usercenter_accupd_input_verification";
    public static final String usercenterAccupdClickComfirm = "usercenter_accupd_click_comfirm";
    public static final String usercenterAccupdBindStart = "usercenter_accupd_bind_start";
    public static final String usercenterAccupdBindSuccess = "usercenter_accupd_bind_success";
    public static final String usercenterAccupdBindFail = "usercenter_accupd_bind_fail";

    public static final String usercenterAccadmGetVerification = "usercenter_accadm_get_verification";
    public static final String usercenterAccadmGetVerificationSuccess = "usercenter_accadm_get_verification_success";
    public static final String usercenterAccadmGetVerificationFail = "usercenter_accadm_get_verification_fail";
    public static final String usercenterAccadmInputNewPassword = "usercenter_accadm_input_newpassword";
    public static final String usercenterAccadmClickConfirm = "usercenterr_accadm_click_comfirm";
    public static final String usercenterAccadmPswsetSuccess = "usercenter_accadm_pswset_success";
    public static final String usercenterAccadmPswsetFail = "usercenter_accadm_pswset_fail";
    public static final String usercenterAccadmBindStart = "usercenter_accadm_bind_start";
    public static final String usercenterAccadmBindFunctionSuccess = "usercenter_accadm_bind_function_success";
    public static final String usercenterAccadmBindFunctionFail = "usercenter_accadm_bind_function_fail";

    public static final String usercenterChangeBindGetVerification = "usercenter_change_bind_get_verification";
    public static final String usercenterChangeBindGetVerificationSuccess = "usercenter_change_bind_get_verification_success";
    public static final String usercenterChangeBindGetVerificationFail = "usercenter_change_bind_get_verification_fail";
    public static final String usercenterChangeBindInputVerification = "usercenter_change_bind_input_verification";

    public static final String usercenterChangePhoneVerificationStart = "usercenter_change_phone_verification_start";
    public static final String usercenterChangePhoneVerificationSuccess = "usercenter_change_phone_verification_success";
    public static final String usercenterChangePhoneVerificationFail = "usercenter_change_phone_verification_fail";
    public static final String usercenterChangeBindStart = "usercenter_change_bind_start";
    public static final String usercenterChangeBindSuccess = "usercenter_change_bind_success";
    public static final String usercenterChangeBindFail = "usercenter_change_bind_fail";

    public static final String accountCreatePassword = "account_create_password";
    public static final String accountCreatePasswordRes = "account_create_password_res";

    public static final String accountModifyPassword = "account_modify_password";
    public static final String accountModifyPasswordRes = "account_modify_password_res";

    public static final String accountInquiryPassword = "account_inquiry_password";
    public static final String PASS_EMAIL_INPUT = "pass_email_input";
    public static final String PASS_EMAIL_CODE = "pass_email_code";
    public static final String sendEmailCode = "send_email_code";

    public static final String bsdkMobileOneClickRequestStart = "bsdk_mobile_one_click_request_start";
    public static final String bsdkMobileOneClickRequestSuccess = "bsdk_mobile_one_click_request_success";
    public static final String bsdkMobileOneClickRequestFail = "bsdk_mobile_one_click_request_fail";
    public static final String bsdkOneClickLoginStart = "bsdk_one_click_login_start";
    public static final String bsdkOneClickLoginSuccess = "bsdk_one_click_login_success";
    public static final String bsdkOneClickLoginFail = "bsdk_one_click_login_fail";
    public static final String bsdkClickNextButton = "bsdk_click_next_button";
    public static final String bsdkGetVerificationCodeStart = "bsdk_get_verification_code_start";
    public static final String bsdkGetVerificationCodeSuccess = "bsdk_get_verification_code_success";
    public static final String bsdkGetVerificationCodeFail = "bsdk_get_verification_code_fail";
    public static final String bsdkMobilePassportLoginStart = "bsdk_mobile_passport_login_start";
    public static final String bsdkMobilePassportLoginSuccess = "bsdk_mobile_passport_login_success";
    public static final String MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String bsdkPwdLoginStart = "bsdk_pwd_login_start";
    public static final String bsdkPwdLoginSuccess = "bsdk_pwd_login_success";
    public static final String bsdkPwdLoginFail = "bsdk_pwd_login_fail";
    public static final String bsdkAuthorizedPassportLoginStart = "bsdk_authorized_passport_login_start";
    public static final String bsdkAuthorizedPassportLoginSuccess = "bsdk_authorized_passport_login_success";
    public static final String bsdkAuthorizedPassportLoginFail   = "bsdk_authorized_passport_login_fail";

    public static final String loginPassSignInStatusSuccess = "login_pass_sign_in_status_success";
    public static final String loginPassSignInStatusFail = "login_pass_sign_in_status_fail";

    public static final String bsdkReceiveEmailRes = "bsdk_receive_email_res";

    public static final String bsdkInputAuth = "bsdk_input_auth";

    public static final String passBindShow = "pass_bind_show";

    public static final String inputEmailStart = "input_email_start";

    public static final String passDelCancelShow = "pass_del_cancel_show";

    public static final String passDelCancelOperate = "pass_del_cancel_operate";

    public static final String passDelCancelSuccess = "pass_del_cancel_success";

    public static final String passDelCancelFail = "pass_del_cancel_fail";

    /**
     * Holds the same text as sendEmailCode. Both reportSendEmailCode overloads send this event
     * name as a literal, each with a different set of keys.
     */
    public static final String sendEmailCodeEvent = "send_email_code";


    /**
     * Holds the same text as the event that logBsdkAccountStatus sends as a literal.
     */
    public static final String ACCOUNT_STATUS_EVENT = "bsdk_account_status";

    /**
     * The reportPassportCheckInfo methods pass these three to reportPassportEvent, so their text
     * is the event name that is actually sent. Editing them renames those events.
     */
    public static final String bsdkPassportCheckInfoRequest = "bsdk_passport_check_info_request";
    public static final String bsdkPassportCheckInfoSuccess = "bsdk_passport_check_info_success";
    public static final String bsdkPassportCheckInfoFail = "bsdk_passport_check_info_fail";

    public static final String getAccountInfoRequest = "get_account_info_request";
    public static final String getAccountInfoSuccess = "get_account_info_success";
    public static final String getAccountInfoFail = "get_account_info_fail";

    /**
     * reportPassportRegisterCall and reportPassportRegisterSuccess send the first two through
     * reportPassportEvent. reportPassportRegisterFail sends its own literal, so it does not read
     * the third.
     */
    public static final String bsdkPassportRegisterCall = "bsdk_passport_register_call";
    public static final String bsdkPassportRegisterSuccess = "bsdk_passport_register_success";
    public static final String bsdkPassportRegisterFail = "bsdk_passport_register_fail";

    public static final String bsdkRegisterCall = "bsdk_register_call";
    public static final String bsdkRegisterSuccess = "bsdk_register_success";
    public static final String bsdkRegisterFail = "bsdk_register_fail";

    public static final String checkRegisterCall = "check_register_call";
    public static final String checkRegisterResult = "check_register_result";

    public static final String modifyAccountCall = "modify_account_call";
    public static final String modifyAccountSuccess = "modify_account_success";
    public static final String modifyAccountFail = "modify_account_fail";
    public static final String modifyAccountInputCheck = "modify_account_input_check";

    public static final String GUEST_BIND_SHOW = "guest_bind_show";

    public static final String USER_DELETE_START_EVENT = "user_del_start";

    public static final String RECOVER_REQUEST = "recover_request";

    public static final String POPUP_SHOW = "popup_show";

    public static final String AUTO = "auto";

    public static final String HISTORY = "history";

    public static final String DOUYIN_ONEKEY = "douyin_onekey";

    public static final String PHONE_ONEKEY = "phone_onekey";

    public static final String HOME = "home";

    public static final String FOLD = "fold";
    /**
     * Holds the same text as MOBILE_PASSPORT_LOGIN_FAIL and as the event that
     * reportPassportLoginFail sends as a literal.
     */
    public static final String EVENT_MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String IS_ONE_CLICK_LOGIN_KEY = "is_one_click_login";
    public static final String INPUT_DURATION_KEY = "input_duration";
    public static final int SECOND_FLAG = 2;
    public static final int THIRD_FLAG = 3;


    /**
     * Builds and sends login_fail, then notifies LoginWayTracker and, when it is present, the GLog
     * service. Fields go in a fixed order: the login way, the five error fields, the login
     * context, the constant is_for_bsdkself 1, logid, clientuuid, and finally the network data
     * from addNetworkInfo. The catch takes any Exception, so a failure inside addNetworkInfo keeps
     * every field put before it, and the event is still sent.
     */
    public static void logLoginFail(GSDKError error, String logId, Throwable t, String url) {
        JSONObject data = new JSONObject();

        try {
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());

            // With a null error, none of the five error keys is written. Otherwise both codes
            // become strings, so code 5 gives "5". A null message, extra message or additional
            // info is sent as an empty string, so those keys are present whenever error is.
            if (error != null) {
                data.put("error_g_code", String.valueOf(error.getCode()));
                data.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                data.put("error_code", String.valueOf(error.getExtraErrorCode()));
                data.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                data.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }

            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            data.put("is_for_bsdkself", 1);
            // logId is null when called from sendSimpleErrorLog and sendErrorLogWithThrowable.
            // org.json then drops the key, so logid appears only when a value was passed.
            data.put("logid", logId);
            data.put("clientuuid", ModuleManager.INSTANCE.getService(INetService.class).getClientUUID());
            // Kept last, so an exception thrown while reading the throwable's details cannot lose
            // the fields already written.
            addNetworkInfo(data, t, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", data);
        // The login way is fetched again here instead of reused from the payload, so the tracker
        // gets the value current at this point.
        LoginWayTracker.onLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        // Only the GLog service is null-checked. The other services are called without a check.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            // Logs the whole payload as text at error level under the gsdk_account tag. The class
            // and method labels are fixed strings, not taken from this class.
            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogTransfer")
                    .setCurrentMethod("sendLoginFail")
                    .setCurrentLogic(data.toString())
                    .build());
        }
    }

    /**
     * Adds network details to data. It returns at once for null data. If the net service exists,
     * it adds VPN, proxy and connection type. If t is non-null, it adds the error message and
     * sorts t into net_exception_type 0 to 4 with error codes. Last, it puts net_url. The url
     * parameter may be replaced in the second branch, so the url written can differ from the
     * caller's.
     */
    private static void addNetworkInfo(JSONObject data, Throwable t, String url) throws Exception {
        if (data == null) {
            return;
        }

        if (ModuleManager.INSTANCE.getService(INetService.class) != null) {
            // VPN and proxy states are sent as 1 or 0 rather than as booleans. Both checks get the
            // application context from ModuleManager.
            data.put("net_vpn_enable", ModuleManager.INSTANCE.getService(INetService.class).isVpnOn(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            data.put("net_proxy_enable", ModuleManager.INSTANCE.getService(INetService.class).isUsingProxy(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            data.put("net_conn_type", ModuleManager.INSTANCE.getService(INetService.class).getNetEffectiveConnectionType());
        }

        // When t is null, no net_exception_type or error codes are written. A failure reported
        // without a throwable therefore carries only the VPN, proxy, connection and url fields.
        if (t != null) {
            data.put("net_error_msg", getErrorMessage(t));

            // This type is checked first and gets exception type 0, with both codes fixed at 0.
            if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.d) {
                data.put("net_exception_type", 0);
                data.put("net_error_code", 0);
                data.put("net_quic_error_code", 0);
            } else if (t instanceof com.bytedance.frameworks.baselib.network.http.cronet.impl.b) {
                data.put("net_exception_type", 1);

                // Wraps what the throwable's a() returns in a new JSONObject. If this throws,
                // control passes to the catch in logLoginFail, and net_error_code,
                // net_quic_error_code and net_url are never written.
                JSONObject networkErrInfo = new JSONObject(
                        ((com.bytedance.frameworks.baselib.network.http.cronet.impl.b) t).a());
                // Without a base object, both codes are 0 and the caller's url is kept.
                JSONObject base = networkErrInfo.optJSONObject("base");
                if (base != null) {
                    int errCode = 0;
                    int quicErr = 0;

                    // net_base_status falls back to an empty string when base has no status.
                    data.put("net_base_status", base.optString("status", ""));
                    JSONArray redirectInfo = base.optJSONArray("redirect_info");
                    // The last redirect entry wins: with three entries, the url at index 2 is
                    // used. The entry is cast to JSONObject, so a non-object entry throws
                    // ClassCastException, which the catch in logLoginFail absorbs. optString
                    // returns an empty string for a missing url key.
                    if (redirectInfo != null && redirectInfo.length() > 0) {
                        url = ((JSONObject) redirectInfo.get(redirectInfo.length() - 1)).optString("url");
                    } else {
                        // With no redirects, origin_url is used. optString gives an empty string
                        // when it is missing, so once base exists the caller's url is always
                        // replaced, possibly by an empty string.
                        url = base.optString("origin_url");
                    }

                    // The status test is exact and case-sensitive. On SUCCESS, the code is
                    // response.code (0 when response or code is missing) and the QUIC code stays
                    // 0. Otherwise the code is base.net_error, and the QUIC code is
                    // quic.connection_error when quic exists. Example: status SUCCESS with
                    // response code 403 sends net_error_code 403 and net_quic_error_code 0.
                    if ("SUCCESS".equals(base.optString("status"))) {
                        JSONObject response = networkErrInfo.optJSONObject("response");
                        if (response != null) {
                            errCode = response.optInt("code");
                        }
                    } else {
                        errCode = base.optInt("net_error");
                        JSONObject quic = networkErrInfo.optJSONObject("quic");
                        if (quic != null) {
                            quicErr = quic.optInt("connection_error");
                        }
                    }

                    data.put("net_error_code", errCode);
                    data.put("net_quic_error_code", quicErr);
                } else {
                    data.put("net_error_code", 0);
                    data.put("net_quic_error_code", 0);
                }
            } else {
                // Written first as a default. put replaces an existing key, so the type-2 branch
                // below overwrites it.
                data.put("net_error_code", 0);
                if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.c) {
                    data.put("net_exception_type", 2);
                    data.put("net_error_code", ((com.bytedance.frameworks.baselib.network.http.exception.c) t).a());
                } else if (t instanceof IOException) {
                    data.put("net_exception_type", 3);
                    data.put("net_error_code", 0);
                } else {
                    data.put("net_exception_type", 4);
                    data.put("net_error_code", 0);
                }

                data.put("net_quic_error_code", 0);
            }
        }

        // Written on every call with non-null data, even when t is null. A null url removes the
        // key rather than storing null.
        data.put("net_url", url);
    }

    /**
     * Sends logout with a null payload instead of an empty JSONObject, like the other null-payload
     * reports here.
     */
    public static void logLogout() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    /**
     * page_type is always 1. The catch is empty and the send sits outside it, so the event goes
     * out even if the put failed.
     */
    public static void logRealNameVerifyShow() {
        JSONObject data = new JSONObject();
        try {
            data.put("page_type", 1);
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_show", data);
    }

    /**
     * verify_type is "douyin" when isDouyin is true and an empty string otherwise, so the key is
     * always present. ui_flag comes from the argument, not from the config service.
     */
    public static void logRealNameVerifyStart(boolean isDouyin, int uiFlag) {
        JSONObject data = new JSONObject();
        try {
            if (isDouyin) {
                data.put("verify_type", "douyin");
            } else {
                data.put("verify_type", "");
            }
            data.put("ui_flag", uiFlag);
        } catch (Exception e) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_start", data);
    }

    /**
     * authorizeType is sent as given, and a null value removes its key. sendLog sits inside the
     * try, so a JSONException means no event.
     */
    public static void logRealNameVerifySuccess(String authorizeType, boolean isDouyin, int uiFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("authorize_type", authorizeType);
            data.put("verify_type", isDouyin ? "douyin" : "");
            data.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_success", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error code is turned into a string, so 1001 becomes "1001", while ui_flag stays a
     * number. msg is sent as given.
     */
    public static void logRealNameVerifyFail(int code, String msg, boolean isDouyin, int uiFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", String.valueOf(code));
            data.put("error_msg", msg);
            data.put("verify_type", isDouyin ? "douyin" : "");
            data.put("ui_flag", uiFlag);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("real_name_verify_fail", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * client_code is read through SpUtil.getSharedPreferences under policy_client_code at send
     * time. The show event and the success event each carry whatever is stored when they are
     * called.
     */
    public static void logAgreementShow() {
        JSONObject data = new JSONObject();
        try {
            data.put("client_code", SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_show", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same payload as logAgreementShow, sent under agreement_success. The whole body, including
     * the send, is inside the try.
     */
    public static void logAgreementSuccess() {
        JSONObject data = new JSONObject();
        try {
            data.put("client_code", SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a null payload, like logLogout.
     */
    public static void logBindChangeStart() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

    /**
     * isUsed is sent as a number under is_used. No login context is added.
     */
    public static void logMobileUsable(int isUsed) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_used", isUsed);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_usable", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each ticket or token is sent as given, or as the string "0" when null, so all three keys are
     * always present. An empty string is sent as it is, not replaced. isClose and isPasswordSet go
     * out as numbers.
     */
    public static void logMobileBindRequest(int isClose, int isPasswordSet, String unstableMobileTicket, String mobileTicket, String authToken) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_close", isClose);
            data.put("is_password_set", isPasswordSet);
            if (unstableMobileTicket != null) {
                data.put("unstable_mobile_ticket", unstableMobileTicket);
            } else {
                data.put("unstable_mobile_ticket", "0");
            }
            if (mobileTicket != null) {
                data.put("mobile_ticket", mobileTicket);
            } else {
                data.put("mobile_ticket", "0");
            }
            if (authToken != null) {
                data.put("auth_token", authToken);
            } else {
                data.put("auth_token", "0");
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("mobile_bind_request", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty showId sends nothing at all. Otherwise show_id is the only key.
     */
    public static void logBindShow(String showId) {
        if (!TextUtils.isEmpty(showId)) {
            JSONObject data = new JSONObject();
            try {
                data.put("show_id", showId);
                ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_show", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null errorCode or errorMsg leaves that key out rather than sending a placeholder, unlike
     * logMobileBindRequest. login_way is the config service's current value.
     */
    public static void logBindFinish(int isSuccess, String errorCode, String errorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_success", isSuccess);
            if (errorCode != null) {
                data.put("error_code", errorCode);
            }
            if (errorMsg != null) {
                data.put("error_msg", errorMsg);
            }
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same bind_finish event as logBindFinish, but error_code holds getExtraErrorCode
     * unconverted, so its JSON type follows that getter instead of being a string. A null error
     * leaves both error keys out.
     */
    public static void logBindFinishWithError(int isSuccess, GSDKError error) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_success", isSuccess);
            if (error != null) {
                data.put("error_code", error.getExtraErrorCode());
                data.put("error_msg", error.getExtraErrorMessage());
            }
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_finish", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * confirmTiming is sent as given, and isSuccess is sent as a number.
     */
    public static void logVerifyCodeConfirm(String confirmTiming, int isSuccess) {
        JSONObject data = new JSONObject();
        try {
            data.put("confirm_timing", confirmTiming);
            data.put("is_success", isSuccess);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("verify_code_confirm", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty object rather than null.
     */
    public static void logGuestBindShow() {
        JSONObject data = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("guest_bind_show", data);
    }

    /**
     * Returns a JSON string instead of sending an event. Each part is added only when non-empty:
     * ("1001", "") gives {"detailErrorCode":"1001"}, and two empty parts give "{}".
     */
    public static String buildErrorDetailWithMsg(String detailErrorCode, String detailErrorMsg) {
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(detailErrorCode)) {
                data.put("detailErrorCode", detailErrorCode);
            }
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                data.put("detailErrorMsg", detailErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Works like buildErrorDetailWithMsg, but the code is an int and is always written: (0, null)
     * gives {"detailErrorCode":0}.
     */
    public static String buildErrorDetail(int detailErrorCode, String detailErrorMsg) {
        JSONObject data = new JSONObject();
        try {
            data.put("detailErrorCode", detailErrorCode);
            if (!TextUtils.isEmpty(detailErrorMsg)) {
                data.put("detailErrorMsg", detailErrorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * user_id comes from the account API's current user, or is -1 when there is none. The account
     * service itself is not null-checked.
     */
    public static void logUserDelStart() {
        JSONObject data = new JSONObject();
        try {
            TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountInternalApi.class).getTTUserInfo();
            if (userInfo != null) {
                data.put("user_id", userInfo.getUserId());
            } else {
                data.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("user_del_start", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same payload as logUserDelStart under recover_request, with -1 when there is no
     * current user.
     */
    public static void logRecoverRequest() {
        JSONObject data = new JSONObject();
        try {
            TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountInternalApi.class).getTTUserInfo();
            if (userInfo != null) {
                data.put("user_id", userInfo.getUserId());
            } else {
                data.put("user_id", -1);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("recover_request", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * login_type is the fixed "douyin_one_click", and login_way is the platform name
     * LoginPlatformUtil gives for user type 4 rather than the config value. sendLog sits outside
     * the try, so the event goes out even after a failed put.
     */
    public static void logDouyinOneClickStart(String testMark) {
        JSONObject data = new JSONObject();
        try {
            data.put("test_mark", testMark);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(4));
            data.put("login_type", "douyin_one_click");
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_start", data);
    }

    /**
     * error_code holds the int as passed, while logDouyinOneClickSuccess writes "0" as a string,
     * so the key's JSON type differs between the two events. The event is sent only when every put
     * succeeds.
     */
    public static void logDouyinOneClickFail(int errCode, String errMsg, String testMark) {
        JSONObject data = new JSONObject();
        try {
            data.put("test_mark", testMark);
            data.put("error_code", errCode);
            data.put("error_msg", errMsg);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(4));
            data.put("login_type", "douyin_one_click");
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_fail", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the same keys as the fail event, with error_code "0" and an empty error_msg.
     */
    public static void logDouyinOneClickSuccess(String testMark) {
        JSONObject data = new JSONObject();
        try {
            data.put("test_mark", testMark);
            data.put("error_code", "0");
            data.put("error_msg", "");
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(4));
            data.put("login_type", "douyin_one_click");
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_success", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loginStatus and accountCnt are sent as given, with login_id and ui_flag added. The event is
     * sent even if a put failed.
     */
    public static void logBsdkAccountStatus(String loginStatus, int accountCnt) {
        JSONObject data = new JSONObject();
        try {
            data.put("login_status", loginStatus);
            data.put("account_cnt", accountCnt);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_account_status", data);
    }

    /**
     * is_continue is turned into a string, so 1 becomes "1". login_show_duration is written even
     * when it is 0, unlike sendLoginDurationLog, which drops zeros.
     */
    public static void logGuestContinue(int isContinue, long loginShowDuration) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_continue", String.valueOf(isContinue));
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            data.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            data.put("login_show_duration", loginShowDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_guest_continue", data);
    }

    /**
     * Delegates to logEventWithError, so an empty code becomes "0" and an empty message becomes
     * "". login_id and ui_flag are added.
     */
    public static void logCheckMobilePwdRes(String errorCode, String errorMsg) {
        logEventWithError("bsdk_check_mobile_pwd_res", errorCode, errorMsg);
    }

    /**
     * retCode is turned into a string. A null or empty tip becomes "", so error_msg is always
     * present. sendCodeScenario is sent as given. The event is sent even after a failed put.
     */
    public static void logSendCodeRes(int retCode, String tip, String sendCodeScenario) {
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", String.valueOf(retCode));
            data.put("error_msg", TextUtils.isEmpty(tip) ? "" : tip);
            data.put("send_code_scenario", sendCodeScenario);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_send_code_res", data);
    }

    /**
     * A null or empty errCode counts as "0", and that decides result: "1" when errCode ends up
     * "0", otherwise "0". platform is sent only when it equals "douyin" exactly, and auth_list
     * only then and only on success. Example: (null, null, 320, "douyin", "a,b") sends error_code
     * "0", error_msg "", duration 320, result "1", platform "douyin" and auth_list "a,b".
     */
    public static void logAuthorizedPassportLoginRes(String errCode, String errMsg, long duration, String platform, String authKeys) {
        JSONObject data = new JSONObject();
        try {
            errCode = TextUtils.isEmpty(errCode) ? "0" : errCode;
            data.put("error_code", errCode);
            data.put("error_msg", TextUtils.isEmpty(errMsg) ? "" : errMsg);
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("duration", duration);
            data.put("result", "0".equals(errCode) ? "1" : "0");
            if ("douyin".equals(platform)) {
                data.put("platform", platform);
                if ("0".equals(errCode)) {
                    data.put("auth_list", authKeys);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_res", data);
    }

    /**
     * An empty errCode becomes "0" and an empty errMsg becomes "". support is turned into a string
     * under is_support, so 1 gives "1". Unlike logDouyinOneClickStart, there is no event_seq.
     */
    public static void logCheckDouyinOneClickRes(String errCode, String errMsg, String testMark, int support) {
        JSONObject data = new JSONObject();
        try {
            data.put("error_code", TextUtils.isEmpty(errCode) ? "0" : errCode);
            data.put("error_msg", TextUtils.isEmpty(errMsg) ? "" : errMsg);
            data.put("test_mark", testMark);
            data.put("is_support", String.valueOf(support));
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(4));
            data.put("login_type", "douyin_one_click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_douyin_one_click_res", data);
    }

    /**
     * Uses the same fixed login_type and login_way as logDouyinOneClickStart, without event_seq.
     * The send happens even after a failed put.
     */
    public static void logCheckDouyinOneClickStart(String testMark) {
        JSONObject data = new JSONObject();
        try {
            data.put("test_mark", testMark);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(4));
            data.put("login_type", "douyin_one_click");
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_check_douyin_one_click_start", data);
    }

    /**
     * login_way here is the platform of the account being bound, from userInfoData.userType, or an
     * empty string when userInfoData is null. It is not the config service's login way. The whole
     * body, including sendLog, is inside the try.
     */
    public static void logAccountBinding(UserInfoData userInfoData, String accountType) {
        try {
            JSONObject data = new JSONObject();
            String platformName = "";
            if (userInfoData != null) {
                platformName =
                        LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
            }
            data.put("login_way", platformName);
            data.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            data.put("account_type", accountType);
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes ui_flag from the argument rather than from the config service, and sends no login_id,
     * unlike logAccountBinding and logAccountUntie.
     */
    public static void logAccountForciblyBinding(UserInfoData userInfoData, int ui_flag, String accountType) {
        try {
            JSONObject data = new JSONObject();
            String platformName = "";
            if (userInfoData != null) {
                platformName =
                        LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
            }
            data.put("login_way", platformName);
            data.put("ui_flag", ui_flag);
            data.put("account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_forcibly_binding", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as logAccountForciblyBinding plus login_id, under account_untie.
     */
    public static void logAccountUntie(UserInfoData userInfoData, int ui_flag, String accountType) {
        try {
            JSONObject data = new JSONObject();
            String platformName = "";
            if (userInfoData != null) {
                platformName =
                        LoginPlatformUtil.getPlatformNameByUserType(userInfoData.userType);
            }
            data.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            data.put("login_way", platformName);
            data.put("ui_flag", ui_flag);
            data.put("account_type", accountType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_untie", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty object with no context keys.
     */
    public static void logQuoteAccountRead() {
        JSONObject data = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("quote_account_read", data);
    }

    /**
     * Shared by the result reports that carry a plain code and message. A null or empty code
     * becomes "0" and a null or empty message becomes "", so both keys are always present. The
     * event is sent even after a failed put.
     */
    private static void logEventWithError(String event, String code, String msg) {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put(errorCodeKey, TextUtils.isEmpty(code) ? "0": code);
            extraInfo.put(errorMsgKey, TextUtils.isEmpty(msg) ? "": msg);
            extraInfo.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            extraInfo.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, extraInfo);
    }

    /**
     * way is written only when non-empty. page is put unconditionally, so a null page removes its
     * key. The catch is empty, so the event is sent whatever happened.
     */
    public static void logLoginShowClose(String way, String page) {
        JSONObject extraInfo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(way)) {
                extraInfo.put("way", way);
            }
            extraInfo.put("page", page);
            extraInfo.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        } catch (JSONException e) {
        }

        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_show_close", extraInfo);
    }

    /**
     * 进入【账号与安全】页面的事件。
     */
    public static void logBindingManageCardShow() {

        // Sends a fresh empty object, not null.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_manage_card_show", new JSONObject());
    }

    /**
     * 从【账号与安全】关闭页面的事件。
     */
    public static void logBindingManageCardClose() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_manage_card_close", new JSONObject());
    }

    /**
     * 【账号与安全】页点击绑定或解绑的event,这个告诉页面传的是userType  即开始绑定
     */
    public static void logBindingBindClick(boolean isUnbind,int user_type) {
        // action is "unbind" or "bind". account_type is the platform for user_type, while
        // login_way is the current login way from the config service, so the two can differ. A
        // JSONException is swallowed silently and no event is sent.
        JSONObject extra = new JSONObject();
        try {
            extra.put("action", isUnbind?"unbind":"bind");
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            extra.put(LOGIN_WAY, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            extra.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_click", extra);
        } catch (JSONException e) {
        }

    }

    /**
     * 【账号与安全】页绑定账号结果event
     */
    public static void logBindResultByUserType(boolean isSuccess,int user_type,int err_code,String err_msg,int uiFlag) {
        // Only turns user_type into its platform name first, so the event is the same as calling
        // logBindResult with that name.
        logBindResult(isSuccess,LoginPlatformUtil.getPlatformNameByUserType(user_type),err_code,err_msg,uiFlag);

    }

    /**
     * 【账号与安全】页绑定账号结果event
     */
    public static void logBindResult(boolean isSuccess,String typeName,int err_code,String err_msg,int uiFlag) {

        // bind_result is "1" on success and "2" on failure, never "0". err_code is turned into a
        // string, so 0 becomes "0". ui_flag comes from the argument, while login_way and login_id
        // come from the config service.
        JSONObject extra = new JSONObject();
        try {
            extra.put("bind_result", isSuccess?"1":"2");
            extra.put("account_type", typeName);
            extra.put("error_code", String.valueOf(err_code));
            extra.put("error_msg", err_msg);
            extra.put("ui_flag", uiFlag);
            extra.put(LOGIN_WAY, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            extra.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_result", extra);
        } catch (JSONException e) {
        }

    }

    /**
     *【解绑】弹窗显示的event
     */
    public static void logUnbindCardShow(int user_type) {
        // Sends only account_type, derived from user_type, with no login context.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_card_show", extra);
        } catch (JSONException e) {
        }

    }

    /**
     * 【解绑】弹窗取消点的event
     */
    public static void logUnbindCancelClick(int user_type) {
        // The unbind dialog's cancel event, with the same single key as the show event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_cancel_click", extra);
        } catch (JSONException e) {
        }

    }


    /**
     *【解绑】弹窗确定点的event
     */
    public static void logUnbindConfirmClick(int user_type) {
        // The unbind dialog's confirm event, with the same single key as the show event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_confirm_click", extra);
        } catch (JSONException e) {
        }

    }

    /**
     * 【解绑】结果event
     */
    public static void logUnbindResult(boolean isSuccess,int user_type,int err_code,String err_msg,int uiFlag) {
        // Follows logBindResult: unbind_result is "1" or "2", the code is turned into a string,
        // ui_flag comes from the argument, and the login context comes from the config service.
        JSONObject extra = new JSONObject();
        try {
            extra.put("unbind_result", isSuccess?"1":"2");

            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            extra.put("error_code", String.valueOf(err_code));
            extra.put("error_msg", err_msg);
            extra.put("ui_flag", uiFlag);
            extra.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            extra.put(LOGIN_WAY, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_unbind_result", extra);
        } catch (JSONException e) {
        }
    }

    /**
     *【未实名认证，保留近期账号】弹窗出现的event
     */
    public static void logReserveShow(int user_type) {
        // Sends only account_type, derived from user_type. A JSONException cancels the event
        // silently.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_reserve_show", extra);
        } catch (JSONException e) {
        }
    }


    /**
     *【未实名认证，保留近期账号】我知道了
     */
    public static void logKnownClick(int user_type) {
        // Uses the same single-key payload as logReserveShow, under its own event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_known_click", extra);
        } catch (JSONException e) {
        }
    }


    /**
     * 【该账号已绑定其他用户】弹窗出现
     */
    public static void logConflictShow(int user_type) {
        // Sends only account_type. Like the other binding dialog events, it sends nothing if the
        // put fails.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_show", extra);
        } catch (JSONException e) {
        }
    }

    /**
     * 【该账号已绑定其他用户】弹窗取消点击
     */
    public static void logConflictCancelClick(int user_type) {
        // Sends only account_type, under the conflict cancel event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_cancel_click", extra);
        } catch (JSONException e) {
        }
    }


    /**
     * 【该账号已绑定其他用户】弹窗确认点击
     */
    public static void logConflictConfirmClick(int user_type) {
        // Sends only account_type, under the conflict confirm event.
        JSONObject extra = new JSONObject();
        try {
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_conflict_confirm_click", extra);
        } catch (JSONException e) {
        }

    }

    /**
     * 【抖音实名认证】页“一键认证”按钮点击event
     */
    public static void logDouyinRealNameOneKeyClick() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }


    /**
     * 【抖音实名认证】页“手动输入”按钮点击event
     */
    public static void logDouyinRealNameManualInputClick() {
        // Sends a null payload.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }
    /**
     * 【抖音一键登陆】展示上报 上报展示支持哪些登陆方式
     */

    public static void logOneClickLoginShow(String[] support,String[] unsupport) {
        // Sends the same login_way_showed and login_way_hidden arrays as sendLoginShowWayLog, but
        // under bsdk_douyin_one_click_login_show and with no login context. A null array leaves
        // its key out.
        JSONObject extra = new JSONObject();
        try {
            if(support != null){
                JSONArray array = new JSONArray();
                for (int i = 0; i < support.length; i++) {
                    array.put(support[i]);
                }
                extra.put("login_way_showed", array);
            }
            if(unsupport != null){
                JSONArray array = new JSONArray();
                for (int i = 0; i < unsupport.length; i++) {
                    array.put(unsupport[i]);
                }
                extra.put("login_way_hidden", array);
            }

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_douyin_one_click_login_show", extra);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Failures, including any thrown by sendLog, are caught as Exception and logged at error level
     * instead of being printed.
     */
    public static void logAdminShow(String way){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", way);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * is_mobile_bind is the string "1" or "0".
     */
    public static void logAdminPasswordSetClick(boolean has_mobile){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_mobile_bind", has_mobile?"1":"0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * code + "" turns the int into a string, so 3 gives "3". msg is sent as given.
     */
    public static void logAdminPasswordSetAlert(int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_alert", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The account type is sent under the key 3rd_party_account_type.
     */
    public static void logAdmin3partyBindClick(String account_type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("3rd_party_account_type", account_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_3party_bind_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Sends an empty payload. The other click, show and countdown events in this group follow the
     * same pattern.
     */
    public static void logBindVerifyOldNumShow(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyOldNumSmsSendClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * is_success is the string "1" or "0", and the code is turned into a string with + "", so 0
     * becomes "0".
     */
    public static void logBindVerifyOldNumSmsSendResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyOldNumCountdownOver(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_countdown_over", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyOldNumConfirmClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_confirm_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Follows the same field rules as logBindVerifyOldNumSmsSendResult, under the confirm event.
     */
    public static void logBindVerifyOldNumConfirmResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * source is the only key. A null source sends an empty object.
     */
    public static void logBindVerifyNewNumShow(String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyNewNumSmsSendClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Follows the same field rules as the old-number SMS result, under the new-number event.
     */
    public static void logBindVerifyNewNumSmsSendResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyNewNumCountdownOver(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_SMSsend_countdown_over", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyNewNumConfirmClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Follows the same field rules as the other confirm results: string flags and a stringified
     * code.
     */
    public static void logBindVerifyNewNumConfirmResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Sends the same event as logBindVerifyNewNumConfirmResult, but the error fields come from the
     * GSDKError unconverted and are absent when error is null.
     */
    public static void logBindVerifyNewNumConfirmError(boolean is_success, GSDKError error){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            if(error != null){
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Sends an empty payload.
     */
    public static void logPasswordSetShow(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logPasswordSetSmsSendClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * is_success is "1" or "0", and the code is stringified.
     */
    public static void logPasswordSetSmsSendResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logPasswordSetCountdownOver(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_SMSsend_countdown_over", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logPasswordSetConfirmClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Follows the same field rules as logPasswordSetSmsSendResult, under the confirm result event.
     */
    public static void logPasswordSetConfirmResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The error variant of the confirm result, with the same rules as
     * logBindVerifyNewNumConfirmError.
     */
    public static void logPasswordSetConfirmError(boolean is_success, GSDKError error){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            if(error!= null){
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Sends an empty payload. The cancel and unbind clicks below send event names that extend this
     * one's name.
     */
    public static void log3partyUnbindAuthShow(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The method name says click, but the event sent is 3party_unbind_auth_show_cancel.
     */
    public static void log3partyUnbindAuthCancelClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show_cancel", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The method name says click, but the event sent is 3party_unbind_auth_show_unbind.
     */
    public static void log3partyUnbindAuthUnbindClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show_unbind", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void log3partyBindPhoneShow(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_phone_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * is_success is "1" or "0". The error fields come from the GSDKError as returned and are
     * absent when it is null. account and action_type are sent as given.
     */
    public static void log3partyBindResultWithError(boolean is_success, GSDKError error,String account,String action_type){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            if(error != null){
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            jsonObject.put("3rd_party_account_type", account);
            jsonObject.put("action_type", action_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * Sends the same event as log3partyBindResultWithError, but the code is always present, as a
     * string.
     */
    public static void log3partyBindResult(boolean is_success, int errorCode, String errorMsg, String account, String action_type){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", errorCode+"");
            jsonObject.put("error_msg", errorMsg);
            jsonObject.put("3rd_party_account_type", account);
            jsonObject.put("action_type", action_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * The device name goes under current_device_name here, but under device_name in the unauth
     * events.
     */
    public static void logLoginManageCardShow(String device_name) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("current_device_name", device_name);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_manage_card_show", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * device_name and last_login_time are sent as given. A null value drops its key.
     */
    public static void logUnauthClick(String device_name, String last_login_time) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("device_name", device_name);
            extra.put("last_login_time", last_login_time);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_click", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logUnauthConfirmCardShow() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_confirm_card_show", null);
    }
    public static void logUnauthCancelClick() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_cancel_click", null);
    }
    /**
     * Uses the same two keys as logUnauthClick, under the confirm event.
     */
    public static void logUnauthConfirmClick(String device_name, String last_login_time) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("device_name", device_name);
            extra.put("last_login_time", last_login_time);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_confirm_click", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int MODE_THREE = 3;

    /**
     * All five values are strings sent as given, so the format of isSuccess is whatever the caller
     * chose. Null values drop their keys.
     */
    public static void reportUnauthResult(String deviceName, String lastLoginTime, String isSuccess,
                                          String errorCode, String errorMsg) {
        try {
            JSONObject object = new JSONObject();
            object.put("device_name", deviceName);
            object.put("last_login_time", lastLoginTime);
            object.put("is_success", isSuccess);
            object.put("error_code", errorCode);
            object.put("error_msg", errorMsg);

            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_result", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUserCenterCardShow() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_card_show", null);
    }

    /**
     * page_type is fixed at 1 in both card events.
     */
    public static void reportCardClose(String card) {
        try {
            JSONObject object = new JSONObject();
            object.put("card", card);
            object.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_close_click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same payload as reportCardClose, under card_back_click.
     */
    public static void reportCardBack(String card) {
        try {
            JSONObject object = new JSONObject();
            object.put("card", card);
            object.put("page_type", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("card_back_click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a position name to an event name and sends it with a null payload. Example:
     * "logout_pos" sends usercenter_account_logout_click.
     */
    public static void reportUserCenterClick(String position) {
        String event_name = "";
        // position must not be null: a switch on a null String throws NullPointerException. A
        // position that matches no case leaves event_name at its empty initial value.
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
        // Runs with whatever name the switch picked, including the empty initial value.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event_name, null);
    }

    /**
     * 登出结果
     */
    public static void reportLogoutResult(String errorCode, String errorMsg) {
        // Both values are strings passed through, and null ones drop their keys.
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
        // status is "1" or "0", and ui_flag is the constant string "1", not the config service's
        // number. Any exception on the way is caught and logged as a warning, so no event is sent
        // in that case.
        final String EVENT_NAME = "age_gate_is_passed";
        try {
            SharedPreferences sp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE);
            // This method only reads the count, defaulting to 0 when the key is unset.
            int repeatCnt=sp.getInt(AGE_GATE_REPEAT_CNT_KEY,0);
            JSONObject params = new JSONObject();
            params.put("status", isPass ? "1" : "0");
            params.put("ui_flag", "1");
            params.put("repeat_cnt", repeatCnt);
            // window_type comes from the age-gate service's default strategy at send time.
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
        // Same structure as reportAgeGatePassed, with status saying whether the gate is required.
        final String EVENT_NAME = "age_gate_is_required";
        try {
            SharedPreferences sp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getSharedPreferences("tt_game", Context.MODE_PRIVATE);
            int repeatCnt=sp.getInt(AGE_GATE_REPEAT_CNT_KEY,0);
            JSONObject params = new JSONObject();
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
     * How long the compliance page of the login panel was shown before it was left, in ms.
     */
    public static void reportComplianceShowDuration(long duration) {
        // duration is written even when it is 0. login_id from the config service is the only
        // other key.
        try {
            JSONObject params = new JSONObject();
            params.put("duration", duration);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("compliance_show_duration", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The age gate was shown on the compliance page; isChecked is its box's state when shown.
     */
    public static void reportAgeGateShow(boolean isChecked) {
        // is_checked is the number 1 or 0, while reportAgeGateAgree sends status as the string "1"
        // or "0".
        try {
            JSONObject params = new JSONObject();
            params.put("is_checked", isChecked ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_show", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The user agreed (or did not agree) to the age gate on the compliance page.
     */
    public static void reportAgeGateAgree(boolean isAgree) {
        // status is the string "1" or "0".
        try {
            JSONObject params = new JSONObject();
            params.put("status", isAgree ? "1" : "0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_agree", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * A button of the compliance page: its kind (0 back, 1 continue), its name, how many protocols
     * were checked and which.
     */
    public static void reportProtocolClick(int type, String button, int checkedCount, int[] checkedIndexes) {
        // type, button and checked_count are sent as given; checked_count is not recomputed from
        // the array.
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("button", button);
            params.put("checked_count", checkedCount);
            JSONArray indexes = new JSONArray();
            // checked_index is always written: {0, 2} gives [0,2], and a null array gives [].
            if (checkedIndexes != null) {
                for (int index : checkedIndexes) {
                    indexes.put(index);
                }
            }
            params.put("checked_index", indexes);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("protocol_click", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The user accepted every protocol of the compliance page.
     */
    public static void reportComplianceAccept() {
        // login_id is the only key.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("compliance_accept", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 开始输入手机号
     */
    public static void reportInputPhoneNumberStart() {
        // Fills login_id, ui_flag, login_way for user type 2 and the fixed login_type "home". The
        // send sits outside the try, so a failed put still sends what was filled.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_phone_number_start", params);
    }

    /**
     * This overload sends input_verification_code_start with input_type 0 and login_type
     * "verification_code". The overload that takes a long sends a different event name and
     * different keys.
     */
    public static void reportInputVerificationCodeStart() {
        try {
            JSONObject params = new JSONObject();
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

    /**
     * Uses the fixed login_type "account_password" and login_way for user type 2.
     */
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
        // ui_flag is the constant 1 here, not the config value.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_begin", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * login_status is 1 on success and 2 on failure.
     */
    public static void reportSwitchAccountCheckResult(boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            params.put("login_status", isSuccess ? 1 : 2);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_check_res", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * A null code or message becomes "". The message key is error_message, not error_msg as
     * elsewhere.
     */
    public static void reportSwitchAccountLogoutCurrentResult(boolean isSuccess, String errorCode, String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", 1);
            params.put("is_success", isSuccess ? 1 : 0);
            params.put("error_code", errorCode == null ? "" : errorCode);
            params.put("error_message", errorMessage == null ? "" : errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("switchacc_logout_current_res", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Both types are lower-cased, so "Phone" becomes "phone". A null type throws inside the try,
     * so nothing is sent and a warning is logged. ui_flag is the constant 1.
     */
    public static void reportAccountBindingChangeConfirm(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("ccount_binding_change_confirm", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Uses the same lower-casing and null behavior as reportAccountBindingChangeConfirm, under the
     * cancel event.
     */
    public static void reportAccountBindingChangeCancel(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_change_cancel", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Uses the same lower-casing and null behavior, under the show event.
     */
    public static void reportAccountBindingChangeShow(String curAccountType, String destAccountType) {
        try {
            JSONObject params = new JSONObject();
            params.put("ui_flag", 1);
            params.put("cur_account_type", curAccountType.toLowerCase());
            params.put("destn_account_type", destAccountType.toLowerCase());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_change_show", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Sends an empty object.
     */
    public static void reportResetCall() {
        try {
            JSONObject params = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("reset_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_success is 1 or 0, and error_code stays a number. reset_type is written only when
     * errorCode is 0, regardless of isSuccess, so (0, msg, false, true) still sends reset_type
     * "guest".
     */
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
        // The caller supplies the event name. ui_flag is the constant 0. status is 0 on success
        // and 1 on failure, the reverse of is_success in reportLoginResultEvent.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", 0);
            params.put("status", isSuccess ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 上报当前登录方式的事件
     */
    public static void reportLoginWayEvent(String method) {
        // Uses the same context keys as reportLoginWayStatusEvent, without a status.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 上报当前登录方式的结果，包含是否成功及错误信息
     */
    public static void reportLoginResultEvent(String method, boolean isSuccess, String errorCode, String errorMsg) {
        // A null errorCode becomes "0" and a null errorMsg becomes "", so both keys are always
        // present. is_success is 1 or 0, and ui_flag is the constant 0.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", 0);
            params.put("is_success", isSuccess ? 1 : 0);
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
        // is_select is 1 when checked and 0 when unchecked.
        try {
            JSONObject params = new JSONObject();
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
        // status is turned into a string by concatenation, so 2 gives "2". login_way is the
        // platform name for loginWayType.
        try {
            JSONObject params = new JSONObject();
            params.put("status", "" + status);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", page);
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
        // The code is turned into a string, and the message and reason pass through. The
        // no-argument reportSendEmailCode sends the same event name with timestamp and page
        // instead of error fields.
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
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
        // Differs from reportLoginResultEvent only in taking login_way from LoginPlatformUtil for
        // a fixed user type instead of from the config service. A null code and message get the
        // same "0" and "" defaults.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(17));
            params.put("ui_flag", 0);
            params.put("is_success", isSuccess ? 1 : 0);
            params.put("error_code", (errorCode == null) ? "0" : errorCode);
            params.put("error_msg", (errorMsg == null) ? "" : errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(method, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The context-only counterpart of reportTypedLoginResult.
     */
    public static void reportTypedLoginEvent(String method) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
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
        // MONET is added in every flavor here, unlike the login_show reports, which add it only in
        // the CN flavor. The send sits outside the try.
        JSONObject params = new JSONObject();
        try {

            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "phone_one_click");
            params.put("MONET", getMobileDataType());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_start", params);
    }

    /**
     * 一键登录获取授权码成功
     */
    public static void reportMobileOneClickRequestSuccess() {
        // Uses the same fixed keys and MONET as the request start event. The event is sent even
        // after a failed put.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_success", object);
    }

    /**
     * 一键登录获取授权码失败
     */
    public static void reportMobileOneClickRequestFail(GSDKError error, long duration) {
        // The error fields are stringified, with "" for null texts, and are absent when error is
        // null. duration is written even when it is 0.
        JSONObject object = new JSONObject();
        try {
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
            object.put("duration", duration);
            object.put("MONET", getMobileDataType());

        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_one_click_request_fail", object);
    }

    /**
     * 调用一键登录的接口开始
     */
    public static void reportOneClickLoginStart() {
        // login_type and login_way come from the config service, unlike the phone one-click
        // request reports, which use fixed values.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_start", object);
    }

    /**
     * 一键登录的结果成功
     */
    public static void reportOneClickLoginSuccess() {
        // Uses the same context keys as reportOneClickLoginStart.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_success", object);
    }

    /**
     * 一键登录的结果失败
     */
    public static void reportOneClickLoginFail(GSDKError error) {
        // Uses the same error-field rules as reportMobileOneClickRequestFail, plus the login type,
        // way and event sequence from the config service.
        JSONObject object = new JSONObject();
        try {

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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_one_click_login_fail", object);
    }

    public static final String EVENT_DOUYIN_ONE_CLICK_FAIL = "douyin_one_click_fail";
    public static final String EVENT_DOUYIN_ONE_CLICK_SUCCESS = "douyin_one_click_success";
    public static final String EVENT_ACCOUNT_BINDING = "account_binding";
    public static final String EVENT_ACCOUNT_FORCIBLY_BINDING = "account_forcibly_binding";
    public static final String EVENT_ACCOUNT_UNTIE = "account_untie";
    public static final String EVENT_QUOTE_ACCOUNT_READ = "quote_account_read";
    public static final String EVENT_LOGIN_CALL = "login_call";
    public static final String EVENT_BSDK_LOGIN_CALL = "bsdk_login_call";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_SHOW = "account_binding_change_show";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_CONFIRM = "ccount_binding_change_confirm";
    public static final String EVENT_ACCOUNT_BINDING_CHANGE_CANCEL = "account_binding_change_cancel";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_IS_ONE_CLICK_LOGIN = "is_one_click_login";
    /**
     * Equals the literal user type 2 that the phone-number, verification-code and phone one-click
     * reports pass to LoginPlatformUtil.getPlatformNameByUserType. Those calls use the literal,
     * not this field.
     */
    public static final int USER_TYPE_MOBILE = 2;
    public static final String EVENT_GUEST_BIND_SHOW = "guest_bind_show";

    /**
     * 点击下一步按钮业务上报埋点
     * @param page 国内版作为 login_type 上报，海外版作为 page 上报
     */
    public static void reportClickNextButton(String page) {
        // Exactly one of login_type and page carries the argument, chosen by flavor. login_way is
        // the config service's value. The send happens even after a failed put.
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            if (FlavorUtilKt.isCnFlavor()) {
                params.put("login_type", page);
            } else {
                params.put("page", page);
            }
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_click_next_button", params);
    }

    /**
     * 发送验证码业务上报埋点
     */
    public static void sendDefaultVerificationCodeStart() {
        // Passes null, so sendVerificationCodeStart starts from an empty object and the event
        // carries only its four common keys.
        sendVerificationCodeStart((JSONObject) null);
    }

    /**
     * 发送验证码业务上报埋点
     */
    public static void reportVerificationCodeStartAuto(int isAuto) {
        // is_auto is put into the object that is handed on. If that put fails, the common keys are
        // still added to the same object and the event is still sent.
        JSONObject params = new JSONObject();
        try {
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
        // Writes the common keys into the caller's object itself, not into a copy, so a caller
        // that passes its own object finds it filled afterwards. A key of the same name already in
        // params is overwritten.
        try {
            if (params == null) {
                params = new JSONObject();
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "verification_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * 验证码业务上报埋点
     */
    public static void reportVerificationCodeFail(GSDKError e, long duration) {
        // Passes no extra params and the caller's duration, which is dropped when it is 0.
        sendVerificationCodeFail(null, e, duration);
    }

    /**
     * 验证码业务上报埋点 接口错误码
     */
    public static void reportVerificationCodeError(GSDKError e, int vc_code_type, String scence) {
        // vc_code_type is always written, and scence only when it is non-empty, under that exact
        // key. The duration passed is 0, so no duration key is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("vc_code_type", vc_code_type);
            if (!TextUtils.isEmpty(scence)) {
                params.put("scence", scence);
            }
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
        sendVerificationCodeFail(params, e, 0);
    }

    /**
     * 验证码业务上报埋点
     */
    private static void sendVerificationCodeFail(JSONObject params, GSDKError e, long duration) {
        // The error fields are stringified, with "" for null texts. duration appears only when
        // non-zero, so reportVerificationCodeError never sends it.
        try {
            if (params == null) {
                params = new JSONObject();
            }
            if (e != null) {
                params.put("error_g_code", String.valueOf(e.getCode()));
                params.put("error_g_msg", null == e.getMessage() ? "" : e.getMessage());
                params.put("error_code", String.valueOf(e.getExtraErrorCode()));
                params.put("error_msg", null == e.getExtraErrorMessage() ? "" : e.getExtraErrorMessage());
                params.put("error_extra", null == e.getAdditionalInfo() ? "" : e.getAdditionalInfo());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
            params.put("login_type", "verification_code");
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
        // Shares its event name with reportGetVerificationCodeSuccess, but carries login_type,
        // login_way and event_seq instead of timestamp and page.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", "verification_code");
            params.put("login_way", LoginPlatformUtil.getPlatformNameByUserType(2));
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
        // Sends the login context from the config service only.
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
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
        // Uses the same context keys as reportPassportLoginStart.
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
        // The error fields are stringified, with "" for null texts, and are absent when e is null.
        // The context keys follow them.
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
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_mobile_passport_login_fail", params);
        } catch (Exception exception) {
            LoginLogger.w("gsdk_account_app_log_transfer", exception);
        }
    }

    /**
     * 密码登录上报埋点
     */
    public static void reportPwdLoginStart() {
        // Sends the login context from the config service only.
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
        // Uses the same context keys as reportPwdLoginStart.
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
        // Uses the same error-field rules as reportPassportLoginFail.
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
        // page is added only in the i18n flavor, from the config service's login page. The send
        // sits outside the try.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_authorized_passport_login_start", params);
    }

    /**
     * 授权登录上报埋点
     */
    public static void reportAuthorizedLoginSuccess() {
        // Uses the same keys and flavor rule as reportAuthorizedLoginStart.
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
        // Adds the usual error fields before the context, and page in the i18n flavor. The event
        // is sent even after a failed put.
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
        // Sends the login context only. The send sits inside the try.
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
        // Uses the same context keys as reportLoginStart.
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
        // login_from is the caller's string, and null drops it.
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
        // An associatedType of 0 means no extra object.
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
        // is_bind is 0 when userType is 1 and 1 for any other value, so 5 gives 1. timestamp is
        // the current wall-clock time in milliseconds.
        try {
            JSONObject params = new JSONObject();
            params.put("page_level", pageLevel);
            // page_id is whatever Constants.getPageMap().get(pageName) returns. A null result
            // drops the key.
            params.put("page_id", Constants.getPageMap().get(pageName));
            params.put("page_name", pageName);
            params.put("button_name", buttonName);
            params.put("is_bind", userType == 1 ? 0 : 1);
            params.put("user_type", LoginPlatformUtil.getPlatformNameByUserType(userType));
            params.put("timestamp", System.currentTimeMillis());
            JSONObject extra = new JSONObject();
            if (associatedType != 0) {
                extra.put("associated_type", associatedType);
            }
            // extra is attached only when it holds a key, which happens only for a non-zero
            // associatedType.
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
        // Uses the same page keys as reportButtonClickWithExtra, without button_name, is_bind or
        // extra.
        try {
            JSONObject params = new JSONObject();
            params.put("page_level", pageLevel);
            params.put("page_id", Constants.getPageMap().get(pageName));
            params.put("page_name", pageName);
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
        // timestamp is the only key.
        try {
            JSONObject params = new JSONObject();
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
        // Sends duration as given plus the current time.
        try {
            JSONObject params = new JSONObject();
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
        // The error fields are stringified, with "" for null texts. duration and timestamp are
        // always written.
        try {
            JSONObject params = new JSONObject();
            if (error != null) {
                params.put("error_g_code", String.valueOf(error.getCode()));
                params.put("error_g_msg", null == error.getMessage() ? "" : error.getMessage());
                params.put("error_code", String.valueOf(error.getExtraErrorCode()));
                params.put("error_msg", null == error.getExtraErrorMessage() ? "" : error.getExtraErrorMessage());
                params.put("error_extra", null == error.getAdditionalInfo() ? "" : error.getAdditionalInfo());
            }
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
        // input_type is fixed at 0.
        try {
            JSONObject params = new JSONObject();
            params.put("input_type", 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_input_verification", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    public static final String PASSWORD = "password";
    public static final String MESSAGE = "message";
    public static final String KEY_INPUT_DURATION = "input_duration";
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;

    public static final String USER_DEL_START = "user_del_start";
    public static final String EVENT_GUEST_CONTINUE = "bsdk_guest_continue";
    public static final String EVENT_CHECK_MOBILE_PWD_RES = "bsdk_check_mobile_pwd_res";
    public static final String EVENT_SEND_CODE_RES = "bsdk_send_code_res";
    public static final String EVENT_AUTHORIZED_PASSPORT_LOGIN_RES = "bsdk_authorized_passport_login_res";
    public static final String EVENT_CHECK_DOUYIN_ONE_CLICK_RES = "bsdk_check_douyin_one_click_res";

    /**
     * error_code stays an int here, unlike the stringified codes in most failure reports.
     */
    public static void reportPassportRegisterFail(int errorCode, String errorMessage, int vcCodeType) {
        try {
            JSONObject params = new JSONObject();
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

    /** A passport registration (login by code) call; paramEmpty marks a call refused for empty input. */
    public static void reportPassportRegisterCall(int vcCodeType, boolean paramEmpty) {
        // paramEmpty becomes 1 or 0 under param_empty. The null error arguments keep the error
        // keys out.
        reportPassportEvent(bsdkPassportRegisterCall, vcCodeType, paramEmpty ? 1 : 0, null, null);
    }

    public static void reportPassportRegisterSuccess(int vcCodeType) {
        // A null paramEmpty leaves param_empty out.
        reportPassportEvent(bsdkPassportRegisterSuccess, vcCodeType, null, null, null);
    }

    /** A passport check of a verification code; paramEmpty marks a call refused for empty input. */
    public static void reportPassportCheckInfoRequest(int vcCodeType, boolean paramEmpty) {
        reportPassportEvent(bsdkPassportCheckInfoRequest, vcCodeType, paramEmpty ? 1 : 0, null, null);
    }

    public static void reportPassportCheckInfoSuccess(int vcCodeType) {
        reportPassportEvent(bsdkPassportCheckInfoSuccess, vcCodeType, null, null, null);
    }

    public static void reportPassportCheckInfoFail(int vcCodeType, int errorCode, String errorMessage) {
        // Sends no param_empty. The code and message are both written.
        reportPassportEvent(bsdkPassportCheckInfoFail, vcCodeType, null, errorCode, errorMessage);
    }

    /**
     * The boxed Integer arguments let null mean "leave out". param_empty is written only for a
     * non-null paramEmpty, and error_code and error_msg only for a non-null errorCode, so a
     * message is never sent without a code. A null errorMessage alongside a code drops error_msg.
     */
    private static void reportPassportEvent(String event, int vcCodeType, Integer paramEmpty, Integer errorCode, String errorMessage) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            if (paramEmpty != null) {
                params.put("param_empty", paramEmpty);
            }
            if (errorCode != null) {
                params.put("error_code", errorCode);
                params.put("error_msg", errorMessage);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Sends login_id, login_way and ui_flag from the config service.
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

    /**
     * Uses the same context keys as reportRegisterCall.
     */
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

    /**
     * error_code stays an int.
     */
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
     * status is 0 when blocked and 1 otherwise. type is sent as given under user_type.
     */
    public static void reportCheckRegisterCall(int type, boolean isBlock) {
        try {
            JSONObject params = new JSONObject();
            params.put("user_type", type);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("status", isBlock ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("check_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The type argument goes under result and phoneNumStatus under user_type, while isExist
     * becomes is_registered 1 or 0. Callers must pass the arguments in this order.
     */
    public static void reportCheckRegisterResult(boolean isExist, int type, int errorCode, String errorMessage, int phoneNumStatus) {
        try {
            JSONObject params = new JSONObject();
            params.put("result", type);
            params.put("is_registered", isExist ? 1 : 0);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("error_code", errorCode);
            params.put("user_type", phoneNumStatus);
            params.put("error_msg", errorMessage);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("check_register_result", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * is_account_blank is 0 when isSuccess is true and 1 when it is false. type "mobile" and
     * is_open_api 0 are fixed.
     */
    public static void reportModifyAccountInputCheck(String seqID, boolean isSuccess) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            params.put("is_account_blank", isSuccess ? 0 : 1);
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_input_check", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same fixed type and is_open_api as the input check, plus seq_id, login_way and the
     * current time.
     */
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

    /**
     * Uses the same keys as reportModifyAccountCall.
     */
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

    /**
     * Adds the code, as a string, and the message to the reportModifyAccountCall keys.
     */
    public static void reportModifyAccountFail(int code, String message, String seqID) {
        JSONObject params = new JSONObject();
        try {
            params.put("seq_id", seqID);
            params.put("type", "mobile");
            params.put("is_open_api", 0);
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("timestamp", System.currentTimeMillis());
            params.put("error_code", String.valueOf(code));
            params.put("error_msg", message);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("modify_account_fail", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * type is sent under bind_way.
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
     * status is sent under bind_way.
     */
    public static void reportChangeBindGetVerificationSuccess(long duration, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("duration", duration);
            jsonObject.put("bind_way", status);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_get_verification_success", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The error fields are stringified, with "" for null texts. status goes under bind_way.
     */
    public static void reportChangeBindGetVerificationFail(GSDKError error, String status, long duration) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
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
     * status goes under bind_way, and inputType is sent as given.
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
     * Sends duration and the current time.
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
    /**
     * Sends duration and the current time.
     */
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

    /**
     * status goes under fail_path.
     */
    public static void reportChangePhoneVerificationFail(GSDKError error, long duration,  String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("duration", duration);
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("fail_path", status);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_phone_verification_fail", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * status goes under bind_type.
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

    /**
     * status goes under bind_type.
     */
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
    /**
     * fromType goes under bind_type and status under fail_path, unlike reportChangeBindStart,
     * where status fills bind_type.
     */
    public static void reportChangeBindFail(GSDKError error, long duration, String fromType, String status) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (error != null) {
                jsonObject.put("error_g_code", String.valueOf(error.getCode()));
                jsonObject.put("error_g_msg", error.getMessage() == null ? "" : error.getMessage());
                jsonObject.put("error_code", String.valueOf(error.getExtraErrorCode()));
                jsonObject.put("error_msg", error.getExtraErrorMessage() == null ? "" : error.getExtraErrorMessage());
                jsonObject.put("error_extra", error.getAdditionalInfo() == null ? "" : error.getAdditionalInfo());
            }
            jsonObject.put("duration", duration);
            jsonObject.put("bind_type", fromType);
            jsonObject.put("fail_path", status);
            jsonObject.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_change_bind_fail", jsonObject);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }
    /**
     * pass_sign_in_status is 1 or 0, but the event name is the success event in both cases. The
     * send sits outside the try.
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_pass_sign_in_status_success", params);
    }

    /**
     * The error fields follow the page key and are absent when error is null.
     */
    public static void reportPassSignInStatusFail(GSDKError error) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_pass_sign_in_status_fail", params);
    }

    /**
     * receive_status is 1 or 0.
     */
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_receive_email_res", params);
    }

    /**
     * duration goes under input_duration.
     */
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
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_input_auth", params);
    }

    /**
     * page is the only key.
     */
    public static void reportPassBindShow() {
        JSONObject params = new JSONObject();
        try {
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_bind_show", params);
    }

    /**
     * The duration argument is written under timestamp.
     */
    public static void reportInputEmailStart(long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("timestamp", duration);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("input_email_start", params);
    }

    /**
     * Sends inputverification_code_start, the text of inputVerificationCodeStartCompact, and
     * writes duration under timestamp.
     */
    public static void reportInputVerificationCodeStart(long duration) {
        try {
            JSONObject params = new JSONObject();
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
     * The id is turned into a string, so 42 gives "42". page is the fixed "pass_email_code".
     */
    public static void reportDeleteCancelShow(long id) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            params.put("pass_id","" + id);
            params.put("page", "pass_email_code");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_show", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }


    }
    /**
     * type goes under op_type, with the same fixed page as reportDeleteCancelShow.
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

    /**
     * The id is sent as a string under pass_id.
     */
    public static void reportDeleteCancelSuccess(long id) {
        try {
            JSONObject params = new JSONObject();
            params.put("pass_id","" + id);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("pass_del_cancel_success", params);
        } catch (Exception e){
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The id is sent as a string. The error fields are stringified, with "" for null texts.
     */
    public static void reportDeleteCancelFail(long id, GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            params.put("pass_id","" + id);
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
     * Shares its event name with reportSendEmailCode(int, String, String), here with timestamp,
     * login_id and page.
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

    /**
     * Shares its event name with reportVerificationCodeSuccess, with timestamp and page instead of
     * login type, way and sequence.
     */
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
     * Shares its event name with sendVerificationCodeFail. The error fields follow the same null
     * rules, with timestamp and page instead of login type and way.
     */
    public static void reportGetVerificationCodeFail(GSDKError e) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());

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
