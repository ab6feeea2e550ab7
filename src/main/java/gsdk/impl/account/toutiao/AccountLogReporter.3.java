package gsdk.impl.account.toutiao;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogReporter {

    public static final String DEL_CANCEL = "del_cancel";

    public static final String CLOSE = "close";

    public static final String PASS_BIND_EMAIL_CODE = "pass_bind_email_code";
    public static final String MORE_OPTION = "more_option";
    public static final String GUEST_VERIFICATION = "guest_verification";
    public static final String MESSAGE_EVENT = "message";
    public static final String PASSWORD_EVENT = "password";
    public static final String FOLD = "fold";
    public static final String EXPOSE = "expose";
    /**
     * Key names for error fields. The methods in this class write "error_code" and "error_msg" as
     * literal strings instead of using these constants.
     */
    public static final String errorCodeKey = "error_code";
    public static final String MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String errorMsgKey = "error_msg";
    public static final String isOneClickLoginKey = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String MESSAGE_KEY = "message";
    public static final String INPUT_DURATION = "input_duration";
    /**
     * Flag value 1, kept as an int constant for callers.
     */
    public static final int DEFAULT_FLAG = 1;
    public static final String LOGIN_WAY = "login_way";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";
    public static final String USER_DELETE_START_EVENT = "user_del_start";

    public static final String RECOVER_REQUEST = "recover_request";

    public static final String POPUP_SHOW = "popup_show";

    public static final String NORMAL = "normal";
    public static final String AUTO = "auto";
    public static final String HISTORY = "history";
    public static final String DOUYIN_ONEKEY = "douyin_onekey";
    public static final String PHONE_ONEKEY = "phone_onekey";
    public static final String HOME = "home";
    public static final String PASS_EMAIL_INPUT = "pass_email_input";
    public static final String PASS_EMAIL_CODE = "pass_email_code";
    public static final String PASS_BIND_EMAIL_INPUT = "pass_bind_email_input";

    private static void logEventWithError(String event, String code, String msg) {
        JSONObject extraInfo = new JSONObject();
        try {
            // An empty or null code is sent as "0" and an empty or null message as "", so both
            // keys are always present in this event, unlike the other methods where a null message
            // drops the key.
            extraInfo.put(errorCodeKey, TextUtils.isEmpty(code) ? "0": code);
            extraInfo.put(errorMsgKey, TextUtils.isEmpty(msg) ? "": msg);
            extraInfo.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            extraInfo.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The send sits outside the try, so the event still goes out even if a put above fails;
        // the payload then holds only the fields added before the failure.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, extraInfo);
    }

    public static void logLoginShowClose(String way, String page) {
        JSONObject extraInfo = new JSONObject();
        try {
            // An empty or null way leaves the key out entirely rather than sending an empty value.
            if (!TextUtils.isEmpty(way)) {
                extraInfo.put("way", way);
            }
            // A null page drops the key, because org.json removes a mapping when the value is
            // null.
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

        // Sends an empty object rather than null, so the event carries no fields of its own.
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
        JSONObject extra = new JSONObject();
        try {
            extra.put("action", isUnbind?"unbind":"bind");
            extra.put("account_type", LoginPlatformUtil.getPlatformNameByUserType(user_type));
            // Login way and ui flag are read from the config service at send time, so they reflect
            // its state when the click is logged.
            extra.put(LOGIN_WAY, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            extra.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // Here the send is inside the try, so a failing put means no event at all. Moving it
            // out would change that.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_binding_bind_click", extra);
        } catch (JSONException e) {
        }

    }

    /**
     * 【账号与安全】页绑定账号结果event
     */
    public static void logBindResultByUserType(boolean isSuccess,int user_type,int err_code,String err_msg,int uiFlag) {
        // Maps the numeric user type to a platform name, then reports through the same event as
        // logBindResult, so both entry points produce identical payloads.
        logBindResult(isSuccess,LoginPlatformUtil.getPlatformNameByUserType(user_type),err_code,err_msg,uiFlag);

    }

    /**
     * 【账号与安全】页绑定账号结果event
     */
    public static void logBindResult(boolean isSuccess,String typeName,int err_code,String err_msg,int uiFlag) {

        JSONObject extra = new JSONObject();
        try {
            // Success is reported as "1" and failure as "2", not "0"; the is_success fields in the
            // methods further down use "1"/"0", so the two event families can't share one decoder.
            extra.put("bind_result", isSuccess?"1":"2");
            extra.put("account_type", typeName);
            // The int code is sent as a string, e.g. -1 becomes "-1", matching the string codes
            // used by the other result events.
            extra.put("error_code", String.valueOf(err_code));
            // With org.json, putting a null value removes the key, so a null err_msg leaves
            // error_msg out of the payload instead of sending null.
            extra.put("error_msg", err_msg);
            extra.put("ui_flag", uiFlag);
            // login_way and login_id come from the config service at send time, but ui_flag comes
            // from the caller's uiFlag argument.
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
        JSONObject extra = new JSONObject();
        try {
            // Same "1"/"2" encoding as bind_result in logBindResult, unlike the "1"/"0" is_success
            // events below.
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
        // No extra object is built here; a null payload goes straight to sendLog, and with no try
        // block any failure reaches the caller.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_one_key_click", null);
    }


    /**
     * 【抖音实名认证】页“手动输入”按钮点击event
     */
    public static void logDouyinRealNameManualInputClick() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_real_name_manual_input_click", null);
    }
    /**
     * 【抖音一键登陆】展示上报 上报展示支持哪些登陆方式
     */

    public static void logOneClickLoginShow(String[] support,String[] unsupport) {
        JSONObject extra = new JSONObject();
        try {
            // A null array leaves login_way_showed out, while an empty array is sent as [], so the
            // payload tells "not given" apart from "none supported".
            if(support != null){
                JSONArray array = new JSONArray();
                for (int i = 0; i < support.length; i++) {
                    // Elements are copied in array order, so the reported order matches the order
                    // the caller passed.
                    array.put(support[i]);
                }
                extra.put("login_way_showed", array);
            }
            // Same rule for the hidden list: null omits login_way_hidden, empty sends [].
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
    public static void logAdminShow(String way){
        // This catches Exception, not only JSONException, so a runtime failure in the send is also
        // logged under this tag and never reaches the caller. The JSONException-only methods above
        // would let such a failure escape.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", way);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logAdminPasswordSetClick(boolean has_mobile){
        try {
            JSONObject jsonObject = new JSONObject();
            // The flag is a string, "1" when a mobile number is bound and "0" otherwise.
            jsonObject.put("is_mobile_bind", has_mobile?"1":"0");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logAdminPasswordSetAlert(int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            // Concatenating with "" turns the int into its decimal string, e.g. 1001 becomes
            // "1001".
            jsonObject.put("error_code", code + "");
            jsonObject.put("error_msg", msg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_password_set_alert", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logAdmin3partyBindClick(String account_type){
        try {
            JSONObject jsonObject = new JSONObject();
            // The key begins with a digit, so keep it as a quoted string key; a null account type
            // drops the key.
            jsonObject.put("3rd_party_account_type", account_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("account_admin_3party_bind_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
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
            // The event name keeps the mixed-case "SMSsend"; keep the exact spelling because
            // events are matched on this string.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_old_num_SMSsend_click", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logBindVerifyOldNumSmsSendResult(boolean is_success,int code,String msg){
        try {
            JSONObject jsonObject = new JSONObject();
            // Success is encoded as "1" and failure as "0", in the same form as the other
            // is_success events in this family.
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            jsonObject.put("error_code", code + "");
            // A null msg removes error_msg from the payload, while error_code is always present.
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
    public static void logBindVerifyNewNumConfirmError(boolean is_success, GSDKError error){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            // With a null error the payload carries only is_success, with no error_code or
            // error_msg.
            if(error != null){
                // The code and message are stored with whatever types the error returns, not
                // turned into strings as in logBindVerifyNewNumConfirmResult, though both send the
                // same event name.
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            // Shares its event name with logBindVerifyNewNumConfirmResult, so consumers receive
            // both payload shapes under one name.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_verify_new_num_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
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
    public static void logPasswordSetConfirmError(boolean is_success, GSDKError error){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            // A null error leaves out both error fields; only is_success is sent.
            if(error!= null){
                jsonObject.put("error_code", error.getExtraErrorCode());
                jsonObject.put("error_msg", error.getExtraErrorMessage());
            }
            // Same event name as logPasswordSetConfirmResult, with the error values in whatever
            // types the error returns rather than strings.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("password_set_confirm_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void log3partyUnbindAuthShow(){
        try {
            JSONObject jsonObject = new JSONObject();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void log3partyUnbindAuthCancelClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            // The event name ends in "_show_cancel" even though it records the cancel click; the
            // backend matches on this exact string.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_unbind_auth_show_cancel", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void log3partyUnbindAuthUnbindClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            // Likewise, the unbind click is sent under a name ending in "_show_unbind".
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
    public static void log3partyBindResultWithError(boolean is_success, GSDKError error,String account,String action_type){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            // A null error omits both error fields; the account type and action type are still
            // added after this block.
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
    public static void log3partyBindResult(boolean is_success, int errorCode, String errorMsg, String account, String action_type){
        try {
            JSONObject jsonObject = new JSONObject();
            if(is_success){
                jsonObject.put("is_success", "1");
            }else {
                jsonObject.put("is_success", "0");
            }
            // Unlike log3partyBindResultWithError, the code here is always a string, e.g. 0
            // becomes "0".
            jsonObject.put("error_code", errorCode+"");
            jsonObject.put("error_msg", errorMsg);
            jsonObject.put("3rd_party_account_type", account);
            jsonObject.put("action_type", action_type);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("3party_bind_result", jsonObject);
        } catch (Exception e) {
            LoginLogger.e("gsdk_account_app_log_transfer", e);
        }
    }
    public static void logLoginManageCardShow(String device_name) {
        try {
            JSONObject extra = new JSONObject();
            // A null device name removes the key instead of sending null.
            extra.put("current_device_name", device_name);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_manage_card_show", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logUnauthClick(String device_name, String last_login_time) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("device_name", device_name);
            // The last login time is passed through as the caller's string with no formatting
            // applied here.
            extra.put("last_login_time", last_login_time);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_click", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logUnauthConfirmCardShow() {
        // Sends null rather than an empty JSONObject, unlike most no-field events in this class,
        // so the two styles may reach sendLog differently.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_confirm_card_show", null);
    }
    public static void logUnauthCancelClick() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("unauth_cancel_click", null);
    }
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
}
