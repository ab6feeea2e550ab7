/*
 * Builds analytics events for account flows and hands each one to IMainInternalService.sendLog
 * under a fixed event name. These flows are account update, binding, password setup, verification
 * codes, passport checks, account info, login terms, age gate and page links. Each report method
 * builds a fresh JSONObject from its arguments, the current wall-clock time and, for most
 * login-side events, the login id, login way and UI flag read from IGameSdkConfigService. Both
 * services are resolved through ModuleManager on every call. No state is shared between calls, so
 * the methods need no particular call order. Most methods catch every Exception and log it through
 * LoginLogger, while the login terms, age gate and link methods catch only JSONException; two
 * package-private helpers classify the mobile data connection and trim throwable messages.
 */
package gsdk.impl.account.toutiao;

import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every method is static and rebuilds its payload from scratch, so repeated
 * calls send independent events.
 */
public class AccountAppLogTransfer {
    /**
     * Public event names and JSON keys for other classes to refer to; DEFAULT_LIMIT is the int 3.
     */
    public static final String USER_DELETE_START_EVENT = "user_del_start";
    public static final String GUEST_BIND_SHOW = "guest_bind_show";
    public static final String LOGIN_WAY = "login_way";
    public static final int DEFAULT_LIMIT = 3;
    public static final String MESSAGE_KEY = "message";
    public static final String PASSWORD_KEY = "password";
    public static final String errorMsgKey = "error_msg";
    public static final String MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String errorCodeKey = "error_code";
    public static final String EXPOSE = "expose";
    public static final String FOLD = "fold";
    public static final String CHECK_DOUYIN_ONE_CLICK_START = "bsdk_check_douyin_one_click_start";
    public static final String ACCOUNT_STATUS_EVENT = "bsdk_account_status";

    /**
     * input_type is always 0 here; duration is forwarded unchanged in whatever unit the caller
     * measured, and timestamp is taken in milliseconds at the moment of sending, not when the
     * click happened.
     */
    public static void reportAccountUpdateClick(long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("input_type", 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_click_comfirm", params);
        } catch (Exception e) {
            // An exception while building or sending is logged as a warning and swallowed rather
            // than passed to the caller, so the account flow continues even if reporting fails.
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * bind_type is sent as the platform name that LoginPlatformUtil derives from the user type,
     * whereas reportBindSuccess and reportBindFail send the raw int under the same key.
     */
    public static void reportBindStart(int bindedType) {
        try {
            JSONObject params = new JSONObject();
            params.put("timestamp", System.currentTimeMillis());
            params.put("bind_type", LoginPlatformUtil.getPlatformNameByUserType(bindedType));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Sends bind_type as the raw int user type, so the same key carries a different value type
     * than in reportBindStart.
     */
    public static void reportBindSuccess(long duration, int bindedType) {
        try {
            JSONObject params = new JSONObject();
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            params.put("bind_type", bindedType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * When ex is null, all five error keys are left out and only duration, timestamp, bind_type
     * and fail_path are sent; otherwise codes are stringified with String.valueOf and null
     * messages or additional info become empty strings so each error key is still present.
     */
    public static void reportBindFail(GSDKError ex, long duration, int bindedType, boolean fromPassport) {
        try {
            JSONObject params = new JSONObject();
            if (ex != null) {
                params.put("error_g_code", String.valueOf(ex.getCode()));
                params.put("error_g_msg", ex.getMessage() == null ? "" : ex.getMessage());
                params.put("error_code", String.valueOf(ex.getExtraErrorCode()));
                params.put("error_msg", ex.getExtraErrorMessage() == null ? "" : ex.getExtraErrorMessage());
                params.put("error_extra", ex.getAdditionalInfo() != null ? ex.getAdditionalInfo() : "");
            }
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            params.put("bind_type", bindedType);
            // fail_path separates failures reported by the passport layer ("passport") from the
            // rest ("bsdk"), based only on the caller's flag.
            params.put("fail_path", fromPassport ? "passport" : "bsdk");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accupd_bind_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }


    /**
     * is_set_again encodes the boolean as 1 for a password change and 0 for a first-time set, the
     * same encoding used by every password and verification method below.
     */
    public static void reportGetVerification(boolean isChangePassword) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same payload as reportGetVerification plus the caller's duration; the start and success
     * events can be joined by is_set_again.
     */
    public static void reportGetVerificationSuccess(boolean isChangePassword, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Error fields follow the same null handling as reportBindFail: a null ex drops them all, a
     * non-null ex turns null messages into empty strings.
     */
    public static void reportGetVerificationFail(boolean isChangePassword, GSDKError ex, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            if (ex != null) {
                params.put("error_g_code", String.valueOf(ex.getCode()));
                params.put("error_g_msg", ex.getMessage() == null ? "" : ex.getMessage());
                params.put("error_code", String.valueOf(ex.getExtraErrorCode()));
                params.put("error_msg", ex.getExtraErrorMessage() == null ? "" : ex.getExtraErrorMessage());
                params.put("error_extra", ex.getAdditionalInfo() != null ? ex.getAdditionalInfo() : "");
            }
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_get_verification_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Reports that a new password was entered, with the elapsed duration supplied by the caller.
     */
    public static void reportInputNewPassword(boolean isChangePassword, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_input_newpassword", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The event name is sent exactly as written in the string literal, including its prefix
     * spelling, so any report query must use this same string.
     */
    public static void reportPasswordConfirmClick(boolean isChangePassword, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenterr_accadm_click_comfirm", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Paired with reportPasswordSetFail; both carry is_set_again and duration so the two outcomes
     * can be compared per mode.
     */
    public static void reportPasswordSetSuccess(boolean isChangePassword, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_pswset_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * A null ex still produces an event, holding only is_set_again, duration and timestamp.
     */
    public static void reportPasswordSetFail(boolean isChangePassword, GSDKError ex, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("is_set_again", isChangePassword ? 1 : 0);
            if (ex != null) {
                params.put("error_g_code", String.valueOf(ex.getCode()));
                params.put("error_g_msg", ex.getMessage() == null ? "" : ex.getMessage());
                params.put("error_code", String.valueOf(ex.getExtraErrorCode()));
                params.put("error_msg", ex.getExtraErrorMessage() == null ? "" : ex.getExtraErrorMessage());
                params.put("error_extra", ex.getAdditionalInfo() != null ? ex.getAdditionalInfo() : "");
            }
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_pswset_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * ui_flag is fetched from IGameSdkConfigService at send time; bind_channel is the platform
     * name, not the int type.
     */
    public static void reportBindFunctionSuccess(int bindAction, int bindedType) {
        try {
            JSONObject params = new JSONObject();
            params.put("bind_action", bindAction);
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bindedType));
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Sends the same event name as reportBindFunctionSuccess but without ui_flag, so the two
     * callers produce events that differ only in that key.
     */
    public static void reportBindChannelSuccess(int bindAction, int bindedType) {
        try {
            JSONObject params = new JSONObject();
            params.put("bind_action", bindAction);
            params.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bindedType));
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * bind_action and bind_channel are written before the optional error block, so they are
     * present even when ex is null.
     */
    public static void reportBindFunctionFail(int bindAction, int bindedType, GSDKError ex, long duration) {
        try {
            JSONObject params = new JSONObject();
            params.put("bind_action", bindAction);
            params.put("bind_channel", LoginPlatformUtil.getPlatformNameByUserType(bindedType));
            if (ex != null) {
                params.put("error_g_code", String.valueOf(ex.getCode()));
                params.put("error_g_msg", ex.getMessage() == null ? "" : ex.getMessage());
                params.put("error_code", String.valueOf(ex.getExtraErrorCode()));
                params.put("error_msg", ex.getExtraErrorMessage() == null ? "" : ex.getExtraErrorMessage());
                params.put("error_extra", ex.getAdditionalInfo() != null ? ex.getAdditionalInfo() : "");
            }
            params.put("duration", duration);
            params.put("timestamp", System.currentTimeMillis());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("usercenter_accadm_bind_function_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * The JSONObject is created outside the try and only JSONException is caught, so any other
     * exception, such as one from a service lookup or sendLog, is not caught here and reaches the
     * caller.
     */
    public static void reportLoginTermsShow(long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("duration", duration);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_terms_show", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * choose_list is the text form of the array, for example {1, 3} becomes "[1, 3]" and a null
     * array becomes "null"; choose_num is sent as given and is not checked against the array
     * length.
     */
    public static void reportLoginTermsClick(int buttonId, String buttonName, int chooseNum, int[] chooses) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("button_id", buttonId);
            params.put("button_name", buttonName);
            params.put("choose_num", chooseNum);
            params.put("choose_list", Arrays.toString(chooses));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_terms_click", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other terms events, catches only JSONException and prints its stack trace instead
     * of using LoginLogger.
     */
    public static void reportAgeGateChoose(int agegateType) {
        JSONObject params = new JSONObject();
        try {
            params.put("agegate_type", agegateType);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("age_gate_type_choose", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns "closed" when airplane mode is on, no SIM is ready or mobile data is off,
    // otherwise the mobile network generation, or "unknown" if it can't be read.
    static String getMobileDataType() {
        // Starts as "closed" so that every early exit (airplane mode on, SIM check failing, data
        // off) and any exception thrown before dataType is reassigned all return "closed".
        String dataType = "closed";
        try {
            // A missing setting reads as 0, so only a stored value of exactly 1 is treated as
            // airplane mode on.
            int airplaneMode = Settings.System.getInt(ModuleManager.INSTANCE.getAppContext().getContentResolver(),
                    "airplane_mode_on", 0);
            LoginLogger.d("gsdk_account_app_log_transfer", "ariplane mode: " + airplaneMode);
            if (airplaneMode != 1) {
                // "phone" is the literal value of Context.TELEPHONY_SERVICE, so this obtains the
                // TelephonyManager.
                TelephonyManager telManager = (TelephonyManager) ModuleManager.INSTANCE.getAppContext()
                        .getSystemService("phone");
                // isSimReady returns true for a null manager; the reflective call below then
                // throws inside the try, and the catch leaves "closed".
                if (!isSimReady(telManager)) {
                    LoginLogger.d("gsdk_account_app_log_transfer", "isSimCradReady: false");
                } else {
                    // getDataEnabled is looked up by reflection
                    Boolean dataEnabled = (Boolean) telManager.getClass().getDeclaredMethod("getDataEnabled")
                            .invoke(telManager);
                    LoginLogger.d("gsdk_account_app_log_transfer", "data enabled: " + dataEnabled);
                    // Unboxing a null Boolean from the reflective call throws a
                    // NullPointerException, which the catch logs, leaving "closed";
                    // getDeclaredMethod searches only the runtime class itself, and a failed
                    // lookup ends the same way.
                    if (dataEnabled) {
                        // Switching to "unknown" before the permission check means data on but
                        // READ_PHONE_STATE not granted yields "unknown" rather than "closed".
                        dataType = "unknown";
                        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result
                        // skips the network type read and keeps "unknown".
                        if (ActivityCompat.checkSelfPermission(ModuleManager.INSTANCE.getAppContext(),
                                "android.permission.READ_PHONE_STATE") == 0) {
                            int networkType = telManager.getNetworkType();
                            // Code 20 is tested before the switch and maps to "5G"; every other
                            // code goes through the switch.
                            if (networkType != 20) {
                                // Maps raw network codes to labels: for example 2 gives "2G", 5
                                // gives "3G" and 13 gives "4G"; any code not listed, including 0,
                                // falls to default and keeps "unknown".
                                switch (networkType) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                        dataType = "2G";
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                        dataType = "3G";
                                        break;
                                    case 13:
                                        dataType = "4G";
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                dataType = "5G";
                            }
                        }
                        LoginLogger.d("gsdk_account_app_log_transfer", "mobile data type: " + dataType);
                    }
                }
            }
        } catch (Exception e) {
            // Catches reflection failures, the unboxing case and security or binder errors alike,
            // logging a warning and returning whatever dataType held when the exception was
            // thrown.
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        return dataType;
    }

    /**
     * button_id is a String here, unlike the int button_id in reportLoginTermsClick, so the same
     * key carries different JSON types across events.
     */
    public static void reportLinkDirect(String originalPage, String directPage, String buttonId) {
        JSONObject params = new JSONObject();
        try {
            params.put("original_page", originalPage);
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("direct_page", directPage);
            params.put("button_id", buttonId);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("link_direct", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the SIM state is SIM_STATE_ABSENT; every other state, a null
     * manager, and an exception from getSimState (logged as an error) all return true.
     */
    private static boolean isSimReady(TelephonyManager telManager) {
        if (telManager != null) {
            try {
                int simState = telManager.getSimState();
                if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                    return false;
                }
            } catch (Exception e) {
                LoginLogger.e("gsdk_account_app_log_transfer", e);
            }
        }
        return true;
    }

    /**
     * Returns "" for a null throwable, the throwable's own message otherwise, cut to its first 200
     * characters; a 350-character message becomes its first 200 characters, and a null message is
     * returned as null.
     */
    static String getErrorMessage(Throwable e) {
        String s = "";
        if (e != null) {
            s = e.getMessage();
            if (!TextUtils.isEmpty(s)) {
                if (s.length() > 200) {
                    s = s.substring(0, 200);
                }
            }
        }
        return s;
    }

    /**
     * status inverts the boolean: 0 means success and 1 means failure, matching
     * reportPassportCheckInfoRequest and reportPassportRegisterCall; scence is sent under that
     * exact key.
     */
    public static void reportVerificationCodeStart(int vcCodeType, boolean isSuccess, String scence) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", isSuccess ? 0 : 1);
            params.put("scence", scence);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_start", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Same login_id, login_way and ui_flag header as the start event, without status, so the
     * success event is identified by its name alone.
     */
    public static void reportVerificationCodeSuccess(int vcCodeType, String scence) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("scence", scence);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_get_verification_code_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Reports the passport check request with the same 0 for success, 1 for failure status
     * encoding.
     */
    public static void reportPassportCheckInfoRequest(int vcCodeType, boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", isSuccess ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_check_info_request", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Carries only the shared header and vc_code_type; the request event's status is not repeated
     * here.
     */
    public static void reportPassportCheckInfoSuccess(int vcCodeType) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_check_info_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * error_code and error_msg are taken directly from the arguments; a null errorMsg makes
     * JSONObject.put remove or skip that key, so the event can arrive without error_msg.
     */
    public static void reportPassportCheckInfoFail(int vcCodeType, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_check_info_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Has no arguments: the payload is only the login_id, login_way and ui_flag read from the
     * config service at call time.
     */
    public static void reportAccountInfoRequest() {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("get_account_info_request", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * has_password encodes the boolean as 1 or 0, the same convention as is_set_again.
     */
    public static void reportAccountInfoSuccess(boolean hasPassword) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("has_password", hasPassword ? 1 : 0);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("get_account_info_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Sends has_password alongside the failure so the error can be grouped by whether a password
     * was known, with the caller's code and message passed through unchanged.
     */
    public static void reportAccountInfoFail(boolean hasPassword, int errorCode, String errorMsg) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("has_password", hasPassword ? 1 : 0);
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("get_account_info_fail", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * status is 0 when the register call succeeded and 1 when it failed, consistent with the other
     * passport events.
     */
    public static void reportPassportRegisterCall(int vcCodeType, boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            params.put("status", isSuccess ? 0 : 1);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_register_call", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

    /**
     * Final passport register event; like the other success events it adds only vc_code_type to
     * the shared login header.
     */
    public static void reportPassportRegisterSuccess(int vcCodeType) {
        try {
            JSONObject params = new JSONObject();
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
            params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            params.put("vc_code_type", vcCodeType);
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bsdk_passport_register_success", params);
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
    }

}
