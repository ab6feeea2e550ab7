/*
 * Runs the login flow inside a navigation host and picks a route in onCreate from intent extras
 * and a stored auto-login flag: connect-account auth, account switch, headless login by user type,
 * auto login, or a check of stored accounts that opens the main page or the switch-account page.
 * Results are passed on by setting the login-response LiveData of the activity's LoginViewModel.
 * onLoginResponse observes that LiveData and either posts a LoginStatusEvent on EventBus and
 * finishes, opens the bind-guest page, or clears the user and finishes or shows a toast. Visitor
 * logins first go through handleVisitorLoginResult, which saves the user, updates shared
 * preferences and reports, and then forwards the response. The view model must be created with the
 * repository-backed factory in onCreate before the later ViewModelProvider(this) lookups, so that
 * they all get that same instance.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginMoreFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginPassAddressFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.LoginPassCodeFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.SwitchAccountFragment;
import com.bytedance.ttgame.sdk.module.account.login.ui.muticheckboxfragment.MutiCheckBoxLoginMainFragment;
import com.bytedance.ttgame.sdk.module.account.login.utils.LoginPanelManager;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.pojo.CommonLoadingDialog;
import com.bytedance.ttgame.sdk.module.ui.I18nBaseActivity;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;

import gsdk.impl.account.toutiao.LoginRepositoryImpl;
import gsdk.impl.account.toutiao.VisitorManager;
import gsdk.impl.account.toutiao.LoginCallback;
import gsdk.impl.account.toutiao.ConnectAuthHelper;
import gsdk.impl.account.toutiao.AccountErrorHelper;
import gsdk.impl.account.toutiao.LoginMainHelper;
import gsdk.impl.account.toutiao.LoginViewModel;
import gsdk.impl.account.toutiao.LoginViewModelFactory;
import gsdk.impl.account.toutiao.LoginStateViewModel;
import gsdk.impl.account.toutiao.LoginEventReporter;
import gsdk.impl.account.toutiao.AccountLogReporter;
import gsdk.impl.account.toutiao.LoginFailReporter;
import gsdk.impl.account.toutiao.AccountServiceHolder;
import gsdk.impl.account.toutiao.ToutiaoAccountManager;
import gsdk.impl.account.toutiao.LoginHelper;
import gsdk.impl.account.toutiao.AccountLoginHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends I18nBaseActivity implements IProgressDialog {

    /**
     * Tag passed to every LoginLogger call in this activity.
     */
    private final static String logTag = "gsdk_account_login_activity";
    /**
     * 绑定游客页面使用的绑定方式
     */
    public static int bindWay;

    /**
     * Set only when the nav host fragment is found in onCreate; navigateToDestination uses it to
     * install the graph.
     */
    NavController nav;
    /**
     * Inflated in onCreate but not installed there; navigateToDestination sets its start page and
     * then hands it to nav.
     */
    NavGraph navGraph;
    /**
     * Builds LoginViewModel around userInfoManager so the view model and handleVisitorLoginResult
     * share one repository.
     */
    private ViewModelProvider.Factory userViewModelFactory;
    private ViewModelProvider.Factory defaultViewModelFactory;
    private LoginViewModel loginViewModel;
    /**
     * Repository shared with the view model factory; handleVisitorLoginResult also uses it
     * directly to save the visitor's user data.
     */
    private LoginRepositoryImpl userInfoManager;
    /**
     * Assigned only on the headless branch; its started flag makes the headless login run once per
     * view model rather than once per onCreate.
     */
    private LoginStateViewModel loginStateViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView inflates the layout, or the dialog style
        // would not apply to it.
        applyDialogTheme();
        setContentView(R.layout.activity_login);
        hideSystemUi();
        // Re-hides the bars each time the system makes them visible again, so the panel stays full
        // screen.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        // Reporter and service holder are set up before any branch below starts auth or sends
        // logs.
        LoginEventReporter.init(getApplicationContext());
        AccountServiceHolder.getInstance().init(getApplicationContext());
        AccountConstants.refreshSortWithCloud();

        this.userInfoManager = new LoginRepositoryImpl();
        userViewModelFactory = new LoginViewModelFactory(userInfoManager);
        // Later new ViewModelProvider(this).get(LoginViewModel.class) calls return this same
        // cached instance, built with the repository-backed factory.
        loginViewModel = new ViewModelProvider(this, userViewModelFactory)
                .get(LoginViewModel.class);

        NavHostFragment navHostFragment =
                (NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.my_nav_host_fragment);
        // With no nav host fragment no route is started, but the response observer at the end of
        // onCreate is still registered.
        if (navHostFragment != null) {
            nav = navHostFragment.getNavController();
            final NavInflater navInflater = nav.getNavInflater();
            navGraph = navInflater.inflate(R.xml.nav_not_login_graph);
            // Branch order sets the priority: the connect flag wins over switch, switch over
            // headless, and headless over the stored auto-login flag.
            if (isConnectAccount()) {
                if (getIntent() != null) {
                    // A missing extra gives -1, which is passed to startAuth unchanged.
                    int authPlatform = getIntent().getIntExtra("connect_auth_type", -1);
                    new ConnectAuthHelper().startAuth(this, authPlatform);
                }
            } else if (isSwitchAccount()) {
                startSwitchAccount();
            } else if (isWithoutUi()) {
                int withoutUiType = getWithoutUiType();
                // Uses the default provider because LoginStateViewModel needs no repository.
                loginStateViewModel = new ViewModelProvider(this)
                        .get(LoginStateViewModel.class);
                // only start the login once for this activity's view model
                if (!loginStateViewModel.isLoginStarted()) {
                    // Type 1 is routed to visitor login and recorded as the login way for user
                    // type 1.
                    if (withoutUiType == 1) {
                        final boolean isCreateVisitor = isCreateVisitor();
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                                .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1));
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                                .setIsCreateVisitor(isCreateVisitor);
                        AccountLogReporter.sendDefaultLoginLog();
                        AccountLogReporter.reportLoginStart();
                        // Each visitor resource goes to handleLoginResource, which then forwards
                        // the final response to the login-response LiveData.
                        loginViewModel.getVisitorLoginResource().observe(this, resource -> handleLoginResource(resource));
                        loginViewModel.visitorLogin(isCreateVisitor);
                        loginStateViewModel.setLoginStarted(true);
                        LoginLogger.d(logTag, "onCreate -> start visitor login, isCreateVisitor:%b", isCreateVisitor);
                    } else if (isConnectAccount()) {
                        if (getIntent() != null) {
                            final int authPlatform = getIntent().getIntExtra("connect_auth_type", -1);
                            new ConnectAuthHelper().startAuth(this, authPlatform);
                            loginStateViewModel.setLoginStarted(true);
                        }
                    } else {
                        // Any other type is mapped to a Platform; an unknown type gives null,
                        // which loginWithPlatform turns into an error response.
                        final Platform p = LoginPlatformUtil.getPlatformByUserType(withoutUiType);
                        loginWithPlatform(p);
                        loginStateViewModel.setLoginStarted(true);
                    }
                }
            } else if (isAutoLogin()) {
                startAutoLoginCheck();
            } else {
                checkLocalUsersAndRoute();
            }
        }
        // Registered after the branches, yet a value set synchronously above (for example the
        // null-platform error) is still delivered, because LiveData hands its latest value to an
        // observer once the activity becomes active.
        loginViewModel.getLoginResponse().observe(this, response -> onLoginResponse(response));
    }

    /**
     * 开始游客登录后的结果处理方法
     */
    private void handleLoginResource(Resource<UserInfoResponse> resource) {
        // Tags the visitor results from onCreate with the login way "normal".
        handleVisitorLoginResult(resource, "normal");
    }

    /**
     * Central result handler for every value set on the login-response LiveData; the loading
     * dialog and the in-progress flag are cleared first, even for a null response.
     */
    private void onLoginResponse(UserInfoResponse response) {
        dismissLoadingDialog();
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                .setIsLogining(false);
        if (response == null) {
            return;
        }
        // A response with code 0 but no data does not count as success and falls through to the
        // checks below.
        if (response.code == 0 && response.data != null) {
            final UserInfoData userInfoData = response.data;
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .appLogUpdateCustomHeaders();
            // The current user is set before the event is built, since the event's data is read
            // back from ToutiaoAccountManager.
            ToutiaoAccountManager.getInstance().setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoData));
            final TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
            ttUserInfoResult.data = ToutiaoAccountManager.getInstance().getCurrentUser();
            ttUserInfoResult.gsdkError = new GSDKError(response.code, response.message);
            // The event carries the login type from getLoginType: 6 for headless, 2 for switch, 1
            // otherwise.
            final LoginStatusEvent eventInfo = new LoginStatusEvent(ttUserInfoResult, getLoginType());
            EventBus.getDefault().post(eventInfo);
            finish();
        } else if (AccountErrorHelper.isVisitorBindCode(response.code)) {
            final UserInfoData userInfoData = response.data;
            // Without data there is no user id to bind, so nothing happens and the activity stays
            // open.
            if (userInfoData != null) {
                // Uses the static bindWay, which is shared by all instances of this activity.
                navigateToBindGuest(userInfoData.ttUserId, bindWay);
            }
        } else if (response.code == LoginErrorCode.GSDK_PANEL_CLOSED) {
            // A closed panel reports only the error, with no user data, and then finishes.
            final TTUserInfoResult ttUserInfoResult = new TTUserInfoResult();
            ttUserInfoResult.gsdkError = new GSDKError(response.code, response.message);
            final LoginStatusEvent eventInfo = new LoginStatusEvent(ttUserInfoResult, getLoginType());
            EventBus.getDefault().post(eventInfo);
            finish();
        } else {
            // Any other failure first clears the stored and current user.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .resetUserInfo();
            ModuleManager.INSTANCE.getService(IMainInternalService.class)
                    .appLogUpdateCustomHeaders();
            ToutiaoAccountManager.getInstance().setCurrentUser((TTUserInfo) null);
            // Headless logins other than type 27 report the failure and finish; type 27 and UI
            // logins stay open and show a toast instead.
            if (isWithoutUi() && getWithoutUiType() != 27) {
                finishWithResponse(response);
            } else {
                if (response.code != LoginErrorCode.GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF) {
                    GAccountToast.newBuilder(this, response.message);
                }
            }
        }
    }

    /**
     * Sticky immersive mode lets the user swipe the bars into view briefly, after which they hide
     * again; the layout flags keep the content laid out as if the bars were absent.
     */
    public void hideSystemUi() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Forwards the result to the active auth handler; any exception becomes a client-error
     * response that clears auto login, is logged, and is then handled by onLoginResponse like
     * other failures.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            AccountServiceHolder.getInstance().handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE
                    .getService(IMainInternalService.class).getAppContext());
            UserInfoResponse response = ModuleManager.INSTANCE
                    .getService(ITTAccountErrorHandleService.class)
                    .getClientError()
                    .createUserInfoResponse(e.getMessage());
            AccountLogReporter.sendSimpleErrorLog(ModuleManager
                    .INSTANCE
                    .getService(ITTAccountErrorHandleService.class).convertError(response));
            new ViewModelProvider(this)
                    .get(LoginViewModel.class)
                    .getLoginResponse().setValue(response);
        }
    }

    /**
     * Headless logins (except type 27) and connect-account flows get a dialog theme with
     * background dimming disabled.
     */
    private void applyDialogTheme() {
        if (isWithoutUi() && getWithoutUiType() != 27
                || isConnectAccount()) {
            setTheme(R.style.Theme_BackgroundDimDisabledActivityDialogStyle);
        }
    }

    /**
     * Gives -1 when the extra is absent, which isWithoutUi treats as not headless.
     */
    private int getWithoutUiType() {
        return getIntent()
                .getIntExtra("without_ui_type", -1);
    }

    private boolean isConnectAccount() {
        if (getIntent() != null) {
            return getIntent().getBooleanExtra("is_connect_account", false);
        }
        return false;
    }

    /**
     * Persisted flag that is set true after a successful platform or visitor login and false after
     * failures; when true, onCreate runs auto login.
     */
    private boolean isAutoLogin() {
        return SpUtil.getSharedPreferences("is_auto_login",
                getApplicationContext(), false);
    }

    private boolean isCreateVisitor() {
        return getIntent().getBooleanExtra("is_create_visitor", false);
    }

    private boolean isSwitchAccount() {
        return getIntent()
                .getBooleanExtra("is_switch", false);
    }

    /**
     * Both the boolean extra and a type other than -1 are needed; for example is_without_ui=true
     * with no without_ui_type gives false and normal routing.
     */
    private boolean isWithoutUi() {
        return getIntent()
                .getBooleanExtra("is_without_ui", false) && -1 != getWithoutUiType();
    }

    /**
     * A null status only logs and returns, so the activity stays open.
     */
    private void finishWithResponse(@Nullable UserInfoResponse status) {
        if (status == null) {
            LoginLogger.w(logTag, "withoutUIHandler -> status is null");
            return;
        }
        reportWithoutUiError(status);

        final TTUserInfoResult result = new TTUserInfoResult();
        // For code -1007 with data, the user type and id come from the response instead of the
        // current user.
        if (status.code == -1007 && status.data != null) {
            final TTUserInfo tTUserInfo = new TTUserInfo();
            tTUserInfo.setUserType(status.data.userType);
            tTUserInfo.setUserId(status.data.userId);
            result.data = tTUserInfo;
        } else {
            result.data = ToutiaoAccountManager.getInstance().getCurrentUser();
        }
        result.gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class)
                .convertError(status);
        final LoginStatusEvent eventInfo = new LoginStatusEvent(result, getLoginType());
        EventBus.getDefault().post(eventInfo);
        finish();
    }

    /**
     * Only type 1 (visitor) sends error logs here; other headless types are reported elsewhere or
     * not at all.
     */
    private void reportWithoutUiError(UserInfoResponse status) {
        int type = getWithoutUiType();
        if (type == -1) {
            return;
        }
        // login with visitor will report here
        if (type == 1) {
            GSDKError gsdkError = ModuleManager.INSTANCE
                    .getService(ITTAccountErrorHandleService.class)
                    .convertError(status);
            AccountLogReporter.sendDefaultLoginLog();
            AccountLogReporter.sendErrorLogWithThrowable(gsdkError, status.throwable,
                    status.requestUrl);
        }
    }

    /**
     * Headless is checked first, so a headless switch request still reports type 6.
     */
    private int getLoginType() {
        if (isWithoutUi()) {
            return 6;
        }
        return isSwitchAccount() ? 2 : 1;
    }

    /**
     * The loading dialog shown here is dismissed by onLoginResponse or by the later navigation.
     */
    private void startAutoLoginCheck() {
        showLoading();

        AccountLoginHelper.INSTANCE.loginAuto(new ICallback<UserInfoResponse>() {
            @Override
            public void onFailed(UserInfoResponse data) {
                // A failure whose converted code is "no history account" opens the main page; any
                // other failure opens the switch-account page.
                if (ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class)
                        .convertError(data)
                        .getCode() != LoginErrorCode.GSDK_NO_HISTORY_ACCOUNT) {
                    // The navigation is posted, so it runs after setValue below has let
                    // onLoginResponse handle the failure, even when the delay is 0.
                    postShowSwitchAccountDelayed();
                } else {
                    postShowMainDelayed();
                }
                new ViewModelProvider(LoginActivity.this)
                        .get(LoginViewModel.class)
                        .getLoginResponse().setValue(data);
            }

            @Override
            public void onSuccess(UserInfoResponse data) {
                // On success only the response is set; onLoginResponse posts the event and
                // finishes.
                new ViewModelProvider(LoginActivity.this)
                        .get(LoginViewModel.class)
                        .getLoginResponse().setValue(data);
            }
        }, false);
    }

    /**
     * Waits as long as the secure service asks (0 when the service is absent) before showing the
     * main page; new Handler() binds to the calling thread's looper, so that thread must have one.
     */
    private void postShowMainDelayed() {
        long delayTime;
        final ISecureService iSecureService = ModuleManager.INSTANCE
                .getService(ISecureService.class);
        if (iSecureService == null) {
            delayTime = 0;
        } else {
            delayTime = iSecureService.emulatorJudgmentWaitTime();
        }

        new Handler().postDelayed(() -> showMainFragment(), delayTime);
    }

    private void showMainFragment() {
        navigateToDestination(R.id.main);
    }

    /**
     * Same delay rule as postShowMainDelayed, but it opens the switch-account page.
     */
    private void postShowSwitchAccountDelayed() {
        long delayTime;
        final ISecureService iSecureService = ModuleManager.INSTANCE
                .getService(ISecureService.class);
        if (iSecureService == null) {
            delayTime = 0;
        } else {
            delayTime = iSecureService.emulatorJudgmentWaitTime();
        }
        new Handler().postDelayed(() -> showSwitchAccountFragment(), delayTime);
    }

    private void showSwitchAccountFragment() {
        navigateToDestination(R.id.switch_account);
    }

    /**
     * Switching uses the stored-account check: with no stored accounts the main page opens
     * instead.
     */
    private void startSwitchAccount() {
        LoginLogger.d(logTag, "LoginActivity -> start switch account");
        checkLocalUsersAndRoute();
    }

    /**
     * A null platform becomes a GSDK_CLIENT_OTHER response; Pass opens its address page without an
     * auth handler; every other platform starts an auth handler whose callbacks all feed the
     * login-response LiveData.
     */
    private void loginWithPlatform(@Nullable Platform platform) {
        if (platform == null) {
            UserInfoResponse response =
                    UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_CLIENT_OTHER, "user type error");
            new ViewModelProvider(this)
                    .get(LoginViewModel.class)
                    .getLoginResponse().setValue(response);
            return;
        }
        if (platform == Platform.Pass) {
            navigateToDestination(R.id.login_pass_address);
        } else {
            AccountLogReporter.sendLoginLog(0, "",
                    false);
            AccountServiceHolder.getInstance().createAuthHandler(this, platform,
                    new LoginCallback() {
                        @Override
                        public void onSuccess(UserInfoResponse response) {
                            // setValue reaches an active observer synchronously, so
                            // onLoginResponse may call finish before the flags below are written;
                            // finish only schedules teardown, so the writes still happen.
                            new ViewModelProvider(LoginActivity.this)
                                    .get(LoginViewModel.class)
                                    .getLoginResponse().setValue(response);
                            SpUtil.setSharedPreferences("is_auto_login",
                                    true, ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class).getAppContext());
                            // A platform login clears the guest-entrance flag that a visitor login
                            // sets.
                            SpUtil.setSharedPreferences("is_guest_entrance",
                                    false, ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class).getAppContext());

                        }

                        @Override
                        public void onFailure(UserInfoResponse response) {
                            new ViewModelProvider(LoginActivity.this)
                                    .get(LoginViewModel.class)
                                    .getLoginResponse().setValue(response);
                            SpUtil.setSharedPreferences("is_auto_login",
                                    false,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class).getAppContext());
                        }

                        @Override
                        public void onError(int errCode, String errStr, long errUserID) {
                            UserInfoResponse response = new UserInfoResponse();
                            response.code = errCode;
                            response.message = errStr;
                            // -1 means no user id; otherwise the id is put in data so the
                            // bind-guest branch of onLoginResponse can read ttUserId.
                            if (errUserID != -1) {
                                UserInfoData userInfoData = new UserInfoData();
                                userInfoData.ttUserId = errUserID;
                                response.data = userInfoData;
                            }
                            new ViewModelProvider(LoginActivity.this)
                                    .get(LoginViewModel.class)
                                    .getLoginResponse().setValue(response);
                            SpUtil.setSharedPreferences("is_auto_login",
                                    false,
                                    ModuleManager.INSTANCE
                                            .getService(IMainInternalService.class).getAppContext());
                        }
                    }, null, false);
        }
    }

    /**
     * The main page is swapped for its multi-checkbox variant when that is enabled; installing the
     * graph again makes the chosen page the root with nothing below it, which is the state
     * interceptBackPressed checks for.
     */
    private void navigateToDestination(@IdRes int incomingDestination) {
        if (incomingDestination == R.id.main && LoginMainHelper.isMultiCheckBoxEnabled()) {
            navGraph.setStartDestination(R.id.main_muti_check_box);
        } else {
            navGraph.setStartDestination(incomingDestination);
        }
        nav.setGraph(navGraph);
        dismissLoadingDialog();
    }

    /**
     * Loads the stored accounts and clears the in-progress flag either way; a failure or an empty
     * list opens the main page, and a non-empty list opens the switch-account page.
     */
    private void checkLocalUsersAndRoute() {
        LoginHelper.INSTANCE.getHistoryAccounts(new ICallback<List<UserInfoData>>() {
            @Override
            public void onFailed(List<UserInfoData> data) {
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                        .setIsLogining(false);
                postShowMainDelayed();
            }

            @Override
            public void onSuccess(List<UserInfoData> data) {
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                        .setIsLogining(false);
                if (data == null || data.isEmpty()) {
                    postShowMainDelayed();
                } else {
                    postShowSwitchAccountDelayed();
                }
            }
        });
    }

    /**
     * 游客登录结果处理
     *
     * @param resource 返回体
     */
    public void handleVisitorLoginResult(Resource<UserInfoResponse> resource, String loginWay) {
        // The reported duration runs from this timestamp to the success check inside this method.
        final long startTime = System.currentTimeMillis();
        if (resource != null) {
            final UserInfoResponse userInfoResponse = resource.data;
            switch (resource.status) {
                case SUCCESS:
                    if (userInfoResponse != null && userInfoResponse.isSuccess()) {
                        final long endTime = System.currentTimeMillis();
                        UserInfoData userInfoData = userInfoResponse.data;
                        LoginLogger.d(logTag, "visitorLoginResult -> success, isCreateVisitor:%b, userInfoData:%s",
                                isCreateVisitor(), userInfoData);
                        // When a new visitor is created, the old visitor is deleted first and the
                        // user is saved in its callback, whatever Boolean the callback gets.
                        if (isCreateVisitor()) {
                            VisitorManager.deleteOldVisitor(new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    userInfoManager.saveUserInfo(userInfoData);
                                    return null;
                                }
                            });
                        } else {
                            userInfoManager.saveUserInfo(userInfoData);
                        }
                        SpUtil.setSharedPreferences("is_auto_login", true, this);
                        if (userInfoData != null) {
                            // The multi-bind status is kept in AccountConstants.AuthConfig, which
                            // is shared, static state.
                            AccountConstants.AuthConfig.multiBindStatus = userInfoData.multiBindStatus;
                        }
                        SpUtil.setSharedPreferences("is_guest_entrance", true, this);
                        AccountLogReporter.reportLoginSuccess();
                        if (userInfoData != null) {
                            LoginFailReporter.reportLoginDuration(userInfoData.userId, endTime - startTime);
                        }
                    } else {
                        // A SUCCESS resource whose response is missing or unsuccessful is treated
                        // as a login failure.
                        SpUtil.setSharedPreferences("is_auto_login", false, this);
                        AccountLogReporter.reportLoginFail(ModuleManager.INSTANCE.getService(
                                        ITTAccountErrorHandleService.class).convertError(userInfoResponse),
                                loginWay);
                        if (userInfoResponse != null) {
                            LoginFailReporter.reportLoginError(userInfoResponse.code,
                                    userInfoResponse.message, "login_error");
                            LoginLogger.d(logTag, "visitorLoginResult -> fail, code:%d, message:%s",
                                    userInfoResponse.code, userInfoResponse.message);
                        }
                    }
                    break;
                // A network error shows a toast only when the UI is visible and finishes right
                // away; the response is still set below, because finish does not stop this method.
                case ERROR:
                    LoginLogger.w(logTag, "visitorLoginResult -> error, message:%s",
                            resource.message);
                    if (!isWithoutUi()) {
                        AccountErrorHelper.showNetworkErrorToast(this);
                    }
                    AccountLogReporter.reportLoginFail(ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class)
                            .getNetworkError().createGSDKError(resource.throwable), loginWay);
                    SpUtil.setSharedPreferences("is_auto_login", false, this);
                    finish();
                    break;
                default: // LOADING
                    break;
            }
            // Any final state forwards a response: the resource's own data, or, if that is null, a
            // network-error response built from the throwable and request URL.
            if (Resource.Status.LOADING != resource.status) {
                UserInfoResponse response = userInfoResponse != null ? userInfoResponse : ModuleManager.INSTANCE
                        .getService(ITTAccountErrorHandleService.class).getNetworkError()
                        .createUserInfoResponse(resource.throwable, resource.requestUrl);
                new ViewModelProvider(this)
                        .get(LoginViewModel.class)
                        .getLoginResponse().setValue(response);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the service holder holds once the activity is gone.
        AccountServiceHolder.getInstance().release();
    }

    /**
     * Passes the user id and bind way as "tt_user_id" and "bind_way"; a navigation failure is only
     * printed and the current page stays.
     */
    private void navigateToBindGuest(long ttUserId, int bindWay) {
        try {
            NavController navController = androidx.navigation.Navigation.findNavController(findViewById(R.id.my_nav_host_fragment));
            final Bundle bundle = new Bundle();
            bundle.putLong("tt_user_id", ttUserId);
            bundle.putInt("bind_way", bindWay);
            navController.navigate(R.id.bind_guest, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same instance that ViewModelProvider(this) gives for LoginViewModel.
     */
    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    /**
     * Returns true to consume back. Only a root login page is checked (one of the six listed
     * types, with an empty back stack): back is consumed when the panel can't be closed; otherwise
     * a GSDK_PANEL_CLOSED response makes onLoginResponse post the event and finish, and false is
     * returned so the caller still navigates up.
     */
    public boolean interceptBackPressed() {
        boolean result = false;
        final NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();

        if (fragments != null && !fragments.isEmpty() && navHostFragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
            // on a root login page, back either stays or reports the login as cancelled
            Fragment fragment = fragments.get(0);
            if (fragment == null) {
                return result;
            }
            if (fragment instanceof LoginMainFragment ||
                    fragment instanceof LoginMoreFragment ||
                    fragment instanceof SwitchAccountFragment ||
                    fragment instanceof MutiCheckBoxLoginMainFragment ||
                    fragment instanceof LoginPassAddressFragment ||
                    fragment instanceof LoginPassCodeFragment
            ) {
                if (!LoginPanelManager.isCanBeClosed()) {
                    result = true;
                    return result;
                }
                UserInfoResponse response = new UserInfoResponse();
                response.code = LoginErrorCode.GSDK_PANEL_CLOSED;
                new ViewModelProvider(this)
                        .get(LoginViewModel.class)
                        .getLoginResponse().setValue(response);
            }
        }
        return result;
    }

    @Override
    protected String provideScreenOrientation() {
        // Falls back to an empty string when there is no SDK config.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().screenOrientation;
        } else {
            return "";
        }
    }

    @Override
    protected Context changeContextLocale(Context context) {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).changeContextLocale(context);
    }

    /**
     * The callback is enabled when created; while the activity is finishing it disables itself so
     * later back presses go to other handlers.
     */
    public OnBackPressedCallback createBackPressedCallback(String loginWay) {
        return new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LoginLogger.d(logTag, "handleOnBackPressed");
                if (isFinishing()) {
                    setEnabled(false);
                    return;
                }
                if (LoginActivity.this.interceptBackPressed()) {
                    return;
                }
                // A close is logged only when interceptBackPressed did not consume the back press.
                AccountLogReporter.logLoginShowClose("android_system_back", loginWay);
                try {
                    Navigation.findNavController(findViewById(R.id.my_nav_host_fragment)).navigateUp();
                } catch (Exception e) {
                    LoginLogger.e(logTag, e);
                }
            }
        };
    }

    /**
     * Always false, so swipe-back is not offered for this activity.
     */
    public boolean supportsSwipeBack() {
        return false;
    }

    @Override
    public void showLoading() {
        // The loading dialog is tied to this activity; navigateToDestination and onLoginResponse
        // dismiss it.
        CommonLoadingDialog.showDialog(this);
    }

    @Override
    public void dismissLoadingDialog() {
        CommonLoadingDialog.dissmissDialog(this);
    }

    @Override
    public int getRootResId() {
        return R.id.login_panel_background;
    }
}
