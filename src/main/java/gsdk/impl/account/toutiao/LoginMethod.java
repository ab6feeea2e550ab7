/*
 * Lists the login platforms as constants, each with a display label and a Platform, and runs the
 * login flow for whichever one is picked. login first reads the stored protocol and age-gate flags
 * and may send the user to the protocol panel or the compliance checkbox screen. Past those gates
 * it shows a loader, waits for LogoutManager.judgeLogout, then dispatches by platform: guests go
 * through the visitor status LiveData, Pass opens its own page, and the rest use the auth handler
 * in loginWithCallback. Outcomes are published to LoginViewModel's login response and recorded in
 * the is_auto_login preference, and most paths cast the host to LoginActivity.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.VisitorStatusInfo;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;
import com.bytedance.ttgame.sdk.module.utils.CertDateInvalidUtlis;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constant's Platform supplies the user type and platform name that the shared login flow
 * logs and sends; only More replaces login with its own body.
 */
public enum LoginMethod {

    Steam("Steam", Platform.Steam),
    Tiktok("TikTok", Platform.Tiktok),
    Facebook("Facebook", Platform.Facebook),
    Gmail("Google", Platform.Google),
    Kakao("Kakao", Platform.Kakao),
    VK("VK", Platform.Vk),
    Twitter("Twitter", Platform.Twitter),
    Line("Line", Platform.Line),
    GooglePlay("Google Play", Platform.GooglePlay),
    Pass("NUVERSE PASS", Platform.Pass),
    /**
     * More skips consent, logout and auth entirely: it marks the source page as more_option and
     * opens the more-options screen, and a navigation failure is only printed.
     */
    More("More", Platform.More) {
        @Override
        public void login(View view, Activity activity, boolean isAgree, String sourcePage, String from) {
            try {
                LoginMainFragment.sourcePage = "more_option";
                Bundle bundle = new Bundle();
                bundle.putString("source", "home");
                Navigation.findNavController(view).navigate(R.id.action_login_main_to_more, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    },
    Visitor("Guest", Platform.Visitor),
    ;

    /**
     * Tag passed to LoginLogger when wiring the visitor status observer throws.
     */
    public static String loginTypeKey = "gsdk_account_login_type";

    LoginMethod(String displayName, Platform platform) {
        this.platform = platform;
        this.displayName = displayName;
    }

    private String displayName;
    private Platform platform;

    public Platform getPlatform() {
        return platform;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The consent gates work like this: protocol not agreed and isAgree false opens the protocol
     * panel; protocol not agreed and isAgree true opens the compliance checkbox screen; protocol
     * agreed, isAgree true and age gate not agreed opens the same screen; every other case runs
     * the real login. So isAgree selects between panel and checkbox screen rather than standing
     * for consent itself.
     */
    public void login(View view, Activity activity, boolean isAgree, String sourcePage, String from) {
        // The user type is written to the static LoginActivity.bindWay, so it outlives this call,
        // and is also sent with the click log below.
        int bindWay = LoginPlatformUtil.getUserType(getPlatform());
        LoginActivity.bindWay = bindWay;

        // Both config calls run before any gate, so the source page and platform name are recorded
        // even when the user is sent to a consent screen instead of logging in.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType(sourcePage);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(getPlatform().getPlatformName());
        //点击拉取授权前埋点
        AccountLogReporter.sendLoginWayClickLog(false, from, bindWay);

        // Consent is read as a string. Boolean.valueOf gives true only for "true" in any case, so
        // a missing or other value means not agreed.
        Boolean isAgreeProtocol = Boolean.valueOf(LoginEventReporter.getString("Login", "key_cb_agree_protocol", "false"));
        if (!isAgreeProtocol) {

            if (!isAgree) {
                // The panel's close handler stores the protocol flag as "true" and posts a
                // ProtocolAgreeEvent carrying this constant to LoginViewModel.
                showProtocolPanel(activity, this);
            } else {
                try {
                    Bundle bundle = new Bundle();
                    // from_login carries the current time in milliseconds; user_type is recomputed
                    // from the platform rather than reusing bindWay.
                    bundle.putLong("from_login", System.currentTimeMillis());
                    bundle.putInt("user_type", LoginPlatformUtil.getUserType(getPlatform()));

                    Navigation.findNavController(view).navigate(R.id.action_login_main_to_compliance_muti_check_box, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The age gate is checked only when isAgree is true; with isAgree false and the
            // protocol already agreed, the flow goes straight to login.
            if (isAgree && !isAgeGateAgreed()) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putLong("from_login", System.currentTimeMillis());
                    bundle.putInt("user_type", LoginPlatformUtil.getUserType(getPlatform()));
                    Navigation.findNavController(view).navigate(R.id.action_login_main_to_compliance_muti_check_box, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Without a view or context there is nothing to show a loader on or navigate from,
                // so the attempt ends here with no feedback.
                if (view == null || view.getContext() == null) {
                    return;
                }

                if (view.getContext() instanceof IProgressDialog) {
                    IProgressDialog progressDialog = (IProgressDialog) view.getContext();
                    progressDialog.showLoading();
                }

                // The platform login starts only from onSuccess; onFailure just dismisses the
                // loader and no login is started.
                LogoutManager.judgeLogout(new LogoutManager.LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // Visitor waits on the visitor status LiveData, Pass drops the loader and
                        // opens its own address page, and every other platform goes through the
                        // auth handler in loginWithCallback.
                        Platform platform = LoginMethod.this.getPlatform();
                        if (platform == Platform.Visitor) {
                            observeVisitorLogin(view);
                        } else if (platform == Platform.Pass) {
                            // Pass 登录使用独立页面，关闭加载指示器并导航
                            if (view.getContext() instanceof IProgressDialog) {
                                IProgressDialog progressDialog = (IProgressDialog) view.getContext();
                                progressDialog.dismissLoadingDialog();
                            }
                            navigateToPassAddress(view, from);
                        } else {
                            loginFromView(view);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (view.getContext() instanceof IProgressDialog) {
                            IProgressDialog progressDialog = (IProgressDialog) view.getContext();
                            progressDialog.dismissLoadingDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Read the same way as the protocol flag: only a stored "true", in any letter case, counts as
     * agreed.
     */
    private boolean isAgeGateAgreed() {
        return Boolean.valueOf(LoginEventReporter.getString("Login", "key_cb_agree_age_gate", "false"));
    }

    /**
     * Casts the view's context to LoginActivity and LifecycleOwner; if that fails, the exception
     * is logged under loginTypeKey and no guest flow starts. The observer stays attached for the
     * activity's lifecycle, so every new status value runs handleVisitorStatus again.
     */
    private void observeVisitorLogin(View view) {
        try {
            LoginViewModel model = ViewModelProviders.of((LoginActivity) view.getContext()).get(LoginViewModel.class);
            model.getVisitorStatusResult().observe((LifecycleOwner) view.getContext(), resource -> onVisitorStatusChanged(view, resource));
        } catch (Exception e) {
            LoginLogger.e(loginTypeKey, e);
        }
    }

    private void onVisitorStatusChanged(View view, Resource<VisitorStatusResponse> resource) {
        Activity activity = ((Activity) view.getContext());
        handleVisitorStatus(activity, resource);
    }

    /**
     * A SUCCESS status with a null body or a non-zero code counts as failure: loader dismissed,
     * is_auto_login cleared, the server message toasted if present and the code reported. With
     * code 0, bindStatus true rebuilds the response as the bound account and bindStatus false
     * starts a plain guest login; a null data object takes no further action. A null resource is
     * ignored.
     */
    private void handleVisitorStatus(Activity activity, Resource<VisitorStatusResponse> resource) {
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case SUCCESS:
                VisitorStatusResponse response = resource.data;
                if (response == null || response.code != 0) {
                    if (activity instanceof IProgressDialog) {
                        IProgressDialog dialog = (IProgressDialog) activity;
                        dialog.dismissLoadingDialog();
                    }
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    if (response != null && !TextUtils.isEmpty(response.message)) {
                        GAccountToast.newBuilder(activity, response.message);
                    }
                    if (response != null) {
                        LoginFailReporter.reportError(response.code, response.message, "");
                    }
                    return;
                }
                VisitorStatusInfo info = response.data;
                if (info != null) {
                    // The bound guest becomes a synthetic response with code -1007, which
                    // dispatchUserInfoWithVisitor reads as the signal to look up the bound account
                    // instead of publishing the response.
                    if (info.bindStatus) {
                        //更新游客登录成功状态
                        SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        UserInfoResponse userInfoResponse = new UserInfoResponse();
                        userInfoResponse.code = -1007;
                        userInfoResponse.message = response.message;
                        UserInfoData userInfoData = new UserInfoData();
                        // Long.parseLong throws NumberFormatException for a null or non-numeric
                        // bindUserId, and nothing in this method catches it.
                        userInfoData.userId = Long.parseLong(info.bindUserId);
                        userInfoData.userType = info.bindType;
                        userInfoResponse.data = userInfoData;

                        dispatchUserInfoWithVisitor(activity, userInfoResponse, info);
                    } else {
                        // The observer is attached before loginAsVisitor runs, so it is already in
                        // place when that call's result is published.
                        observeLoginResult(activity);
                        LoginMainHelper.loginAsVisitor(activity);
                    }
                }
                break;
            // When CertDateInvalidUtlis flags the error message, a certificate-date toast is
            // shown; any other error gets the generic network toast. Auto-login is cleared in both
            // cases.
            case ERROR:
                if (activity != null && activity instanceof IProgressDialog) {
                    IProgressDialog dialog = (IProgressDialog) activity;
                    dialog.dismissLoadingDialog();
                }

                if (CertDateInvalidUtlis.isCertDateInvalid(resource.message)) {
                    GAccountToast.newBuilder(activity,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                                    .getAppContext().getResources().getString(R.string.gsdk_account_cert_date_invalid));
                } else {
                    AccountErrorHelper.showNetworkErrorToast(activity);
                }
                //更新游客登录成功状态
                SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                break;
            // LOADING changes nothing, and the loader shown by login stays up.
            case LOADING:
                break;
        }
    }

    private void dispatchUserInfo(Activity activity, UserInfoResponse userInfoResponse) {
        dispatchUserInfoWithVisitor(activity, userInfoResponse, null);
    }

    /**
     * Code -1007 is the marker built in handleVisitorStatus; any other response is published to
     * LoginViewModel's login response, or dropped if the activity is null or finishing. Publishing
     * casts the activity to LoginActivity. A null response does nothing.
     */
    private void dispatchUserInfoWithVisitor(Activity activity, UserInfoResponse userInfoResponse, VisitorStatusInfo visitorStatusInfo) {
        if (userInfoResponse == null) {
            return;
        }
        if (userInfoResponse.code == -1007) {

            bindVisitorAccount(activity, userInfoResponse, visitorStatusInfo);
        } else {
            if (activity != null && !activity.isFinishing()) {
                ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getLoginResponse().setValue(userInfoResponse);
            }
        }
    }

    /**
     * Searches the history accounts for the bound user id. A match logs in again with that history
     * entry, publishes the result and returns before the fallback. No match, an empty or null
     * list, or a failed lookup all fall back to handleVisitorBindInfo. Example: bindUserId 42 with
     * history ids 17 and 42 calls loginWithHistory(42).
     */
    private void bindVisitorAccount(Activity activity, UserInfoResponse userInfoResponse, VisitorStatusInfo visitorInfo) {
        UserInfoData bindInfo = userInfoResponse.data;
        if (bindInfo == null) {
            return;
        }
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> userInfoDataList) {
                if (userInfoDataList != null
                        && userInfoDataList.size() > 0) {
                    for (UserInfoData data : userInfoDataList) {
                        if (data instanceof UserInfoData) {
                            // Ids are compared as primitive longs, so only an exact numeric match
                            // triggers the history login.
                            if (data.userId == bindInfo.userId) {
                                //重新登录
                                AccountLoginHelper.INSTANCE.loginWithHistory(data.userId, new ICallback<UserInfoResponse>() {
                                    @Override
                                    public void onSuccess(UserInfoResponse response) {
                                        handleLoginSuccess(response);
                                    }

                                    @Override
                                    public void onFailed(UserInfoResponse response) {
                                        handleLoginFailure(response);
                                    }

                                    private void handleLoginSuccess(UserInfoResponse response) {
                                        ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getLoginResponse().setValue(response);
                                    }

                                    // Network-class errors also show a bind error dialog for the
                                    // history account's user type; the failure response is
                                    // published in both cases, so the login screen still receives
                                    // it.
                                    private void handleLoginFailure(UserInfoResponse response) {
                                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(response);
                                        if (AccountErrorHelper.isNetworkErrorCode(gsdkError.getExtraErrorCode())) {
                                            AccountErrorDialog.showBindError(activity, data.userType);
                                        }

                                        ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getLoginResponse().setValue(response);
                                    }
                                });
                                return;
                            }
                        }
                    }
                }
                // Reached only when no history entry matched, because a match returns above.
                handleVisitorBindInfo(activity, visitorInfo);
            }

            @Override
            public void onFailed(List<UserInfoData> userInfoDataList) {
                handleVisitorBindInfo(activity, visitorInfo);
            }
        });
    }

    /**
     * Used when the bound account is not in local history. If the server allows guest login
     * anyway, a plain guest login runs; otherwise its bindErrorMessage is toasted and the loader
     * dismissed. Null visitor info, which is what dispatchUserInfo passes, gives a generic client
     * error toast.
     */
    private void handleVisitorBindInfo(Activity activity, VisitorStatusInfo visitorStatusInfo) {
        if (visitorStatusInfo != null) {
            if (visitorStatusInfo.allowVisitorLogin) {
                observeLoginResult(activity);
                LoginMainHelper.loginAsVisitor(activity);
            } else {
                GAccountToast.newBuilder(activity, visitorStatusInfo.bindErrorMessage);
                IProgressDialog dialog = (IProgressDialog) activity;
                if (dialog != null) {
                    dialog.dismissLoadingDialog();
                }
            }
        } else {
            GAccountToast.newBuilder(activity, activity.getResources().getString(R.string.gsdk_account_client_error));
            IProgressDialog dialog = (IProgressDialog) activity;
            if (dialog != null) {
                dialog.dismissLoadingDialog();
            }
        }
    }

    /**
     * Earlier observers are removed first, so repeated calls leave a single observer on the guest
     * login LiveData; handleLoginResource detaches it again once a final status arrives.
     */
    private void observeLoginResult(Activity activity) {
        LiveData<Resource<UserInfoResponse>> liveData = ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getVisitorLoginResource();
        liveData.removeObservers(((LoginActivity) activity));
        liveData.observe(((LoginActivity) activity), resource -> onLoginResource(activity, resource));
    }

    private void onLoginResource(Activity activity, Resource<UserInfoResponse> resource) {
        handleLoginResource(activity, resource);
    }

    /**
     * start is taken on entry, so the reported duration covers only the time spent in this handler
     * before the success branch, not the network request. A null activity or null resource does
     * nothing.
     */
    private void handleLoginResource(Activity activity, Resource<UserInfoResponse> resource) {
        long start = System.currentTimeMillis();
        if (activity == null) {
            return;
        }
        if (resource != null) {
            switch (resource.status) {
                case LOADING:

                    break;
                case SUCCESS:
                    UserInfoResponse response = resource.data;
                    // Success needs both a non-null body and isSuccess(); a body that fails
                    // isSuccess() takes the failure branch even under a SUCCESS status.
                    if (response != null && response.isSuccess()) {
                        long success = System.currentTimeMillis();
                        if (activity == null) {
                            return;
                        }
                        UserInfoData user = response.data;
                        if (user != null) {
                            // multiBindStatus is stored in the static AuthConfig field, where it
                            // outlives this login.
                            AccountConstants.AuthConfig.multiBindStatus = user.multiBindStatus;
                        }

                        // A new LoginRepositoryImpl is created for each save, and a null user is
                        // passed on unchanged.
                        new LoginRepositoryImpl().saveUserInfo(user);
                        //更新登录成功状态
                        SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        AccountLogReporter.reportLoginSuccess();

                        // Reports -1 as the id when the body carries no user.
                        LoginFailReporter.reportLoginDuration(user != null ? user.userId:-1, success - start);
                        ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getLoginResponse().setValue(resource.data);
                    } else {
                        //更新登录成功状态
                        SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                        // The failed body is converted to a GSDKError for both fail logs, then
                        // passed to dispatchUserInfo; a -1007 code here would therefore also start
                        // the bind lookup, with null visitor info.
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(resource.data);
                        AccountLogReporter.reportLoginFail(gsdkError, "normal");
                        AccountLogReporter.sendErrorLogWithInfo(gsdkError, resource.logId);
                        dispatchUserInfo(activity, resource.data);
                    }
                    break;
                case ERROR:
                    if (activity != null && activity instanceof IProgressDialog) {
                        IProgressDialog dialog = (IProgressDialog) activity;
                        dialog.dismissLoadingDialog();
                    }
                    //更新登录成功状态
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    // 由于网络问题导致登录失败
                    UserInfoResponse networkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse(resource.throwable, resource.requestUrl);
                    GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(networkError);
                    AccountLogReporter.reportLoginFail(gsdkError, "normal");
                    AccountLogReporter.sendErrorLogWithThrowable(gsdkError, networkError.throwable, networkError.requestUrl);
                    // Unlike the SUCCESS failure branch, network errors are also sent to
                    // LoginFailReporter under login_error.
                    LoginFailReporter.reportError(gsdkError.getExtraErrorCode(), gsdkError.getExtraErrorMessage(), "login_error");
                    ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getLoginResponse().setValue(networkError);

                    break;
            }

            // A final status detaches the observer so later values on the same LiveData are not
            // handled again; LOADING keeps it attached.
            if (resource.status != Resource.Status.LOADING) {
                ViewModelProviders.of(((LoginActivity) activity)).get(LoginViewModel.class).getVisitorLoginResource().removeObservers(((LoginActivity) activity));
            }
        }
    }

    /**
     * 登录成功/失败的回调
     */
    public interface LoginResultCallback {
        void onSuccess(UserInfoResponse userInfoResponse);

        void onFailure(int code, String message, String otherMessage);

        /**
         * Empty by default, so implementers override it only when they need the tt user id.
         */
        default void onError(int code, String message, long ttUserId){

        }
    }

    public interface ExtendedLoginResultCallback extends LoginResultCallback {
    }

    public interface StatusCallback {
        void onSuccess(String t);

        void onFailure(String message);
    }


    /**
     * Opens the platform's auth handler: Pass uses the pass_email_code login type, the rest use
     * normal. Each outcome is published to LoginViewModel and recorded in is_auto_login, and the
     * optional callback hears success as GSDKError(0, "success") or failure as the raw code and
     * message. The view's context must be an Activity.
     */
    public void loginWithCallback(View view, final ICallback<GSDKError> loginCallback) {
        AccountLogReporter.sendDefaultLoginLog();
        String loginType = getPlatform() == Platform.Pass ? "pass_email_code" : "normal";
        AccountServiceHolder.getInstance().createAuthHandler((Activity) view.getContext(), this.getPlatform(), new LoginCallback() {

            @Override
            public void onError(int totalCode, String msg, long ttUserId) {
                if (loginCallback != null) {
                    loginCallback.onFailed(new GSDKError(totalCode, msg));
                }

                UserInfoResponse response = new UserInfoResponse();
                response.code = totalCode;
                response.message = msg;
                // -1 means no tt user id; onFailure always passes -1, so only direct onError calls
                // from the handler can attach one.
                if (ttUserId != -1) {
                    UserInfoData userInfoData = new UserInfoData();
                    userInfoData.ttUserId = ttUserId;
                    response.data = userInfoData;
                }

                // Failure checks the context type before publishing, so a host that is not a
                // LoginActivity still gets the callback and the preference update; onSuccess casts
                // without checking.
                if (view.getContext() instanceof LoginActivity) {
                    ViewModelProviders.of(((LoginActivity) view.getContext())).get(LoginViewModel.class).getLoginResponse().setValue(response);
                }
                SpUtil.setSharedPreferences("is_auto_login", false, view.getContext().getApplicationContext());
            }

            @Override
            public void onSuccess(UserInfoResponse response) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(new GSDKError(0, "success"));
                }
                ViewModelProviders.of((LoginActivity) view.getContext()).get(LoginViewModel.class).getLoginResponse().setValue(response);
                SpUtil.setSharedPreferences("is_auto_login", true, view.getContext().getApplicationContext());
            }

            @Override
            public void onFailure(UserInfoResponse response) {
                // Failures reuse onError with -1, so both failure routes notify, publish and clear
                // auto-login the same way.
                onError(response.code, response.message, -1);
            }
        }, loginType, true);
    }

    /**
     * Same flow with no external callback; results reach the screen only through LoginViewModel.
     */
    public void loginFromView(View view) {
        loginWithCallback(view, null);
    }

    /**
     * Reuses the auth handler with the caller's own callback, the normal login type and false as
     * the last argument, where login passes true; nothing is published to LoginViewModel or
     * is_auto_login here. A null activity does nothing.
     */
    public void bindPlatformAccount(UserInfoData user, FragmentActivity activity, LoginCallback loginCallback) {
        if (activity == null) {
            return;
        }
        AccountLogReporter.logAccountBinding(user, this.getPlatform().getPlatformName());
        AccountServiceHolder.getInstance().createAuthHandler(activity, this.getPlatform(), loginCallback, "normal", false);
    }

    /**
     * Both protocol entries are built before the activity check, so a null or finishing activity
     * just returns after that work. Panel options travel through the activity's intent extras, and
     * the protocol flag becomes "true" only when the panel's close callback fires.
     */
    private void showProtocolPanel(Activity activity, LoginMethod loginItem) {
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);

        ProtocolInfo protocolInfo = new ProtocolInfo();
        protocolInfo.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_user_agree);
        protocolInfo.protocolUrl = cloudService.userProtocolUrl();

        ProtocolInfo protocolInfo2 = new ProtocolInfo();
        protocolInfo2.protocolTitle = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_privacy_policy);
        protocolInfo2.protocolUrl = cloudService.privatePolicyUrl();

        ArrayList<ProtocolInfo> list = new ArrayList<>();
        list.add(protocolInfo);
        list.add(protocolInfo2);

        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.getIntent().putExtra("protocol_from", 1);
        activity.getIntent().putExtra("protocol_info", list);
        activity.getIntent().putExtra("opt_type", 7);
        activity.getIntent().putExtra("is_need_back", false);
        ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity, new IProtocolPanelCallback() {
            @Override
            public void OnPanelClosedByUser() {
                LoginEventReporter.putString("Login", "key_cb_agree_protocol", "true");
                if (activity != null) {
                    // postValue rather than setValue delivers the event on the main thread even if
                    // the panel calls back from another thread.
                    ViewModelProviders.of(((FragmentActivity) activity)).get(LoginViewModel.class).getProtocolAgreeEvent().postValue(new ProtocolAgreeEvent(true, loginItem));
                }
            }
        });
    }

    /**
     * Keeps the order of AuthConfig.sort and maps each entry by platform name. Names that match no
     * branch, which includes those of Steam, Tiktok and More, are skipped, and a repeated name
     * adds its constant again. A null or empty sort gives an empty list.
     */
    public static List<LoginMethod> getConfiguredTypes() {
        List<LoginMethod> list = new ArrayList<>();
        if (AccountConstants.AuthConfig.sort == null || AccountConstants.AuthConfig.sort.isEmpty()) {
            return list;
        }
        for (String s : AccountConstants.AuthConfig.sort) {
            if (Platform.Google.getPlatformName().equals(s)) {
                list.add(LoginMethod.Gmail);
            } else if (Platform.Line.getPlatformName().equals(s)) {
                list.add(Line);
            } else if (Platform.Facebook.getPlatformName().equals(s)) {
                list.add(Facebook);
            } else if (Platform.Twitter.getPlatformName().equals(s)) {
                list.add(Twitter);
            } else if (Platform.Kakao.getPlatformName().equals(s)) {
                list.add(Kakao);
            } else if (Platform.Vk.getPlatformName().equals(s)) {
                list.add(VK);
            } else if (Platform.GooglePlay.getPlatformName().equals(s)) {
                list.add(GooglePlay);
            } else if (Platform.Visitor.getPlatformName().equals(s)) {
                list.add(Visitor);
            } else if (Platform.Pass.getPlatformName().equals(s)) {
                list.add(Pass);
            }
        }
        return list;
    }

    /**
     * Maps the listed user type codes back to constants; for example 19 gives GooglePlay and 27
     * gives Pass. No code maps to More, and any unlisted code returns null, so callers must check.
     */
    public static LoginMethod fromUserType(int userType) {
        LoginMethod result = null;
        switch (userType) {
            case 1:
                result = LoginMethod.Visitor;
                break;
            case 5:
                result = LoginMethod.Gmail;
                break;
            case 6:
                result = LoginMethod.Facebook;
                break;
            case 7:
                result = LoginMethod.Twitter;
                break;
            case 8:
                result = LoginMethod.Line;
                break;
            case 9:
                result = LoginMethod.Kakao;
                break;
            case 10:
                result = LoginMethod.VK;
                break;
            case 19:
                result = LoginMethod.GooglePlay;
                break;
            case 20:
                result = LoginMethod.Steam;
                break;
            case 15:
                result = LoginMethod.Tiktok;
                break;
            case 27:
                result = LoginMethod.Pass;
                break;
        }
        return result;
    }

    /**
     * The caller's source string reaches the Pass page under the key source; navigation errors are
     * printed and otherwise ignored.
     */
    private void navigateToPassAddress(View view, String source) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            Navigation.findNavController(view).navigate(R.id.login_pass_address, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
