package gsdk.impl.account.toutiao;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogReporter {
    public static final String FOLD = "fold";
    public static final String EXPOSE = "expose";
    public static final String EVENT_MOBILE_PASSPORT_LOGIN_FAIL = "bsdk_mobile_passport_login_fail";
    public static final String IS_ONE_CLICK_LOGIN_KEY = "is_one_click_login";
    public static final String PASSWORD_KEY = "password";
    public static final String INPUT_DURATION_KEY = "input_duration";
    public static final int DEFAULT_FLAG = 1;
    public static final int SECOND_FLAG = 2;
    public static final int THIRD_FLAG = 3;
    public static final String MESSAGE_KEY = "message";


    /**
     * This reports a login failure. Every field is added inside one try, so a failure at any put
     * leaves a partial payload. The log is still sent and the tracker is still notified, because
     * both happen after the catch.
     */
    public static void logLoginFail(GSDKError error, String logId, Throwable t, String url) {
        JSONObject data = new JSONObject();

        try {
            data.put("login_way", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());

            // A null error simply omits the error_* keys. Null messages become "" so that the keys
            // stay present and consistent.
            if (error != null) {
                // The codes are sent as strings here. Other events send error_code as an int, so
                // consumers must accept both types.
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
            data.put("logid", logId);
            data.put("clientuuid", ModuleManager.INSTANCE.getService(INetService.class).getClientUUID());
            // This must run after logId and the config fields are added, because a throw inside it
            // skips nothing that was added earlier.
            addNetworkInfo(data, t, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sending happens outside the try, so a failure event is always emitted even when building
        // the payload failed.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("login_fail", data);
        LoginWayTracker.onLoginFail(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        // The GLog service is optional. The lookup is repeated rather than cached, and nothing is
        // written when it is absent.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account", new GLogPathData.Builder("login")
                    .setCurrentClass("AppLogTransfer")
                    .setCurrentMethod("sendLoginFail")
                    .setCurrentLogic(data.toString())
                    .build());
        }
    }

    public static final String errorCodeKey = "error_code";
    public static final String errorMsgKey = "error_msg";

    /**
     * This adds network diagnostics to an existing payload. It does nothing when data is null.
     * When the network service is absent the net_vpn, net_proxy and net_conn keys are omitted, but
     * the error keys still depend only on t. It throws so that the caller's single catch stops the
     * build part way through.
     */
    private static void addNetworkInfo(JSONObject data, Throwable t, String url) throws Exception {
        if (data == null) {
            return;
        }

        if (ModuleManager.INSTANCE.getService(INetService.class) != null) {
            data.put("net_vpn_enable", ModuleManager.INSTANCE.getService(INetService.class).isVpnOn(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            data.put("net_proxy_enable", ModuleManager.INSTANCE.getService(INetService.class).isUsingProxy(ModuleManager.INSTANCE.getAppContext()) ? 1 : 0);
            data.put("net_conn_type", ModuleManager.INSTANCE.getService(INetService.class).getNetEffectiveConnectionType());
        }

        if (t != null) {
            data.put("net_error_msg", getErrorMessage(t));

            // The order of these instanceof checks fixes net_exception_type: 0, 1 and 2 for the
            // three network exception classes, 3 for any other IOException and 4 for anything
            // else. A subclass test placed after a broader one would never be reached.
            if (t instanceof com.bytedance.frameworks.baselib.network.http.exception.d) {
                data.put("net_exception_type", 0);
                data.put("net_error_code", 0);
                data.put("net_quic_error_code", 0);
            } else if (t instanceof com.bytedance.frameworks.baselib.network.http.cronet.impl.b) {
                data.put("net_exception_type", 1);

                // The string from a() is parsed as JSON. If it is not valid JSON, JSONException
                // propagates to logLoginFail, and every later key in this method, including
                // net_url, is left unset.
                JSONObject networkErrInfo = new JSONObject(
                        ((com.bytedance.frameworks.baselib.network.http.cronet.impl.b) t).a());
                JSONObject base = networkErrInfo.optJSONObject("base");
                if (base != null) {
                    int errCode = 0;
                    int quicErr = 0;

                    data.put("net_base_status", base.optString("status", ""));
                    JSONArray redirectInfo = base.optJSONArray("redirect_info");
                    if (redirectInfo != null && redirectInfo.length() > 0) {
                        // The url argument is replaced by the last redirect target when redirects
                        // are present, otherwise by origin_url. So net_url reports where the
                        // request ended, not what the caller passed. Example: with redirects to A
                        // then B, B is logged.
                        url = ((JSONObject) redirectInfo.get(redirectInfo.length() - 1)).optString("url");
                    } else {
                        url = base.optString("origin_url");
                    }

                    // On a SUCCESS status the error code comes from the HTTP response code.
                    // Otherwise it comes from base.net_error, with the QUIC connection error
                    // added. A missing key reads as 0 through optInt.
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

                    // Both codes are always written in this branch, so downstream consumers see
                    // the same keys whatever status was reported.
                    data.put("net_error_code", errCode);
                    data.put("net_quic_error_code", quicErr);
                } else {
                    data.put("net_error_code", 0);
                    data.put("net_quic_error_code", 0);
                }
            } else {
                // This default of 0 is written first and then overwritten below. The key is
                // therefore present even if a() on c throws.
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

        // This is written last, so it reflects any redirect rewrite above. If an earlier put
        // throws, it is skipped.
        data.put("net_url", url);
    }

    /**
     * This sends the event with a null payload, so no extra fields are attached.
     */
    public static void logLogout() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", null);
    }

    /**
     * A JSON failure is ignored silently, and the event is still sent.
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
     * A non-douyin verification sends verify_type as "" rather than omitting the key.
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
     * Sending happens inside the try, so a put failure drops this event.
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
     * client_code is read from shared preferences under policy_client_code, with a default of "".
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

    public static void logAgreementSuccess() {
        JSONObject data = new JSONObject();
        try {
            data.put("client_code", SpUtil.getSharedPreferences("policy_client_code", ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), ""));
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("agreement_success", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logBindChangeStart() {
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("bind_change_start", null);
    }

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
     * A null ticket or token is sent as the string "0" rather than being omitted, so each key is
     * always present.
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
     * An empty or null showId suppresses the event entirely. Nothing is sent.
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
     * Null errorCode or errorMsg omits those keys instead of sending empty values.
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
     * This shares the bind_finish event name with logBindFinish, but puts the extra error code as
     * returned by GSDKError rather than as a caller-supplied string.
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
     * This sends an empty object rather than null.
     */
    public static void logGuestBindShow() {
        JSONObject data = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("guest_bind_show", data);
    }

    /**
     * This returns a JSON string for error details. Empty or null inputs are left out, so two
     * empty arguments produce "{}".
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
     * Unlike buildErrorDetailWithMsg, the code is always written here, as an int. Example: (5,
     * null) gives {"detailErrorCode":5}.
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
     * When there is no current user, user_id is sent as -1, so the key is always present.
     */
    public static void logUserDelStart() {
        JSONObject data = new JSONObject();
        try {
            TTUserInfo userInfo = ToutiaoAccountManager.getInstance().getCurrentUser();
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
     * This uses the same -1 fallback as logUserDelStart when no user is logged in.
     */
    public static void logRecoverRequest() {
        JSONObject data = new JSONObject();
        try {
            TTUserInfo userInfo = ToutiaoAccountManager.getInstance().getCurrentUser();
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
     * User type 4 is passed to resolve the platform name used for every douyin one-click event in
     * this class. Keep it in step with the other douyin methods.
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
        // This is sent outside the try, so the start event goes out even if a put failed.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_start", data);
    }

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
            // This is sent inside the try, unlike the start event. A put failure here suppresses
            // the event.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("douyin_one_click_fail", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success is reported with error_code "0" as a string and an empty message, mirroring the fail
     * event's keys.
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
     * This is sent after the catch, so a partial payload still goes out.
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
     * is_continue is stringified, while login_show_duration stays numeric.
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

    public static void logCheckMobilePwdRes(String errorCode, String errorMsg) {
        logEventWithError("bsdk_check_mobile_pwd_res", errorCode, errorMsg);
    }

    /**
     * A null or empty tip is sent as "". retCode is sent as a string.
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
     * A null or empty errCode is normalised to "0" before use, so result is "1" exactly when the
     * code is "0". The platform is recorded only for douyin, and auth_list only on a douyin
     * success.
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
     * Empty codes become "0" and empty messages become "". is_support is sent as a string.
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
     * A null userInfoData gives an empty login_way instead of skipping the event.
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
     * ui_flag comes from the caller here, not from the config service, and no login_id is
     * included.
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
     * Like the forced-binding event, ui_flag comes from the caller, but login_id is added here.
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

    public static void logQuoteAccountRead() {
        JSONObject data = new JSONObject();
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("quote_account_read", data);
    }
}
