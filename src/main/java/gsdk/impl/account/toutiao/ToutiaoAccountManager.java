/*
 * Runs a third-party authorized login, then a follow-up login against the game account backend,
 * and converts account records between the types used along the way. createAuthHandler builds a
 * handler whose onLoginSuccess turns the platform result into a UserInfoData, may first run the
 * Pass registration check and dialog, and then calls handleLoginResult. For a silent callback,
 * handleLoginResult returns the auth data at once; otherwise it calls requestLogin, which merges
 * the backend reply with auth-only fields, saves it, and may open the cancel-logoff dialog for a
 * Pass account. onBindResult handles bind replies on its own path and publishes them to
 * LoginViewModel, and the current user lives in a static field.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.login.ui.dialog.PassRegisterDialog;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.BaseActivity;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless singleton handler. Each login's activity, platform, source and callback travel as
 * final parameters captured by the anonymous callbacks, not through instance fields, so
 * overlapping logins do not overwrite each other's context.
 */
public class ToutiaoAccountManager implements PlatformLoginHandler {
    private static final String logTag = "gsdk_login";
    /**
     * volatile is what makes the double-checked locking in getInstance sound: a thread that reads
     * a non-null value also sees the fully built object.
     */
    private static volatile ToutiaoAccountManager instance;
    /**
     * Static and shared by every caller. Only getCurrentUser and setCurrentUser touch it.
     */
    private static TTUserInfo currentUser;
    private int firstState = 1;
    private int secondState = 2;

    /**
     * Written into the third-party extra info as "sub_status" from the Pass register dialog's
     * outcome: 1 when the email opt-in succeeded, 0 when it did not. These fields are public and
     * not final.
     */
    public static int subStatusEnabled = 1;  //该账号已订阅
    public static int subStatusDisabled = 0; //该账号未订阅

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ToutiaoAccountManager() {

    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static ToutiaoAccountManager getInstance() {
        if (instance == null) {
            synchronized (ToutiaoAccountManager.class) {
                if (instance == null) {
                    instance = new ToutiaoAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when activity is null, so callers must check the result. Non-silent logins
     * record the platform's login-way name in the config service. The handler's overrides then
     * route success into handleLoginResult and failure into loginCallback.onFailure.
     */
    @Override
    public com.bytedance.sdk.account.platform.base.b createAuthHandler(Activity activity, Platform platform, final LoginCallback loginCallback, String source,
                               final boolean checkBind) {
        if (activity == null) {
            return null;
        }
        // Used here only to look up the platform name passed to setLoginWay.
        final int userType = LoginPlatformUtil.getUserType(platform);

        // Silent mode is chosen by the callback's runtime type alone. Silent logins skip
        // setLoginWay and the Pass registration check, skip the error log on failure, and get the
        // auth data back without a backend call.
        boolean isSilentLogin = loginCallback instanceof LoginCallback.SilentLoginCallback;
        if (!isSilentLogin) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType));
        }
        // uiFlag 为 0 时不传 Activity
        final BaseActivity gameActivity;
        // With uiFlag 0, or a non-BaseActivity host, gameActivity stays null. requestLogin then
        // shows and dismisses no loading dialog, although the raw activity is still used for the
        // auth flow itself.
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag() != 0 &&
                activity instanceof BaseActivity) {
            gameActivity = (BaseActivity) activity;
        } else {
            gameActivity = null;
        }

        // A final copy of the silent flag that the anonymous handler below reads.
        final boolean isSilent = isSilentLogin;
        // Anonymous subclass overriding four callbacks: onSuccess, onLoginSuccess,
        // getErrorResponse and onLoginError. It is returned unstarted for the caller to drive.
        com.bytedance.sdk.account.platform.x authHandler =
                new com.bytedance.sdk.account.platform.x(activity, platform.getPlatformId(),
                        platform.getPlatformName()) {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        // For Platform.GooglePlay the bundle's "authCode" is exchanged through
                        // ssoWithAuthCodeLogin. Both overrides of that call's callback only
                        // delegate to super. Every other platform takes the default onSuccess
                        // path.
                        if (platform == Platform.GooglePlay) {
                            com.bytedance.sdk.account.impl.k.instance().ssoWithAuthCodeLogin(
                                    platform.getPlatformId(),
                                    platform.getPlatformName(),
                                    bundle.getString("authCode"),
                                    0,
                                    null,
                                    new com.bytedance.sdk.account.platform.x.a_2() {
                                        @Override
                                        public void onSuccess(com.bytedance.sdk.account.api.call.h response) {
                                            super.onSuccess(response);
                                        }

                                        @Override
                                        public void onError(com.bytedance.sdk.account.api.call.h error, int errorCode) {
                                            super.onError(error, errorCode);
                                        }
                                    });
                        } else {
                            super.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onLoginSuccess(final com.bytedance.sdk.account.api.call.h loginResult) {
                        LoginLogger.d(logTag, "onLoginSuccess: 第三方授权登录成功");

                        // Outside the Cn flavor this holds only ttUserId. It is later merged into
                        // the backend's reply by copyAccountFields, so it must be built before any
                        // branch below.
                        final UserInfoData userInfo = toUserInfoDataFromResponse(loginResult);
                        AccountLogReporter.reportAuthorizedLoginSuccess();

                        // Only a non-silent Pass login waits for the registration check. Every
                        // other case goes directly to handleLoginResult at the end of this method.
                        if (platform == Platform.Pass && !isSilent) {

                            if (activity instanceof IProgressDialog) {
                                ((IProgressDialog) activity).showLoading();
                            }

                            // Looked up by the platform's third-party variant and may be null. The
                            // null checks below keep the flow going without extra info.
                            IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, LoginPlatformUtil.getThirdVariant(platform));
                            Map<String, Object> extraParams;
                            // Stays "" when the service is missing or its extra info has no
                            // "email" key. isPassRegistered is still called with that empty value.
                            String passEmail = "";
                            if (thirdAuthorizeService != null &&
                                    (extraParams = thirdAuthorizeService.getThirdExtraInfo()).containsKey("email")) {
                                passEmail = extraParams.get("email").toString();
                            }
                            // Both outcomes arrive as Object and are cast to AccountResponse. The
                            // loading dialog shown just above is dismissed in both handlers.
                            PassLoginManager.INSTANCE.isPassRegistered(passEmail, new ICallback() {
                                @Override
                                public void onFailed(Object o) {
                                    AccountResponse accountResponse = (AccountResponse) o;
                                    handleFailure(accountResponse);

                                }

                                @Override
                                public void onSuccess(Object o) {
                                    AccountResponse accountResponse = (AccountResponse) o;
                                    handleSuccess(accountResponse);
                                }

                                // A missing response or missing data leaves register false and
                                // subStatus 0. That case is treated as unregistered, and the
                                // register dialog is shown.
                                void handleSuccess(AccountResponse accountResponse) {

                                    if (activity instanceof IProgressDialog) {
                                        ((IProgressDialog) activity).dismissLoadingDialog();
                                    }

                                    boolean register = false;
                                    int subStatus = 0;

                                    if (accountResponse != null && accountResponse.getData() != null) {
                                        register = accountResponse.getData().isRegistered();
                                        subStatus = accountResponse.getData().getSubStatus();
                                    }

                                    // Final copy read by the registered branch below.
                                    final int finalSubStatus = subStatus;
                                    //未注册pass，展示注册dialog
                                    if (!register) {
                                        // Without an activity the dialog cannot be shown, so the
                                        // login stops here and no loginCallback method is called.
                                        if (activity == null) {
                                            return;
                                        }

                                        // The login continues only from onConfirm. Until the user
                                        // confirms, neither handleLoginResult nor loginCallback
                                        // runs.
                                        PassRegisterDialog dialog = new PassRegisterDialog(activity);
                                        dialog.setCallback(new PassRegisterDialog.PassRegisterCallback() {
                                            @Override
                                            public void onConfirm(boolean isSuccess) {

                                                // The opt-in result picks the value: isSuccess true
                                                // stores subStatusEnabled (1), false stores
                                                // subStatusDisabled (0).
                                                AccountLogReporter.reportReceiveEmailResult(isSuccess);

                                                if (thirdAuthorizeService != null ) {
                                                    Map<String, Object> map = thirdAuthorizeService.getThirdExtraInfo();
                                                    if (map != null) {
                                                        map.put("sub_status", isSuccess ? subStatusEnabled : subStatusDisabled);
                                                    }
                                                    // Hands a fresh HashMap copy of the updated extra
                                                    // info back to the service as auth extra params.
                                                    thirdAuthorizeService.setAuthExtraParams(new HashMap<>(map));
                                                }

                                                // Loading is shown again because the backend login
                                                // still has to run after the dialog closes.
                                                if (activity instanceof IProgressDialog) {
                                                    ((IProgressDialog) activity).showLoading();
                                                }

                                                handleLoginResult(gameActivity, platform, source, checkBind, loginResult, userInfo, loginCallback);
                                            }
                                        });
                                        dialog.showDialog();
                                    } else {
                                        // An already registered account forwards the server's
                                        // sub_status unchanged. For example, a response with
                                        // subStatus 1 writes 1 into "sub_status" before the
                                        // backend login.
                                        if (thirdAuthorizeService != null) {
                                            Map<String, Object> map = thirdAuthorizeService.getThirdExtraInfo();
                                            if (map != null) {
                                                map.put("sub_status", finalSubStatus);
                                            }
                                            thirdAuthorizeService.setAuthExtraParams(new HashMap<>(map));
                                        }
                                        handleLoginResult(gameActivity, platform, source, checkBind, loginResult, userInfo, loginCallback);
                                    }
                                }

                                // On failure the loading indicator is dismissed,
                                // and loginCallback.onFailure is called in both branches. Only
                                // non-silent logins also send the error log. accountResponse must
                                // be non-null for getLogId.
                                void handleFailure(AccountResponse accountResponse) {

                                    if (activity instanceof IProgressDialog) {
                                        ((IProgressDialog) activity).dismissLoadingDialog();
                                    }

                                    // The server error is turned into a GSDKError, and its four
                                    // code and message fields are copied into a UserInfoResponse
                                    // so the callback gets the same shape as other failures.
                                    ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                                    GSDKError gsdkError = errorHandleService.convertServerError(accountResponse);
                                    UserInfoResponse response = new UserInfoResponse();
                                    response.code = gsdkError.getCode();
                                    response.message = gsdkError.getMessage();
                                    response.detailErrorCode = gsdkError.getExtraErrorCode();
                                    response.detailErrorMsg = gsdkError.getExtraErrorMessage();

                                    if (loginCallback instanceof LoginCallback.SilentLoginCallback) {
                                        loginCallback.onFailure(response);
                                    } else {
                                        AccountLogReporter.sendErrorLogWithInfo(
                                                gsdkError, accountResponse.getLogId());

                                        loginCallback.onFailure(response);
                                    }
                                }
                            });
                        } else {
                            handleLoginResult(gameActivity, platform, source, checkBind, loginResult, userInfo, loginCallback);
                        }
                    }

                    // A platform error code that is numeric and that the error service flags as a
                    // custom passport error gets a result object with error set to the parsed code
                    // and errorMsg set to the platform message. For example, "1234" becomes 1234
                    // and is returned only if flagged. Anything else, or a parse failure (logged),
                    // falls through to super.
                    @Override
                    public com.bytedance.sdk.account.api.call.h getErrorResponse(com.bytedance.sdk.account.platform.base.d errorObj) {
                        int errorCode;
                        if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isNumeric(errorObj.platformErrorCode)) {
                            try {
                                errorCode = Integer.parseInt(errorObj.platformErrorCode);
                                if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).isCustomPassportError(errorCode)) {
                                    com.bytedance.sdk.account.api.call.h errorResponse =
                                            new com.bytedance.sdk.account.api.call.h(false, 10047);
                                    errorResponse.error = errorCode;
                                    errorResponse.errorMsg = errorObj.platformErrorMsg;
                                    return errorResponse;
                                }

                            } catch (Exception e) {
                                LoginLogger.e(logTag, e.getMessage());
                            }
                        }

                        return super.getErrorResponse(errorObj);
                    }

                    // Always reports the auth failure. Silent logins then only notify
                    // loginCallback, while other logins also send the error log with the result's
                    // logId first.
                    @Override
                    public void onLoginError(final com.bytedance.sdk.account.api.call.h loginResult) {
                        LoginLogger.d(logTag, "onLoginFailed: 第三方授权登录失败:" + loginResult.mDetailErrorCode + "," + loginResult.error);

                        UserInfoResponse userInfoResponse;
                        GSDKError gsdkError;
                        IThirdAuthorizeService thirdAuthorizeService =
                                ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, LoginPlatformUtil.getThirdVariant(platform));
                        // For a service that is not a passport platform, the response and
                        // GSDKError are built straight from the result's error fields, with
                        // isServerError false. A null service or a passport platform goes through
                        // the error service's passport conversions instead.
                        if (thirdAuthorizeService != null && !thirdAuthorizeService.isPassportPlatform()) {
                            userInfoResponse = new UserInfoResponse();
                            userInfoResponse.code = loginResult.error;
                            userInfoResponse.message = loginResult.errorMsg;
                            userInfoResponse.errorCode = loginResult.mDetailErrorCode;
                            userInfoResponse.errorMsg = loginResult.mDetailErrorMsg;
                            userInfoResponse.isServerError = false;
                            gsdkError = new GSDKError(loginResult.error, loginResult.errorMsg,
                                    loginResult.mDetailErrorCode, loginResult.mDetailErrorMsg);
                        } else {
                            ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                            userInfoResponse = errorHandleService.convertPassportErrorToUserInfoResponse(loginResult);
                            gsdkError = errorHandleService.convertPassportError(loginResult);
                        }
                        AccountLogReporter.reportAuthorizedLoginFail(gsdkError);

                        if (loginCallback instanceof LoginCallback.SilentLoginCallback) {
                            loginCallback.onFailure(userInfoResponse);
                        } else {
                            AccountLogReporter.sendErrorLogWithInfo(
                                    gsdkError, loginResult.logId);

                            loginCallback.onFailure(userInfoResponse);
                        }
                    }
                };

        // Only the i18n flavor attaches the platform's auth config to the handler.
        if (FlavorUtilKt.isI18nFlavor()) {
            authHandler.setAppAuth(platform.getAuth());
        }

        return authHandler;

    }

    /**
     * Handles a bind reply without calling any callback. The outcome reaches the UI only through
     * LoginViewModel's login response. It returns early when the fragment has no context, and it
     * does nothing for a null resource.
     */
    @Override
    public void onBindResult(Fragment fragment,
                             Resource<UserInfoResponse> resource,
                             List<Object> currentUserInfo,
                             int userType,
                             String source) {
        // Start time for the duration reported on success. For example, entry at 1000 ms and
        // reaching SUCCESS at 1003 ms reports 3 ms.
        long cur_time = System.currentTimeMillis();
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        if (resource != null) {
            // Placeholder reply. LOADING never publishes it, SUCCESS replaces it with
            // resource.data, and ERROR replaces it with a network-error response.
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            switch (resource.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    long cur_time_new = System.currentTimeMillis();
                    userInfoResponse = resource.data;
                    if (userInfoResponse != null) {
                        if (userInfoResponse.isSuccess()) {
                            UserInfoData userInfo = userInfoResponse.data;
                            // Each cached UserInfoData whose userId matches donates its auth-only
                            // fields to the fresh data. Non-UserInfoData entries are skipped, and
                            // with duplicate ids the last match wins.
                            for (Object userInfoData : currentUserInfo) {
                                if (userInfoData instanceof UserInfoData) {
                                    UserInfoData narrowData = (UserInfoData) userInfoData;
                                    if (narrowData.userId == userInfo.userId) {
                                        copyAccountFields(narrowData, userInfo);
                                        userInfoResponse.data = userInfo;
                                    }
                                }
                            }
                            // Saved after the merge, so the stored record carries ttUserId and the
                            // login flags from the cached entry.
                            new LoginRepositoryImpl().saveUserInfo(userInfo);
                            // The auto-login flag is set true on a successful bind and false on a
                            // failed one.
                            SpUtil.setSharedPreferences("is_auto_login", true,
                                    fragment.getContext().getApplicationContext());
                            if (userInfo != null) {
                                AccountConstants.AuthConfig.multiBindStatus = userInfo.multiBindStatus;
                                AccountLogReporter.reportLoginSuccess();
                                LoginFailReporter.reportSuccess(userInfo.userId, LoginPlatformUtil.getPlatformNameByUserType(userInfo.userType), cur_time_new - cur_time);
                            }

                        } else {
                            SpUtil.setSharedPreferences("is_auto_login", false,
                                    fragment.getContext().getApplicationContext());
                            // Reports -1 as the user id when the reply has no data, tagged
                            // "bsdk_fail".
                            LoginFailReporter.reportFail(userInfoResponse.code, userInfoResponse.message, userInfoResponse.data == null ? -1 : userInfoResponse.data.userId, LoginPlatformUtil.getPlatformNameByUserType(userType), "bsdk_fail");
                            if (userInfoResponse != null) {
                                GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).
                                        convertError(userInfoResponse);
                                AccountLogReporter.reportLoginFail(gsdkError, source);
                                AccountLogReporter.sendErrorLogWithInfo(
                                        gsdkError, userInfoResponse.logId);
                            }
                            // Only network error codes open the error dialog. Other failures are
                            // reported and logged without UI.
                            if(fragment != null && AccountErrorHelper.isNetworkErrorCode(userInfoResponse.code)) {
                                AccountErrorDialog.show(fragment.getActivity(), userType);
                            }
                        }
                    }

                    break;
                case ERROR:
                    // Transport failure: the loading dialog is dismissed, the throwable is
                    // converted to both a response and a GSDKError, and a toast shows the message.
                    if (fragment.getActivity() instanceof IProgressDialog) {
                        ((IProgressDialog) fragment.getActivity()).dismissLoadingDialog();
                    }

                    ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                    userInfoResponse = errorHandleService.getNetworkError().
                            createUserInfoResponse(resource.throwable, resource.requestUrl);
                    GSDKError error = errorHandleService.convertError(userInfoResponse);
                    AccountLogReporter.reportLoginFail(error, source);
                    AccountLogReporter.sendErrorLogWithThrowable(error,
                            resource.throwable, resource.requestUrl);

                    GAccountToast.newBuilder(fragment.getActivity(), error.getMessage());
                    break;
            }

            // Publishes on every non-LOADING status with an attached activity. setValue assumes
            // the main thread.
            if (Resource.Status.LOADING != resource.status && fragment.getActivity() != null) {
                ViewModelProviders.of(fragment.getActivity()).get(LoginViewModel.class)
                        .getLoginResponse().setValue(userInfoResponse);
            }
        }
    }

    /**
     * A field-by-field copy that returns null for null input. The reverse, toUserInfoData, sets no
     * cancelLogoff or conflictUserId, so a round trip drops those two, and the reverse parses
     * connect and pass info through TTUserInfo's parse methods.
     */
    public TTUserInfo toTTUserInfo(UserInfoData data) {
        if (data == null) {
            return null;
        }

        TTUserInfo userInfo = new TTUserInfo();
        userInfo.setUserId(data.userId);
        userInfo.setAvatarUrl(data.avatarUrl);
        userInfo.setEternalAvatar(data.eternalAvatar);
        userInfo.setBound(data.isBound);
        userInfo.setLoginTime(data.loginTime);
        userInfo.setNickname(data.nickname);
        userInfo.setEncryptedNickname(data.encryptedNickname);
        userInfo.setPay(data.isPay);
        userInfo.setSdkOpenId(data.sdkOpenId);
        userInfo.setToken(data.token);
        userInfo.setUserType(data.userType);
        userInfo.setVerified(data.isVerified);
        userInfo.setMobile(data.mobile);
        userInfo.setHasPwd(data.hasPwd);
        userInfo.setEmail(data.email);
        userInfo.setAwemeName(data.awemeName);
        // A side effect on every conversion: the config service's aweme name is overwritten, with
        // null when the record has none.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(userInfo.awemeName);
        userInfo.setCanBindVisitor(data.canBindVisitor);
        userInfo.setConnectInfos(data.connect_infos_new);
        userInfo.accountCode = data.accountCode;
        userInfo.awemeSecPlatformUid = data.awemeSecPlatformUid;
        userInfo.setPassportUid(data.ttUserId);
        userInfo.setTaptapName(data.taptapName);
        userInfo.setCancelLogoff(data.cancelLogoff);
        userInfo.setConflictUserId(data.conflictUserId);
        userInfo.setPassInfo(data.passInfoData);
        return userInfo;
    }

    /**
     * Null in, null out. Also overwrites the config service's aweme name, like toTTUserInfo.
     */
    public UserInfoData toUserInfoData(TTUserInfo data) {
        if (data == null) {
            return null;
        }
        UserInfoData userInfo = new UserInfoData();
        userInfo.userId = data.getUserId();
        userInfo.avatarUrl = data.getAvatarUrl();
        userInfo.eternalAvatar = data.getEternalAvatar();
        userInfo.isBound = data.isBound();
        userInfo.loginTime = data.getLoginTime();
        userInfo.nickname = data.getNickname();
        userInfo.encryptedNickname = data.getEncryptedNickname();
        userInfo.isPay = data.isPay();
        userInfo.sdkOpenId = data.getSdkOpenId();
        userInfo.token = data.getToken();
        userInfo.userType = data.getUserType();
        userInfo.isVerified = data.isVerified();
        userInfo.mobile = data.getMobile();
        userInfo.hasPwd = data.isHasPwd();
        userInfo.email = data.getEmail();
        userInfo.awemeName = data.getAwemeName();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAwemeName(userInfo.awemeName);
        userInfo.canBindVisitor = data.isCanBindVisitor();
        userInfo.connect_infos_new =
                data.parseConnectInfos(data.getConnect_infos());
        userInfo.accountCode = data.accountCode;
        userInfo.awemeSecPlatformUid = data.awemeSecPlatformUid;
        userInfo.ttUserId = data.getPassportUid();
        userInfo.taptapName = data.getTaptapName();
        userInfo.passInfoData = data.parsePassInfo(data.getPassInfo());
        return userInfo;
    }

    /**
     * Null response gives null, and a response without userInfo gives an empty record. Outside the
     * Cn flavor only ttUserId is set.
     */
    public UserInfoData toUserInfoDataFromResponse(com.bytedance.sdk.account.api.call.h response) {
        if (response == null) {
            return null;
        }

        UserInfoData userInfo = new UserInfoData();
        if (response.userInfo != null) {
            userInfo.ttUserId = response.userInfo.getUserId();
            if (FlavorUtilKt.isCnFlavor()) {
                // The cast throws ClassCastException if userInfo has another runtime type, so the
                // Cn branch relies on that type.
                com.ss.android.account.c info = (com.ss.android.account.c) response.userInfo;
                userInfo.nickname = info.getUserName();
                userInfo.avatarUrl = info.getAvatarUrl();
                Map<String, com.ss.android.account.model2.a_2> bindMap = response.userInfo.getBindMap();
                userInfo.isBound = userInfo.userType == 2;
                JSONObject rawData = response.userInfo.getRawData();
                // Password and visitor-bind flags come from the raw JSON, while mobile and email
                // come from the bind map's nicknames.
                userInfo.hasPwd = hasPassword(rawData);
                userInfo.canBindVisitor = canBindVisitor(rawData);
                userInfo.mobile = getBindNickname(bindMap, "mobile");
                userInfo.email = getBindNickname(bindMap, "email");
            }
        }
        return userInfo;
    }

    /**
     * Same mapping as toUserInfoDataFromResponse but from a user object. The nickname prefers
     * screenName and falls back to getUserName when screenName is null or empty.
     */
    public UserInfoData toUserInfoDataFromUser(com.bytedance.sdk.account.user.c user) {
        if (user == null) {
            return null;
        }

        UserInfoData userInfo = new UserInfoData();
        userInfo.ttUserId = user.getUserId();
        if (FlavorUtilKt.isCnFlavor()) {
            com.ss.android.account.c info = (com.ss.android.account.c) user;
            userInfo.nickname = info.screenName;
            if (TextUtils.isEmpty(userInfo.nickname)) {
                userInfo.nickname = info.getUserName();
            }
            userInfo.avatarUrl = info.getAvatarUrl();
            Map<String, com.ss.android.account.model2.a_2> bindMap = user.getBindMap();
            userInfo.isBound = userInfo.userType == 2;
            JSONObject rawData = user.getRawData();
            userInfo.hasPwd = hasPassword(rawData);
            userInfo.canBindVisitor = canBindVisitor(rawData);
            userInfo.mobile = getBindNickname(bindMap, "mobile");
            userInfo.email = getBindNickname(bindMap, "email");
        }
        return userInfo;
    }

    /**
     * Copies only ttUserId, isScLogin, encrypted and isCloudGameLogin from src onto dst, leaving
     * the rest of dst as the backend returned it. A null on either side makes it a no-op.
     */
    public void copyAccountFields(UserInfoData src, UserInfoData dst) {
        if (src != null && dst != null) {
            dst.ttUserId = src.ttUserId;
            dst.isScLogin = src.isScLogin;
            dst.encrypted = src.encrypted;
            dst.isCloudGameLogin = src.isCloudGameLogin;
        }
    }

    /**
     * True only when "has_password" reads as the string "1". Android's getString coerces a numeric
     * 1 to "1". A missing key throws, is logged, and gives false, as does a null rawData.
     */
    private boolean hasPassword(JSONObject rawData) {
        String hasPassword = null;
        try {
            if (rawData != null) hasPassword = rawData.getString("has_password");
        } catch (JSONException e) {
            LoginLogger.w(logTag, e);
        }
        return "1".equals(hasPassword);
    }

    private boolean canBindVisitor(JSONObject rawData) {
        // optBoolean gives false when the key is absent or not convertible, and a null rawData
        // also gives false.
        return rawData != null ? rawData.optBoolean("can_bind_visitor_account", false) : false;
    }

    /**
     * Returns the puid of the first connect info whose user_type equals the record's userType. For
     * example, userType 5 with entries (1, puid 10) and (5, puid 20) returns 20. A null record, a
     * null or empty list, or no match returns 0.
     */
    public long getConnectPuid(UserInfoData userInfoData) {
        long userId = 0;
        if (userInfoData == null) {
            return userId;
        }
        if (userInfoData.connect_infos_new == null || userInfoData.connect_infos_new.isEmpty()) {
            return userId;
        }

        for (int i = 0; i < userInfoData.connect_infos_new.size(); i++) {
            if (userInfoData.connect_infos_new.get(i).user_type == userInfoData.userType) {
                return userInfoData.connect_infos_new.get(i).puid;
            }
        }
        return userId;
    }

    /**
     * Keys are ignored: each value's mName is compared with typeName, and the first match's
     * mNickname is returned. The result is "" for a null map or no match, and with several matches
     * the map's iteration order decides.
     */
    private String getBindNickname(Map<String, com.ss.android.account.model2.a_2> bindMap, String typeName) {
        if (bindMap == null) {
            return "";
        }
        for (Map.Entry<String, com.ss.android.account.model2.a_2> entry : bindMap.entrySet()) {
            if (entry.getValue().mName.equals(typeName)) {
                return entry.getValue().mNickname;
            }
        }
        return "";
    }

    public TTUserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Passing null clears the static user but leaves the config service's user id and token as
     * they were.
     */
    public void setCurrentUser(TTUserInfo currentUser) {
        ToutiaoAccountManager.currentUser = currentUser;
        if (currentUser != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(currentUser.getUserId());
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setTtToken(currentUser.getToken());
        }
    }

    /**
     * 向应用侧服务器发送登陆请求（第二步）
     */
    private void requestLogin(final Activity activity,
                              final Platform platform,
                              final LoginCallback loginCallback,
                              final boolean is_check_bind,
                              final com.bytedance.sdk.account.api.call.h response,
                              final UserInfoData authInfo,
                              final String source) {

        // Loading is shown only for a live IProgressDialog activity. The same guard is repeated
        // before each dismiss, so a null or finishing activity gets no dialog calls.
        if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).showLoading();
        }

        // createCall builds the request. The Cn flavor posts only login_id and ui_flag through
        // loginCn. Other flavors add user_type, is_check_bind=1 only when requested (the key is
        // absent otherwise), and the extra info as a "third_party_info" JSON object, then pick the
        // privatization or normal host.
        new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit().create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, params);
                }
                params.put("user_type", LoginPlatformUtil.getUserType(platform));
                if (is_check_bind) {
                    params.put("is_check_bind", 1);
                }

                IThirdAuthorizeService thirdAuthorizeService = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, LoginPlatformUtil.getThirdVariant(platform));
                if (thirdAuthorizeService != null) {
                    Map<String, Object> extraParams = thirdAuthorizeService.getThirdExtraInfo();
                    if (extraParams != null) {
                        JSONObject jsonObject = new JSONObject(extraParams);
                        params.put("third_party_info", jsonObject);
                    }
                }


                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.loginPrivatization(true, params);
                } else {
                    return accountApi.login(true, params);
                }
            }
        }.asLiveData().observeForever(new Observer<Resource<UserInfoResponse>>() {
            // observeForever delivers updates whatever the lifecycle state, which is why every
            // branch re-checks the activity before touching dialogs.
            @Override
            public void onChanged(Resource<UserInfoResponse> userInfoResponseResource) {

                // A null resource is ignored, and LOADING does nothing.
                if (userInfoResponseResource == null) {
                    return;
                }

                switch (userInfoResponseResource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:

                        if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
                            ((IProgressDialog) activity).dismissLoadingDialog();
                        }

                        UserInfoResponse userInfoResponse = userInfoResponseResource.data;
                        if (null != userInfoResponse) {
                            // A code of 0 means the backend accepted the login. Any other code
                            // goes to onError, not onFailure.
                            if (userInfoResponse.code == 0) {

                                UserInfoData userInfo = userInfoResponse.data;
                                // Merges the auth-only fields from the platform step into the
                                // backend's record before it is saved and handed out.
                                copyAccountFields(authInfo, userInfo);

                                new LoginRepositoryImpl().saveUserInfo(userInfo);
                                userInfoResponse.data = userInfo;

                                LoginLogger.d(logTag, "onLoginSuccess: GSDK授权登录成功");
                                AccountLogReporter.reportLoginSuccess();

                                // 多账号绑定
                                if (2 != LoginPlatformUtil.getUserType(platform)) {
                                    // Only non-type-2 logins update the shared multiBindStatus,
                                    // and a null userInfo leaves it untouched.
                                    if (userInfo != null) {
                                        AccountConstants.AuthConfig.multiBindStatus = userInfo.multiBindStatus;
                                    }
                                }

                                //pass账号处于注销中时，弹出撤销注销的对话框
                                if (27 ==
                                        LoginPlatformUtil.getUserType(platform) &&
                                        userInfo.passInfoData != null &&
                                        isLogoffPending(userInfo.passInfoData.logoffStatus)) {
                                    // For a pending Pass logoff, onSuccess is deferred:
                                    // cancelLogoff's success calls it, and refusing or failing
                                    // reports onFailure instead.
                                    showCancelLogoffDialog(activity, userInfoResponse, loginCallback);
                                } else {
                                    loginCallback.onSuccess(userInfoResponse);
                                }

                            } else {
                                LoginLogger.d(logTag, "onLoginFail: GSDK授权登录失败");
                                ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                                GSDKError gsdkError = errorHandleService.convertError(userInfoResponse);
                                AccountLogReporter.reportLoginFail(gsdkError, source);
                                // A visitor-bind code with platform user info is passed to onError
                                // with the platform user id and no error log. Every other failure
                                // is logged and passes -1.
                                if (AccountErrorHelper.isVisitorBindCode(userInfoResponse.code) && response != null && response.userInfo != null) {
                                    loginCallback.onError(gsdkError.getExtraErrorCode(), gsdkError.getMessage(), response.userInfo.getUserId());
                                } else {
                                    AccountLogReporter.sendErrorLogWithInfo(
                                            gsdkError, userInfoResponse.logId);
                                    loginCallback.onError(gsdkError.getExtraErrorCode(), gsdkError.getMessage(), -1);
                                }
                            }
                        }

                        break;

                    case ERROR:
                        if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
                            ((IProgressDialog) activity).dismissLoadingDialog();
                        }

                        // Reporting and the toast use a GSDKError from IAccountErrorHandleService.
                        // The callback receives a separate response built by
                        // ITTAccountErrorHandleService from the same throwable and URL.
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                                .getNetworkError().createGSDKError(userInfoResponseResource.throwable);
                        AccountLogReporter.reportLoginFail(gsdkError, source);
                        AccountLogReporter.sendErrorLogWithThrowable(gsdkError,
                                userInfoResponseResource.throwable, userInfoResponseResource.requestUrl);

                        GAccountToast.newBuilder(activity, gsdkError.getMessage());

                        userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().
                                createUserInfoResponse(userInfoResponseResource.throwable, userInfoResponseResource.requestUrl);
                        loginCallback.onFailure(userInfoResponse);
                        break;
                }
            }
        });

    }


    /**
     * Shows a two-button dialog. A null activity returns before any report or dialog, and no
     * loginCallback method is called in that case.
     */
    private void showCancelLogoffDialog(Activity activity, UserInfoResponse userInfoResponse, LoginCallback loginCallback) {
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (activity == null) {
            return;
        }

        // passId stays 0 when the reply lacks data or pass info, and then the show event is not
        // reported.
        long passId = 0;
        if (userInfoResponse != null && userInfoResponse.data != null && userInfoResponse.data.passInfoData != null) {
            passId = userInfoResponse.data.passInfoData.passId;
            AccountLogReporter.reportDeleteCancelShow(passId);
        }

        // Final copy captured by the confirm lambda.
        long finalPassId = passId;
        // Texts come from the application context's resources. Confirm runs cancelLogoff and the
        // other button runs refuseCancelLogoff.
        new BaseDialogCancelable(activity).show(context.getResources().getString(R.string.gsdk_account_pass_delete_give_up_text),
                context.getResources().getString(R.string.gsdk_account_pass_delete_give_up_btn),
                context.getResources().getString(R.string.gsdk_rating_cannel),
                () -> cancelLogoff(activity, userInfoResponse, finalPassId, loginCallback),
                () -> refuseCancelLogoff(userInfoResponse, loginCallback));
    }

    /**
     * Both outcomes dismiss the loading shown here and finish with exactly one loginCallback call:
     * onSuccess on success, onFailure on failure.
     */
    private void cancelLogoff(Activity activity, UserInfoResponse userInfoResponse, long passId, LoginCallback loginCallback) {
        if (activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).showLoading();
        }

        //上报撤销注销点击
        AccountLogReporter.reportDeleteCancelOperate("del_cancel");

        // Writes this account's token and user id into the config service before passCancelLogoff
        // is called, so the config already holds the account being logged in.
        if (userInfoResponse != null && userInfoResponse.data != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setTtToken(userInfoResponse.data.token);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setsUserId(userInfoResponse.data.userId);
        }

        // Both outcomes deliver their payload as Object, cast to GSDKError.
        ModuleManager.INSTANCE.getService(IAccountService.class).passCancelLogoff(new IAccountCallback() {
            @Override
            public void onFailed(Object data) {
                GSDKError error = (GSDKError) data;
                handleFailure(error);
            }

            @Override
            public void onSuccess(Object data) {
                GSDKError error = (GSDKError) data;
                handleSuccess(error);
            }

            void handleSuccess(GSDKError gsdkError) {
                //上报撤销注销成功
                AccountLogReporter.reportDeleteCancelSuccess(passId);

                if (activity instanceof IProgressDialog) {
                    ((IProgressDialog) activity).dismissLoadingDialog();
                }

                // Sets logoffStatus to 1, which isLogoffPending does not treat as pending, before
                // returning the original reply as the login result.
                if (userInfoResponse != null && userInfoResponse.data != null && userInfoResponse.data.passInfoData != null) {
                    userInfoResponse.data.passInfoData.logoffStatus = 1;
                }

                loginCallback.onSuccess(userInfoResponse);
            }

            // The local record is removed on a background thread, so onFailure below can run
            // before the deletion finishes.
            void handleFailure(GSDKError gsdkError) {
                //删除当前账号信息
                if (userInfoResponse != null) {
                    deleteLocalAccount(userInfoResponse.data);
                }

                //上报撤销注销失败
                AccountLogReporter.reportDeleteCancelFail(passId, gsdkError);

                if (activity instanceof IProgressDialog) {
                    ((IProgressDialog) activity).dismissLoadingDialog();
                }

                // Built as a server error, with all four code and message fields taken from the
                // GSDKError.
                UserInfoResponse errorResponse = new UserInfoResponse();
                errorResponse.isServerError = true;
                errorResponse.code = gsdkError.getCode();
                errorResponse.message = gsdkError.getMessage();
                errorResponse.detailErrorCode = gsdkError.getExtraErrorCode();
                errorResponse.detailErrorMsg = gsdkError.getExtraErrorMessage();
                AccountLogReporter.sendErrorLogWithInfo(gsdkError, gsdkError.getAdditionalInfo());

                loginCallback.onFailure(errorResponse);
            }

        });

    }

    /**
     * Declining the undo removes the local record and ends the login with
     * GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF. isServerError is false, and the message comes from app
     * resources.
     */
    private void refuseCancelLogoff(UserInfoResponse userInfoResponse, LoginCallback loginCallback) {
        //删除当前账号信息
        if (userInfoResponse != null) {
            deleteLocalAccount(userInfoResponse.data);
        }

        //上报主动关闭撤销注销
        AccountLogReporter.reportDeleteCancelOperate("close");

        UserInfoResponse errorResponse = new UserInfoResponse();
        errorResponse.isServerError = false;
        errorResponse.code = LoginErrorCode.GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF;
        errorResponse.message = ModuleManager.INSTANCE.getAppContext().getResources().getString(R.string.gsdk_account_refuse_cancel_logoff);
        ITTAccountErrorHandleService errorHandleService = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
        GSDKError gsdkError = errorHandleService.convertError(errorResponse);
        // Logged with an empty info string, since no server log id exists for a local refusal.
        AccountLogReporter.sendErrorLogWithInfo(gsdkError, "");

        loginCallback.onFailure(errorResponse);
    }

    /**
     * 处理授权登录返回的结果（第一步）
     */
    private void handleLoginResult(BaseActivity activity,
                                   final Platform platform,
                                   final String source,
                                   boolean isCheckBind,
                                   com.bytedance.sdk.account.api.call.h response,
                                   final UserInfoData authInfo,
                                   final LoginCallback loginCallback) {

        // A silent login gets the auth-only record wrapped in a response, with no backend call and
        // no login-start report. Others report the start and continue into requestLogin, where a
        // null activity means no loading UI.
        if (loginCallback instanceof LoginCallback.SilentLoginCallback) {
            UserInfoResponse userInfoResponse = new UserInfoResponse();
            userInfoResponse.data = authInfo;
            loginCallback.onSuccess(userInfoResponse);
            LoginLogger.d(logTag, "onLoginSuccess: 第三方授权登录成功");
        } else {
            AccountLogReporter.reportLoginStart();
            requestLogin(activity, platform, loginCallback, isCheckBind, response, authInfo, source);
        }

    }

    /**
     * 在后台线程删除本地保存的账号信息
     */
    private void deleteLocalAccount(final UserInfoData account) {
        // Runs on the core service's executor 1 and returns at once. A null account is skipped,
        // and any exception is logged and swallowed, so callers never learn whether the deletion
        // succeeded.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (account != null) {
                        ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().deleteAccount(account);
                    }
                } catch (Exception e) {
                    LoginLogger.e(logTag, e);
                }
            }
        });
    }

    /**
     * Values 2 and 3 count as pending. For example, the 1 set after a successful undo returns
     * false.
     */
    private boolean isLogoffPending(int logoffType) {
        return logoffType == 2 || logoffType == 3;
    }

}
