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

    private static final String appLogTransfer = "gsdk_account_app_log_transfer";

    public static final String originalPage = "original_page";

    public static final String directPage = "direct_page";

    public static final String buttonId = "button_id";

    public static final String linkDirect = "link_direct";

    public static final String vcCodeType = "vc_code_type";

    public static final String errorMsgKey = "error_msg";

    public static final String errorCodeKey = "error_code";

    public static final String isOneClickLoginKey = "is_one_click_login";

    public static final String loginShowDurationKey = "login_show_duration";

    public static final String INPUT_DURATION = "input_duration";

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
     * Sends the "login_call" event at the moment a login flow begins. When the UI flag is 0, the
     * login event sequence advances here, before the payload reads it, so this event carries the
     * new value of event_seq.
     */
    public static void sendLoginCallLog() {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 0) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }

        // Custom app-log headers are refreshed before the event is built, so the send below goes
        // out with the current header values.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        //发送事件
        JSONObject loginCallLogs = new JSONObject();
        try {
            loginCallLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            // The UI flag is read again here instead of reusing the earlier check. The same
            // service value therefore decides both the sequence step and which fields get
            // included.
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginCallLogs.put("ui_flag", flag);
            // login_way, login_type and event_seq are attached only when the flag is 0. For any
            // other flag the event carries just login_id, ui_flag and clientuuid.
            if (flag == 0) {
                loginCallLogs.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
                loginCallLogs.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                loginCallLogs.put("event_seq", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginEventSeq());
            }

            loginCallLogs.put("clientuuid", ModuleManager.INSTANCE.getService(INetService.class).getClientUUID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This local constant equals the class constant loginCall. Both must stay equal for the
        // event name to match.
        final String LOGIN_CALL = "login_call";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_CALL, loginCallLogs);
    }

    /**
     * This method builds the same payload as sendLoginCallLog, with three differences. It never
     * advances the event sequence, it omits clientuuid, and it sends under "bsdk_login_call"
     * instead. With flag 0, event_seq is therefore whatever value was last set.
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

        // This local constant equals the class constant bsdkLoginCall.
        final String BSDK_LOGIN_CALL = "bsdk_login_call";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(BSDK_LOGIN_CALL, bsdkLoginCallLogs);
    }

    /**
     * Sends "login_show" for a login page. The odinId argument is stored under the "page" key, and
     * loginWayPosition is stored under "source".
     */
    public static void sendLoginShowLog(String odinId, String loginWayPosition) {
        JSONObject loginShowLogs = new JSONObject();
        try {
            loginShowLogs.put("page", odinId);
            loginShowLogs.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            int flag = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag();
            loginShowLogs.put("ui_flag", flag);
            loginShowLogs.put("source", loginWayPosition);

            // The MONET field is added only on the CN flavor. It holds the value of
            // getMobileDataType, which is not declared in this class.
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
     * This is a variant of "login_show" that also lists which login ways were shown and which were
     * hidden. A null array leaves its key out entirely. An empty array produces an empty JSON
     * array.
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
                // Elements are copied in array order, so the JSON list keeps the order the caller
                // supplied. A null element is put as it is.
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

        // All three show methods use the same event name. Receivers can only tell them apart by
        // which optional fields are present.
        final String LOGIN_SHOW = "login_show";
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_SHOW, loginShowLogs);

    }

    /**
     * This is the fullest "login_show" variant. It adds login_duration, taken from time, and
     * duration, taken from input. A value of 0 means "not measured" and drops the key. For
     * example, time=1500 and input=0 produce only login_duration:1500.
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
     * Sends "login_more_click". Unlike the other methods, the send happens inside the try block.
     * If a put throws, no event is sent at all.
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
     * Sends the "login" event with defaults. The fast login value is 0, the position is empty so
     * its key is left out, it is not a one-click login, and both durations are 0 so their keys are
     * left out.
     */
    public static void sendDefaultLoginLog() {
        sendLoginLog(0, "", false);
    }

    /**
     * This forwards to sendLoginDurationLog with both durations set to 0, so neither duration key
     * appears.
     */
    public static void sendLoginLog(int isFastLogin, String loginWayPosition, boolean isOneClickLogin) {
        sendLoginDurationLog(isFastLogin, loginWayPosition, isOneClickLogin, 0L, 0L);
    }

    /**
     * Sends the "login" event for a completed login and then records the login way. When the UI
     * flag is 1, the sequence advances here. This mirrors sendLoginCallLog, which advances it for
     * flag 0, so each flag gets one step across the pair.
     */
    public static void sendLoginDurationLog(int isFastLogin, String loginWayPosition, boolean isOneClickLogin, long loginShowDuration, long inputDuration) {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() == 1) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginEventSeq();
        }
        // The login way is read once and reused for the event and for LoginWayRecorder. The value
        // sent and the value recorded therefore always match.
        String loginWay = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay();
        //发送事件
        JSONObject loginLogs = new JSONObject();
        try {
            loginLogs.put("is_fast_login", String.valueOf(isFastLogin));
            // TextUtils.isEmpty treats both null and "" as empty. Either one leaves out
            // login_way_position.
            if (!TextUtils.isEmpty(loginWayPosition)) {
                loginLogs.put("login_way_position", loginWayPosition);
            }
            // 一键登录只对手机和抖音登录上报
            if ("phone".equalsIgnoreCase(loginWay)) {
                // The flag is encoded as 1 or 0, not as a JSON boolean.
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
            // A duration of 0 means "not measured" and drops the key, the same rule used in
            // sendLoginShowDurationLog. These keys match the class constants loginShowDurationKey
            // and INPUT_DURATION.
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
        // The recording runs after sendLog and outside the try block. It still happens even when
        // building the JSON failed partway.
        LoginWayRecorder.recordLoginWay(loginWay);
    }

    /**
     * Sends "login_way_click". The login way comes from mapping userType through
     * LoginPlatformUtil, not from the config service. is_one_click_login is added only when the
     * flag is true and is never sent as 0.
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
            // Both null and an empty page leave out the "page" key.
            if (!TextUtils.isEmpty(page)) {
                loginWayClickLogs.put("page", page);
            }

            // As in sendLoginMoreClickLog, the send sits inside the try block. A put failure
            // suppresses the event.
            final String LOGIN_WAY_CLICK = "login_way_click";
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(LOGIN_WAY_CLICK, loginWayClickLogs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These three methods are thin wrappers around sendErrorLog, which is not declared in this
     * class. Each one passes null for the parts it does not use: info, throwable or extra.
     */
    public static void sendSimpleErrorLog(GSDKError error) {
        sendErrorLog(error, null, null, null);
    }

    public static void sendErrorLogWithInfo(GSDKError error, String info) {
        sendErrorLog(error, info, null, null);
    }

    public static void sendErrorLogWithThrowable(GSDKError error, Throwable throwable, String extra) {
        sendErrorLog(error, null, throwable, extra);
    }

    public static final String accountForciblyBinding = "account_forcibly_binding";

    public static final String accountUntie = "account_untie";

    public static final String accountBinding = "account_binding";

    public static final String quoteAccountRead = "quote_account_read";

    public static final String loginCall = "login_call";

    public static final String bsdkLoginCall = "bsdk_login_call";

    /**
     * This value is "ccount_binding_change_confirm", which differs in spelling from its sibling
     * constants. Events tagged with it go out under exactly that string, so any change alters the
     * reported event name.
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
     * This field is not final, unlike the other keys, so it can be reassigned at runtime.
     */
    public static String AGE_GATE_REPEAT_CNT_KEY = "ttgame_age_gate_repeat_cnt" ;

    public static final String ageGateNotRequiredShow = "age_gate_not_required_show" ;

    public static final String ageGateNotRequiredQuit = "age_gate_not_required_quit" ;


    public static final String inputPhoneNumberStart = "input_phone_number_start";

    public static final String inputVerificationCodeStart = "input_verification_code_start";

    /**
     * This value is "inputverification_code_start", with no underscore after "input". It is
     * distinct from inputVerificationCodeStart, and the two report as separate events.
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
    /**
     * The value begins "usercenterr_" and ends "comfirm", so it does not follow the pattern of its
     * siblings. The exact string is what gets sent.
     */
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
     * This has the same value as sendEmailCode above. Both names produce one event name.
     */
    public static final String sendEmailCodeEvent = "send_email_code";


    public static final String ACCOUNT_STATUS_EVENT = "bsdk_account_status";

    public static final String bsdkPassportCheckInfoRequest = "bsdk_passport_check_info_request";
    public static final String bsdkPassportCheckInfoSuccess = "bsdk_passport_check_info_success";
    public static final String bsdkPassportCheckInfoFail = "bsdk_passport_check_info_fail";

    public static final String getAccountInfoRequest = "get_account_info_request";
    public static final String getAccountInfoSuccess = "get_account_info_success";
    public static final String getAccountInfoFail = "get_account_info_fail";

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
}
