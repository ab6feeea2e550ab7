/*
 * Turns failed results from account calls and server responses into GSDKError or UserInfoResponse
 * values holding an SDK-level code, display text, the raw code and message, and a JSON string of
 * extra fields. Login and authorize converters map raw codes with getPassportErrorCode and pick
 * text with getPassportErrorMsg. Server-response converters map codes with ServerErrorCodeMapping
 * instead. A null input, or any exception while building a result, yields a client-error result.
 * Three prebuilt factories and the account error service looked up at construction are shared by
 * all converters, and every overriding method of the outer class reports entry and exit to
 * moduleApiMonitor.
 */
package com.bytedance.ttgame.sdk.module.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The factory fields and the looked-up service are set while the object is built and only read
 * afterwards. Results are new objects on each call, so converters hand back nothing that another
 * call later changes.
 */
public class TTAccountErrorHandleService implements ITTAccountErrorHandleService {

    /**
     * Every monitored method calls onApiEnter first and onApiExit on each return path, and each
     * pair passes the same six values: module name, interface name, class name, method name,
     * parameter type names and return type name.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Assigned once in the constructor. The GSDKError fallback paths and the network factory both
     * call into it, so that service has to be registered with ModuleManager before this class is
     * instantiated.
     */
    private IAccountErrorHandleService accountErrorHandleService;
    /**
     * Factory for a closed panel. Only code and isServerError are set, so message, errorCode and
     * errorMsg keep whatever defaults UserInfoResponse gives them.
     */
    private final CloseError closeError = new CloseError() {

        @Override
        public UserInfoResponse createUserInfoResponse() {
            UserInfoResponse response = new UserInfoResponse();
            response.code = LoginErrorCode.GSDK_PANEL_CLOSED;
            response.isServerError = false;
            return response;
        }
    };

    /**
     * Factory for client-side failures. message is one fixed localized text, while errorMsg
     * carries the caller's specific reason, such as json parse failed. code and errorCode are both
     * GSDK_CLIENT_OTHER, a code isCustomPassportError accepts.
     */
    private final ClientError clientError = new ClientError() {

        @Override
        public UserInfoResponse createUserInfoResponse(String errorMsg) {
            UserInfoResponse response = new UserInfoResponse();
            response.code = LoginErrorCode.GSDK_CLIENT_OTHER;
            // Reads the text through the app context from ModuleManager directly, not through the
            // locale-adjusted context that getPassportErrorMsg uses.
            response.message = ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_account_client_error);
            response.errorCode = LoginErrorCode.GSDK_CLIENT_OTHER;
            response.errorMsg = errorMsg;
            response.isServerError = false;
            return response;
        }

    };

    /**
     * The three overloads chain down to the last one. No arguments becomes (null, null), which
     * becomes (null message, null cause, null url), so every network result is built in one place.
     */
    private final NetworkError networkError = new NetworkError() {

        @Override
        public UserInfoResponse createUserInfoResponse() {
            return createUserInfoResponse(null, null);
        }

        @Override
        public UserInfoResponse createUserInfoResponse(Throwable cause, String requestUrl) {
            // errorMsg is the cause's own message, or null when no cause was given.
            return createUserInfoResponse(cause == null ? null : cause.getMessage(), cause, requestUrl);
        }


        @Override
        public UserInfoResponse createUserInfoResponse(String errorMsg, Throwable cause, String requestUrl) {
            UserInfoResponse response = new UserInfoResponse();
            response.code = LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE;
            // message and errorCode come from the shared service's network helper, which is handed
            // the cause even when it is null. code stays ACCOUNT_NETWORK_ERROR_CODE whatever the
            // cause.
            response.message = accountErrorHandleService.getNetworkError().getNetworkErrorGMsg(cause);
            response.errorCode = accountErrorHandleService.getNetworkError().getNetworkErrorCode(cause);
            response.errorMsg = errorMsg;
            response.isServerError = false;
            response.throwable = cause;
            response.requestUrl = requestUrl;
            return response;
        }
    };

    public TTAccountErrorHandleService() {
        // The anonymous factories above capture this object and read the field only when their
        // methods run. They therefore see the value set here, even though their initializers run
        // before the constructor body.
        this.accountErrorHandleService = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class);
    }

    @Override
    public boolean isNumeric(String str) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"isNumeric",
				new String[]{"java.lang.String"},
				"boolean");
		// A null string counts as non-numeric. The authorize-error converters rely on this to give
		// -100999 instead of calling parseInt on null.
		if (str == null) {
            boolean ret = false;
            moduleApiMonitor.onApiExit("account:impl:toutiao",
					"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
					"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
					"isNumeric",
					new String[]{"java.lang.String"},
					"boolean");
			return ret;
        }
        // The pattern takes an optional sign followed by zero or more digits. So "-12" and "+7"
        // match, "12a" and "1.5" do not, and an empty string or a lone sign also match. It says
        // nothing about int range: "99999999999" matches here, yet Integer.parseInt throws on it
        // in the callers.
        Pattern p = Pattern.compile("^[-+]?[\\d]*$");
        boolean ret = p.matcher(str).matches();
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"isNumeric",
				new String[]{"java.lang.String"},
				"boolean");
		return ret;
    }

    @Override
    public boolean isCustomPassportError(int code) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"isCustomPassportError",
				new String[]{"int"},
				"boolean");
		// True only for the five GSDK constants and -100002; every other code, including 0, gives
		// false. Each of these six maps to itself in getPassportErrorCode, so a code marked custom
		// here keeps its value after mapping.
		switch (code) {
            case LoginErrorCode.GSDK_CLIENT_OTHER:
            case LoginErrorCode.GSDK_HS_VERSION_LOW:
            case LoginErrorCode.GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR:
            case LoginErrorCode.GSDK_NOT_INSTALL_APP_ERROR:
            case LoginErrorCode.GSDK_LOCAL_CONFIG_ERROR:
            case -100002:
                boolean ret = true;
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"isCustomPassportError",
						new String[]{"int"},
						"boolean");
				return ret;
            default:
                boolean ret1 = false;
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"isCustomPassportError",
						new String[]{"int"},
						"boolean");
				return ret1;
        }
    }

    /**
     * 获取passport错误对应的提示文案
     */
    private String getPassportErrorMsg(int errorCode, int detailErrorCode, String errorMsg) {
        // Strings are resolved through the context returned by changeContextLocale, so the text
        // follows that locale rather than the plain app context. Both the service lookup and the
        // context change happen on every call.
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = mainService.changeContextLocale(mainService.getAppContext());
        // The five codes grouped first are the same ones getPassportErrorCode maps to -103001. For
        // example, -13 with detail -100030 gives the certificate-date text, -13 with any other
        // detail gives the network text, and -1001 gives the cancel text whatever errorMsg holds.
        switch (errorCode) {
            // 网络相关错误
            case -1005:
            case -15:
            case -14:
            case -13:
            case -12:
                // 证书日期无效
                if (detailErrorCode == -100030) {
                    return context.getResources().getString(R.string.gsdk_account_cert_date_invalid);
                }
                return context.getResources().getString(R.string.gsdk_account_network_error);
            case -1001:
                return context.getResources().getString(R.string.gsdk_account_authorization_canceled);
            // For 1039, an empty errorMsg gives the verification-code text only when isCnFlavor is
            // true. Otherwise errorMsg is returned as it is, even when empty or null, unlike the
            // default branch.
            case 1039:
                if (TextUtils.isEmpty(errorMsg) && FlavorUtilKt.isCnFlavor()) {
                    return context.getResources().getString(R.string.gsdk_account_use_verification_code_login);
                }
                return errorMsg;
            default:
                // Any other code keeps a non-empty errorMsg and otherwise falls back to the
                // generic authorization-failed text, so code 42 with "" yields that text.
                if (TextUtils.isEmpty(errorMsg)) {
                    return context.getResources().getString(R.string.gsdk_account_authorization_failed);
                }
              return errorMsg;
        }
    }

    /**
     * 转换passport的错误到gsdkError
     *
     * @param response passport中的基本response
     * @return gsdkError
     */
    @Override
    public GSDKError convertPassportError(b response) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		// A null response skips conversion and returns a client error from the shared account
		// error service with the reason text below. The monitor exit still runs on that path.
		if (response != null) {
            try {
                // The arguments go in the order mapped code, display text, raw error, raw
                // errorMsg, then JSON holding the detail code, detail message and logId. For error
                // 1902 the first argument is -100003 and the third stays 1902.
                GSDKError ret = new GSDKError(getPassportErrorCode(response.error),
                        getPassportErrorMsg(response.error, response.mDetailErrorCode, response.errorMsg),
                        response.error,
                        response.errorMsg,
                        new JSONObject().put("mDetailErrorCode", response.mDetailErrorCode)
                                .put("mDetailErrorMsg", response.mDetailErrorMsg)
                                .put("logId", response.logId).toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                // Any exception inside the try, including one from the resource lookup in
                // getPassportErrorMsg, ends here with the reason json parse failed.
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("base api response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(b response) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		// Uses the same mapping as the GSDKError variant for the same input type. Here the detail
		// code, detail message and logId go into their own fields instead of being packed into
		// JSON.
		UserInfoResponse userInfoResponse = new UserInfoResponse();
        if (response != null) {
            try {
                userInfoResponse.code = getPassportErrorCode(response.error);
                userInfoResponse.message = getPassportErrorMsg(response.error, response.mDetailErrorCode, response.errorMsg);
                userInfoResponse.errorCode = response.error;
                userInfoResponse.errorMsg = response.errorMsg;
                userInfoResponse.detailErrorCode = response.mDetailErrorCode;
                userInfoResponse.detailErrorMsg = response.mDetailErrorMsg;
                userInfoResponse.logId = response.logId;
                userInfoResponse.isServerError = false;
            } catch (Exception e) {
                // Unlike the GSDKError variants, the fallbacks come from this class's own client
                // factory. The monitored getClientError call therefore runs its enter and exit
                // inside this method's pair.
                userInfoResponse = getClientError().createUserInfoResponse("json parse failed");
            }
        } else {
            userInfoResponse = getClientError().createUserInfoResponse("base api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.api.call.BaseApiResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		return userInfoResponse;
    }

    /**
     * 转换第三方登录授权的错误response到gsdkError
     *
     * @param response 第三方登录授权的错误response
     * @return gsdkError
     */
    @Override
    public GSDKError convertPassportError(d response) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		if (response != null) {
            try {
                // isNumeric guards parseInt. A null or non-numeric platformErrorCode such as "abc"
                // gives -100999 for both the mapped and the raw code, while "-1001" gives mapped
                // -100001 and raw -1001. The text is then the cancel text.
                int code = isNumeric(response.platformErrorCode) ?
                        getPassportErrorCode(Integer.parseInt(response.platformErrorCode)) : -100999;
                int passportErrorCode = isNumeric(response.platformErrorCode) ? Integer.parseInt(response.platformErrorCode) : -100999;
                // Detail code 0 is passed, so the certificate-date branch of getPassportErrorMsg
                // cannot apply to authorize errors. The JSON keeps the platform code as its
                // original string, and extras as its toString or an empty string when null.
                GSDKError ret = new GSDKError(code,
                        getPassportErrorMsg(passportErrorCode, 0, response.platformErrorMsg),
                        passportErrorCode,
                        response.platformErrorMsg,
                        new JSONObject().put("platformErrorCode", response.platformErrorCode)
                                .put("platformErrorMsg", response.platformErrorMsg)
                                .put("platformErrorDetail", response.platformErrorDetail)
                                .put("logId", response.logid)
                                .put("extras", response.extras == null ? "" : response.extras.toString())
                                .toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                // Reached when parseInt throws on a string that passed isNumeric, for example one
                // beyond int range, or when any other step in the try throws. The reason text
                // embeds the original code string, which may print as null.
                GSDKError ret1 = accountErrorHandleService.getClientError()
                        .createGSDKError("integer parse int failed:" + response.platformErrorCode);
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }

        }
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("authorize error response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(d authorizeErrorResponse) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		UserInfoResponse userInfoResponse = new UserInfoResponse();
        if (authorizeErrorResponse != null) {
            try {
                // The code derivation matches the GSDKError variant above, and parseInt may run
                // twice on the same string. With "abc", code and errorCode are both -100999 and
                // the text comes from the default branch of getPassportErrorMsg.
                int code = isNumeric(authorizeErrorResponse.platformErrorCode) ?
                        getPassportErrorCode(Integer.parseInt(authorizeErrorResponse.platformErrorCode)) : -100999;
                int passportErrorCode = isNumeric(authorizeErrorResponse.platformErrorCode) ? Integer.parseInt(authorizeErrorResponse.platformErrorCode) : -100999;
                userInfoResponse.code = code;
                userInfoResponse.message = getPassportErrorMsg(passportErrorCode, 0, authorizeErrorResponse.platformErrorMsg);
                userInfoResponse.errorCode = passportErrorCode;
                userInfoResponse.errorMsg = authorizeErrorResponse.platformErrorMsg;
                // detailErrorMsg carries all platform fields as one JSON string. This path never
                // assigns detailErrorCode, so it keeps its UserInfoResponse default.
                userInfoResponse.detailErrorMsg = new JSONObject().put("platformErrorCode", authorizeErrorResponse.platformErrorCode)
                        .put("platformErrorMsg", authorizeErrorResponse.platformErrorMsg)
                        .put("platformErrorDetail", authorizeErrorResponse.platformErrorDetail)
                        .put("logId", authorizeErrorResponse.logid)
                        .put("extras", authorizeErrorResponse.extras == null ? "" : authorizeErrorResponse.extras.toString())
                        .toString();
                userInfoResponse.logId = authorizeErrorResponse.logid;
                userInfoResponse.isServerError = false;
            } catch (Exception e) {
                userInfoResponse = getClientError().createUserInfoResponse("integer parse int failed:" + authorizeErrorResponse.platformErrorCode);
            }
        } else {
            userInfoResponse = getClientError().createUserInfoResponse("authorize error response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		return userInfoResponse;
    }

    /**
     * 转换passport的userApiResponse错误到gsdkError
     *
     * @param userApiResponse passport的userApiResponse
     * @return gsdkError
     */
    @Override
    public GSDKError convertPassportError(h userApiResponse) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		// Delegates with a null default message. TextUtils.isEmpty(null) is true, so the text
		// always comes from getPassportErrorMsg, and the monitor records both this call and the
		// nested two-argument call.
		GSDKError ret = convertPassportError(userApiResponse, null);
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret;
    }

    /**
     * 转换passport的userApiResponse错误到gsdkError
     *
     * @param userApiResponse passport的userApiResponse
     * @param defaultErrorMsg 不为空时用作错误提示文案
     * @return gsdkError
     */
    @Override
    public GSDKError convertPassportError(h userApiResponse, String defaultErrorMsg) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"},
				"com.bytedance.ttgame.base.GSDKError");
		if (userApiResponse != null) {
            try {
                // A non-empty defaultErrorMsg replaces only the display text. The fourth argument
                // still carries the response's raw errorMsg, and the code mapping is the same
                // either way.
                String message = TextUtils.isEmpty(defaultErrorMsg) ?
                        getPassportErrorMsg(userApiResponse.error, userApiResponse.mDetailErrorCode, userApiResponse.errorMsg) : defaultErrorMsg;
                GSDKError ret = new GSDKError(getPassportErrorCode(userApiResponse.error),
                        message,
                        userApiResponse.error,
                        userApiResponse.errorMsg,
                        new JSONObject().put("mDetailErrorCode", userApiResponse.mDetailErrorCode)
                                .put("mDetailErrorMsg", userApiResponse.mDetailErrorMsg)
                                .put("logId", userApiResponse.logId)
                                .toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        // Null input gives a client error with the reason user api response is null, built by the
        // shared account error service.
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("user api response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse", "java.lang.String"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    /**
     * 转换切换账号的response错误到gsdkError
     *
     * @param switchAccountResponse 切换账号的response
     * @return gsdkError
     */
    @Override
    public GSDKError convertPassportError(TTSwitchAccountResponse switchAccountResponse) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		if (switchAccountResponse != null) {
            try {
                // The code is mapped from data.error_code, while description fills both text
                // positions, so getPassportErrorMsg is not used here. A null data or
                // detailErrorInfo throws inside the try and ends in the json parse failed
                // fallback.
                GSDKError ret = new GSDKError(getPassportErrorCode(switchAccountResponse.data.error_code),
                        switchAccountResponse.data.description,
                        switchAccountResponse.data.error_code,
                        switchAccountResponse.data.description,
                        new JSONObject().put("errorCode", switchAccountResponse.detailErrorInfo.errorCode)
                                .put("errorMsg", switchAccountResponse.detailErrorInfo.errorMsg)
                                .put("detailErrorCode", switchAccountResponse.detailErrorInfo.detailErrorCode)
                                .put("detailErrorMsg", switchAccountResponse.detailErrorInfo.detailErrorMsg)
                                .toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertPassportError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        // Null input gives a client error from the shared account error service, with the reason
        // text below.
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("user api response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.TTSwitchAccountResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public UserInfoResponse convertPassportErrorToUserInfoResponse(h userApiResponse) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		// The response object is created inside the try here. If any assignment throws, it is
		// replaced wholesale by the client factory result, so no half-filled object is returned.
		UserInfoResponse userInfoResponse;
        if (userApiResponse != null) {
            try {
                userInfoResponse = new UserInfoResponse();
                userInfoResponse.code = getPassportErrorCode(userApiResponse.error);
                userInfoResponse.message = getPassportErrorMsg(userApiResponse.error, userApiResponse.mDetailErrorCode, userApiResponse.errorMsg);
                userInfoResponse.errorCode = userApiResponse.error;
                userInfoResponse.errorMsg = userApiResponse.errorMsg;
                userInfoResponse.detailErrorCode = userApiResponse.mDetailErrorCode;
                userInfoResponse.detailErrorMsg = userApiResponse.mDetailErrorMsg;
                userInfoResponse.isServerError = false;
                userInfoResponse.logId = userApiResponse.logId;
            } catch (Exception e) {
                userInfoResponse = getClientError().createUserInfoResponse("json parse failed");
            }
        } else {
            userInfoResponse = getClientError().createUserInfoResponse("user api response is null");
        }
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertPassportErrorToUserInfoResponse",
				new String[]{"com.bytedance.sdk.account.api.call.UserApiResponse"},
				"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse");
		return userInfoResponse;
    }

    @Override
    public GSDKError convertError(UserInfoResponse userInfoResponse) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		if (userInfoResponse != null) {
            try {
                GSDKError ret;
                // The JSON copies every field of the input, including isServerError, and is built
                // before the branch so both kinds of error share the same extra string.
                String logInfoExtra = new JSONObject().put("code", userInfoResponse.code)
                        .put("message", userInfoResponse.message)
                        .put("errorCode", userInfoResponse.errorCode)
                        .put("errorMsg", userInfoResponse.errorMsg)
                        .put("detailErrorCode", userInfoResponse.detailErrorCode)
                        .put("detailErrorMsg", userInfoResponse.detailErrorMsg)
                        .put("logId", userInfoResponse.logId)
                        .put("isServerError", userInfoResponse.isServerError)
                        .toString();
                // Server errors map code through ServerErrorCodeMapping and report that raw code
                // as the third argument, leaving errorCode unused. Other results keep code as the
                // SDK code and errorCode as the raw one. A network factory result therefore gives
                // ACCOUNT_NETWORK_ERROR_CODE first and the network helper's code third.
                if (userInfoResponse.isServerError) {
                    ret = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(userInfoResponse.code),
                            userInfoResponse.message,
                            userInfoResponse.code,
                            userInfoResponse.errorMsg,
                            logInfoExtra
                    );
                } else {
                    ret = new GSDKError(userInfoResponse.code,
                            userInfoResponse.message,
                            userInfoResponse.errorCode,
                            userInfoResponse.errorMsg,
                            logInfoExtra
                    );
                }
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                // Any exception while building the JSON or the error ends here as a client error
                // labelled json parse failed.
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("user info response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public GSDKError convertServerError(LogoutDeviceResponse response) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertServerError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		if (response != null) {
            try {
                // The server code is mapped for the first argument and kept raw in the third, and
                // message fills both text positions. logId appears only inside the JSON.
                GSDKError ret = new GSDKError(
                        ServerErrorCodeMapping.convertServerErrorCode(response.code),
                        response.message,
                        response.code,
                        response.message,
                        new JSONObject().put("code", response.code)
                                .put("message", response.message)
                                .put("logId", response.logId)
                                .toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertServerError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertServerError",
						new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("logout device response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertServerError",
				new String[]{"com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public GSDKError convertServerError(BaseResponse response) {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertServerError",
				new String[]{"com.bytedance.ttgame.base.BaseResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		if (response != null) {
            try {
                // Built the same way as the logout variant, but only code and message are read, so
                // the JSON has no logId.
                GSDKError ret = new GSDKError(
                        ServerErrorCodeMapping.convertServerErrorCode(response.code),
                        response.message,
                        response.code,
                        response.message,
                        new JSONObject().put("code", response.code)
                                .put("message", response.message)
                                .toString());
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertServerError",
						new String[]{"com.bytedance.ttgame.base.BaseResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret;
            } catch (Exception e) {
                GSDKError ret1 = accountErrorHandleService.getClientError().createGSDKError("json parse failed");
                moduleApiMonitor.onApiExit("account:impl:toutiao",
						"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
						"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
						"convertServerError",
						new String[]{"com.bytedance.ttgame.base.BaseResponse"},
						"com.bytedance.ttgame.base.GSDKError");
				return ret1;
            }
        }
        GSDKError ret2 = accountErrorHandleService.getClientError().createGSDKError("response is null");
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"convertServerError",
				new String[]{"com.bytedance.ttgame.base.BaseResponse"},
				"com.bytedance.ttgame.base.GSDKError");
		return ret2;
    }

    @Override
    public CloseError getCloseError() {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getCloseError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
		// Hands back the one instance created with this object, so repeated calls share it. Each
		// createUserInfoResponse call still builds a new response.
		CloseError ret = closeError;
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getCloseError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$CloseError");
		return ret;
    }

    @Override
    public ClientError getClientError() {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getClientError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
		// Returns the shared client factory. The UserInfoResponse converters above call this,
		// which adds a nested monitor pair.
		ClientError ret = clientError;
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getClientError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$ClientError");
		return ret;
    }

    @Override
    public NetworkError getNetworkError() {
        moduleApiMonitor.onApiEnter("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getNetworkError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
		// Returns the shared network factory, whose results read their code and message from the
		// account error service at call time.
		NetworkError ret = networkError;
        moduleApiMonitor.onApiExit("account:impl:toutiao",
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
				"com.bytedance.ttgame.sdk.module.account.utils.TTAccountErrorHandleService",
				"getNetworkError",
				new String[]{},
				"com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService$NetworkError");
		return ret;
    }

    /**
     * 将passport的错误码映射为gsdk错误码
     */
    private int getPassportErrorCode(int errorCode) {
        // Codes that isCustomPassportError accepts come back unchanged, and -1004 is folded into
        // -100002. Anything not listed, including 0, becomes -100999, the same value the authorize
        // converters use for a non-numeric code.
        switch (errorCode) {
            // 已是gsdk自定义错误码，原样返回
            case LoginErrorCode.GSDK_CLIENT_OTHER:
            case LoginErrorCode.GSDK_HS_VERSION_LOW:
            case LoginErrorCode.GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR:
            case LoginErrorCode.GSDK_NOT_INSTALL_APP_ERROR:
            case LoginErrorCode.GSDK_LOCAL_CONFIG_ERROR:
                return errorCode;
            case -100002:
            case -1004:
                return -100002;
            case -1001:
                return -100001;
            // For example, raw 7 becomes -100011 and 2016 becomes -100008. getPassportErrorMsg has
            // no case for either, so their text comes from its default branch.
            case 7:
                return -100011;
            case 1902:
                return -100003;
            case 2016:
                return -100008;
            // 网络相关错误
            case -1005:
            case -15:
            case -14:
            case -13:
            case -12:
                // All five codes above give the same result. getPassportErrorMsg still tells them
                // apart only by the detail code, not by which of the five arrived.
                return -103001;
            default:
                return -100999;
        }
    }
}
