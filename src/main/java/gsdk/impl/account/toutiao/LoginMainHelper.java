/*
 * Static helpers that drive the login screen's account flows. They cover login by a stored user
 * type, with results pushed into LoginViewModel LiveData; a direct no-UI login request over
 * Retrofit; visitor-status handling that blocks, starts visitor login or asks for confirmation;
 * and opening the protocol panel. Most paths reach the UI through the LoginViewModel of the
 * activity, so they expect a LoginActivity or at least a FragmentActivity. The shared preference
 * "is_auto_login" is set true after a successful user-type login and false on the failure paths of
 * that login and of visitor-status handling. Small layout helpers cover touch-area growth, dp
 * conversion, orientation and how many login methods fit.
 */
package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.impl.R;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback;
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService;
import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.rocketapi.account.internal.VisitorStatusInfo;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginMainHelper {
    /**
     * Login type recorded for visitor logins started here, and passed as the source when the guest
     * alert is logged.
     */
    private static final String LOGIN_TYPE_HOME = "home";

    /**
     * Returns true only when the cloud config value "gate_type" is exactly 6. LoginMethodItemView
     * passes the result as the multi-checkbox flag to LoginMethod.login each time a tile is
     * tapped.
     */
    public static boolean isMultiCheckBoxEnabled()
    {
        ICloudService service = ModuleManager.INSTANCE.getService(ICloudService.class);
        // A missing "gate_type" value counts as not 6.
        Integer gateType = (Integer) service.fetchValue("gate_type");
        // The null check must come first, because comparing with 6 unboxes the Integer.
        boolean result = gateType != null && gateType == 6;

        Log.d("LoginMainHelper", "isMutiCheckBox: " + result);
        return result;
    }


    /**
     * 根据user_type登录
     */
    public static void loginByUserType(Activity activity, int userType, boolean isThirdParty) {

        // The loading indicator is shown only for a live LoginActivity, and the callbacks below
        // dismiss it under the same check.
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity){
            ((LoginActivity)activity).showLoading();
        }

        AccountLogReporter.sendLoginLog(1, "", false);

        // Bridges the auth handler to the UI. Each outcome is written into LoginViewModel's
        // login-response LiveData for the activity to observe, and "is_auto_login" records whether
        // the login succeeded.
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onSuccess(UserInfoResponse response) {

                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity){
                    ((LoginActivity)activity).dismissLoadingDialog();
                }
                // Casts to FragmentActivity, as onError does, so any FragmentActivity receives the
                // result.
                ViewModelProviders.of((FragmentActivity)activity).get(LoginViewModel.class).getLoginResponse().setValue(response);
                // Auto login is enabled only after success; onError clears it again.
                SpUtil.setSharedPreferences("is_auto_login", true,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
            @Override
            public void onFailure(UserInfoResponse response) {
                // Delegates with -1 as the user id, so the error response handed to observers
                // carries no data object.
                onError(response.code, response.message, -1L);
                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity){
                    ((LoginActivity)activity).dismissLoadingDialog();
                }
            }

            @Override
            public void onError(int code, String message, long ttUserId) {

                if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity){
                    ((LoginActivity)activity).dismissLoadingDialog();
                }

                // Rebuilds a UserInfoResponse from the raw code and message, so observers receive
                // the same type as on success.
                UserInfoResponse response = new UserInfoResponse();
                response.code = code;
                response.message = message;
                // -1 means no user id. For example, onError(c, m, -1L) leaves response.data null,
                // while onError(c, m, 42L) attaches a UserInfoData whose ttUserId is 42.
                if (ttUserId != -1L) {
                    UserInfoData data = new UserInfoData();
                    data.ttUserId = ttUserId;
                    response.data = data;
                }

                // Unlike the loading check above, this runs for any activity, which must be a
                // FragmentActivity for ViewModelProviders.of.
                ViewModelProviders.of((FragmentActivity)activity).get(LoginViewModel.class).getLoginResponse().setValue(response);
                SpUtil.setSharedPreferences("is_auto_login", false,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        };

        // The platform is resolved from the stored user type, and "history" is passed as the
        // source string to the auth handler built by AccountServiceHolder.
        AccountServiceHolder.getInstance().createAuthHandler(activity, LoginPlatformUtil.getPlatformByUserType(userType), callback, "history", isThirdParty);
    }

    /**
     * Subscribes to the view model's visitor-status LiveData, with the LoginActivity as lifecycle
     * owner, and routes every emitted Resource to handleVisitorLoginResult with the given
     * loginType. It does nothing unless activity is a live LoginActivity with a view model. Each
     * call registers a new Observer, so calling it twice handles each status twice.
     */
    public static void observeVisitorStatus(Activity activity, String loginType)
    {
        if (activity == null || activity.isFinishing() || !(activity instanceof LoginActivity)) {
            return;
        }

        LoginViewModel viewModel = ((LoginActivity) activity).getLoginViewModel();
        if (viewModel == null) {
            return;
        }

        LiveData<Resource<VisitorStatusResponse>> result = ((LoginActivity) activity).getLoginViewModel().getVisitorStatusResult();
        if (result != null){
            result.observe((LoginActivity)activity, new Observer<Resource<VisitorStatusResponse>>() {
                @Override
                public void onChanged(Resource<VisitorStatusResponse> visitorLoginResult) {
                    handleVisitorLoginResult(activity, visitorLoginResult, loginType);
                }
            });
        }
    }

    /**
     * Sends a no-UI login request for platform and reports to callback, which may be null. On
     * server code 0, the returned data is combined with userInfo, saved, and passed to onSuccess.
     * On a nonzero code, the error is logged and the body goes to onFailed with its code mapped.
     * On an HTTP failure or a transport error, a network-error response goes to onFailed.
     */
    public static void requestLoginNoUi(final Platform platform, final ICallback<UserInfoResponse> callback, final UserInfoData userInfo, String loginType) {

        Call<UserInfoResponse> requestCall;
        AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit().create(AccountApi.class);
        // Request parameters: the platform's user type, plus the login id and UI flag from the
        // game config.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_type", LoginPlatformUtil.getUserType(platform));
        params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
        params.put("ui_flag",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
        // The privatized host has its own endpoint; the parameters are the same.
        if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            requestCall =  accountApi.loginI18nNoUiPrivatization(true, params);
        }else {
             requestCall =  accountApi.loginI18nNoUi(true, params);
        }

        requestCall.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, SsResponse<UserInfoResponse> ssResponse) {
                ICallback<UserInfoResponse> gsdkCallback = callback;
                if (ssResponse != null && ssResponse.isSuccessful()) {
                    UserInfoResponse body = ssResponse.body();
                    // A successful HTTP response with an empty body ends handling here, and
                    // neither onSuccess nor onFailed is called.
                    if (body == null) {
                        return;
                    }

                    if (body.code == 0) {
                        UserInfoData userInfoData = body.data;

                        // ToutiaoAccountManager.copyAccountFields is applied to the caller's
                        // userInfo and the server data before saving, so saveUserInfo must stay
                        // after it.
                        ToutiaoAccountManager.getInstance().copyAccountFields(userInfo, userInfoData);

                        LoginRepositoryImpl loginRepository = new LoginRepositoryImpl();
                        loginRepository.saveUserInfo(userInfoData);

                        body.data = userInfoData;
                        AccountLogReporter.reportLoginSuccess();

                        if(gsdkCallback != null){
                            gsdkCallback.onSuccess(body);
                        }


                    } else {
                        // The error is converted and logged while body.code still holds the raw
                        // server code; it is rewritten further down.
                        GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(body);
                        AccountLogReporter.reportLoginFail(gsdkError, loginType);
                        AccountLogReporter.sendErrorLogWithInfo(gsdkError, body.logId);

                        // Login-fail reports go out for every user type except 2. The status is
                        // "bsdk_check_bind_visitor_success" when the code is -1011 and "bsdk_fail"
                        // otherwise.
                        if (2 != LoginPlatformUtil.getUserType(platform)) {

                            String status = "bsdk_fail";
                            if (AccountErrorHelper.isVisitorBindCode(body.code)){
                                status = "bsdk_check_bind_visitor_success";
                            }
                            LoginFailReporter.report(body.code, body.code + "", body.message,LoginPlatformUtil.getPlatformNameByUserType(LoginPlatformUtil.getUserType(platform)), status);
                        }

                        // The raw code and message are saved into errorCode and errorMsg before
                        // code is overwritten with its SDK mapping, so this order matters. For
                        // example, server code -1011 ends with errorCode -1011 and code set to
                        // whatever ServerErrorCodeMapping returns for -1011.
                        if (callback != null) {
                            body.errorCode = body.code;
                            body.code = ServerErrorCodeMapping.convertServerErrorCode(body.code);
                            body.errorMsg = body.message;
                            callback.onFailed(body);
                        }
                    }

                } else {
                    // For a null or unsuccessful HTTP response, a generic network-error response
                    // replaces the body. The body's logId is still logged when a body exists.
                    UserInfoResponse result = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse();
                    GSDKError gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(result);
                    AccountLogReporter.reportLoginFail(gsdkError, loginType);
                    AccountLogReporter.sendErrorLogWithInfo(gsdkError,  ssResponse == null || ssResponse.body() == null ? null : ssResponse.body().logId);

                    if (gsdkCallback != null) {
                        gsdkCallback.onFailed(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {

                // For transport failures, the network error is built from the throwable and the
                // request URL, so both reach the error log.
                ITTAccountErrorHandleService service = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class);
                UserInfoResponse result = service.getNetworkError().createUserInfoResponse(t, call.request().getUrl());

                GSDKError gsdkError = service.convertError(result);
                AccountLogReporter.reportLoginFail(gsdkError, loginType);
                AccountLogReporter.sendErrorLogWithThrowable(gsdkError, result.throwable, result.requestUrl);

                ICallback<UserInfoResponse> gsdkCallback = callback;
                if (gsdkCallback != null) {
                    gsdkCallback.onFailed(result);
                }
            }
        });
    }

    /**
     * Builds a response that carries both the SDK code and the raw error code, with extra stored
     * as errorMsg.
     */
    private static UserInfoResponse buildUserInfoResponse(int code, int errorCode, String message, String extra) {
        UserInfoResponse result = new UserInfoResponse();
        result.code = code;
        result.message = message;
        result.errorCode = errorCode;
        result.errorMsg = extra;
        return result;
    }

    /**
     * Checks every header and returns the value of the last one named exactly "x-tt-logid"
     * (case-sensitive). Returns null when there is no such header or the response is null.
     */
    private static String getLogId(SsResponse<UserInfoResponse> response) {
        String logId = null;
        if (response == null) {
            return null;
        }

        List<Header> headers = response.headers();
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if ("x-tt-logid".equals(header.getName())) {
                    logId = header.getValue();
                }
            }
        }

        return logId;
    }

    /**
     * Acts on a visitor-status result. On SUCCESS with code 0 and a bound account, it either
     * starts loginAsVisitor when allowVisitorLogin is set, or toasts bindErrorMessage and hides
     * loading. With an unbound account, it starts visitor login directly and routes the result to
     * LoginActivity. On ERROR, or a SUCCESS without usable data, it toasts a network error and
     * clears auto login. Any other status is ignored.
     */
    private static void handleVisitorLoginResult(Activity activity, Resource<VisitorStatusResponse> visitorLoginResult, String loginType) {
        if (visitorLoginResult == null) {
            return;
        }
        switch (visitorLoginResult.status) {
            case SUCCESS:
                VisitorStatusResponse data = visitorLoginResult.data;

                // A SUCCESS with no data or a nonzero code is handled the same way as ERROR.
                if (data == null || data.code != 0) {
                    LoginLogger.d("gsdk_login", "visitorLoginResult -> error, message:%s", visitorLoginResult.message);
                    AccountErrorHelper.showNetworkErrorToast(activity);
                    SpUtil.setSharedPreferences("is_auto_login", false,
                            ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    return;
                }

                VisitorStatusInfo statusInfo = data.data;
                // A null status payload causes no action, and the loading state stays as it was.
                if (statusInfo != null) {

                    // A bound account always disables auto login, whichever branch follows.
                    if (statusInfo.bindStatus) {
                        SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                    }

                    if (statusInfo.bindStatus) {
                        // 允许游戏中无缝登录 走快速登录流程
                        if (statusInfo.allowVisitorLogin) {
                            LoginMainHelper.loginAsVisitor((LoginActivity) activity);
                            return;
                        }
                        // 不允许游戏中无缝登录 弹出提示
                        GAccountToast.newBuilder(activity, statusInfo.bindErrorMessage);
                        // 隐藏loading
                        ((IProgressDialog) activity).dismissLoadingDialog();
                        return;
                    }

                    // Unbound account: the visitor-login LiveData is observed with the activity as
                    // owner, then the default visitor login starts. Each pass through here adds
                    // one more observer.
                    if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {

                        AccountLogReporter.sendDefaultLoginLog();
                        LoginViewModel viewModel = ((LoginActivity) activity).getLoginViewModel();
                        viewModel.getVisitorLoginResource().observe((LoginActivity) activity, new Observer<Resource<UserInfoResponse>>() {
                            @Override
                            public void onChanged(Resource<UserInfoResponse> loginResourceResponse) {
                                ((LoginActivity) activity).handleVisitorLoginResult(loginResourceResponse, loginType);
                            }
                        });

                        // 调用默认登录方式
                        viewModel.visitorLogin(false);
                    }
                }

                break;
            // The ERROR branch mirrors the bad-SUCCESS branch above: log, toast, clear auto login.
            case ERROR:
                LoginLogger.d("gsdk_login", "visitorLoginResult -> error, message:%s", visitorLoginResult.message);
                AccountErrorHelper.showNetworkErrorToast(activity);
                SpUtil.setSharedPreferences("is_auto_login", false,
                        ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
                break;
        }
    }

    /**
     * Login as visitor.
     */
    public static void loginAsVisitor(Activity activity) {

        // Records user type 1's platform name as the login way and "home" as the login type before
        // logging.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1));
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginType(LOGIN_TYPE_HOME);
        AccountLogReporter.sendDefaultLoginLog();
        // activity must be a LoginActivity, because it is cast here unconditionally.
        LoginViewModel viewModel = ((LoginActivity) activity).getLoginViewModel();

        // When the SDK config flag "enable_visitor_login_alert" is true (default false), the user
        // confirms in a dialog first. Otherwise loading is shown and visitor login starts at once.
        // A null view model skips the direct login.
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().rawConfig.optBoolean("enable_visitor_login_alert", false)) {
            showGuestLoginAlert(activity);
        } else if (viewModel != null) {
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1));
            if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
                ((IProgressDialog) activity).showLoading();
            }

            if (viewModel != null) {
                viewModel.visitorLogin(false);
            }
        }
    }

    /**
     * Hides loading, logs that the guest warning was shown, and opens a cancelable dialog. Its
     * confirm and cancel actions both receive the time the dialog appeared, so they can log how
     * long the user took to choose.
     */
    private static void showGuestLoginAlert(Activity activity) {
        if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).dismissLoadingDialog();
        }

        // For example, a dialog shown at a clock reading of 10000 ms and confirmed at 13500 ms
        // logs a duration of 3500.
        long showWaringTime = System.currentTimeMillis();
        AccountLogReporter.sendFastLoginShowLog(0, "guest_verification", LoginMainHelper.LOGIN_TYPE_HOME);
        new BaseDialogCancelable(activity).show(activity.getResources().getString(R.string.gsdk_account_guest_login_alert),
                activity.getResources().getString(R.string.gsdk_pay_not_login),
                activity.getResources().getString(R.string.gsdk_account_cancel), () -> {
            onGuestLoginConfirm(showWaringTime, activity);
        }, () -> {
            onGuestLoginCancel(showWaringTime, activity);
        });
    }

    /**
     * Confirm path: logs choice 1 with the elapsed time, sets the visitor login way again, shows
     * loading and starts visitor login. activity must be a LoginActivity.
     */
    private static void onGuestLoginConfirm(long showWaringTime, Activity activity) {
        AccountLogReporter.logGuestContinue(1, System.currentTimeMillis() - showWaringTime);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1));
        if (activity != null && !activity.isFinishing() && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).showLoading();
        }
        LoginViewModel loginViewModel = ((LoginActivity) activity).getLoginViewModel();
        loginViewModel.visitorLogin(false);
    }

    /**
     * Cancel path: builds a cancel GSDKError from the localized message only for logging, logs
     * choice 0 with the elapsed time, and hides loading. No login result is produced.
     */
    private static void onGuestLoginCancel(long showWaringTime, Activity activity) {
        String message = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_visitor_login_cancel);
        GSDKError gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getCancelError().createGSDKError(message);
        AccountLogReporter.logGuestContinue(0, System.currentTimeMillis() - showWaringTime);
        AccountLogReporter.sendSimpleErrorLog(gsdkError);

        if (activity != null && activity instanceof IProgressDialog) {
            ((IProgressDialog) activity).dismissLoadingDialog();
        }
    }

    /**
     * Writes the arguments as extras on the activity's current intent, then opens the protocol
     * panel. A null or finishing activity is ignored.
     */
    public static void openProtocolPanel2(Activity activity, ArrayList<ProtocolInfo> protocolInfos, int viewFrom, int optType, boolean isNeedBack){
        if (activity == null || activity.isFinishing()){
            return;
        }

        activity.getIntent().putExtra("protocol_from", viewFrom);
        activity.getIntent().putExtra("protocol_info", protocolInfos);
        activity.getIntent().putExtra("opt_type", optType);
        activity.getIntent().putExtra("is_need_back", isNeedBack);

        // With protocol infos, closing the panel posts an agree event into LoginViewModel and
        // records agreement. With null infos, the panel opens with no callback.
        if (protocolInfos != null) {
            ModuleManager.INSTANCE
                    .getService(IProtocolService.class)
                    .openProtocolPanel(activity, new IProtocolPanelCallback() {
                        @Override
                        public void OnPanelClosedByUser() {
                            if (activity != null) {
                                if (ModuleManager.INSTANCE.getService(IAgeGateService.class) != null) {
                                    // Window types 4 and 5 are reported as age-gate-required. This
                                    // check runs only when the age-gate service is registered,
                                    // because getWindowType calls it without a null check.
                                    int windowType = getWindowType();
                                    if (windowType == 4 || windowType == 5) {
                                        AccountLogReporter.reportAgeGateRequired(true);
                                    }
                                }
                                // postValue is allowed from any thread.
                                ViewModelProviders.of((FragmentActivity) activity).get(LoginViewModel.class).getProtocolAgreeEvent().postValue(new ProtocolAgreeEvent(true));

                                LoginEventReporter.putString("Login", "key_cb_agree_protocol", "true");
                            }
                        }
                    });

        } else {
            ModuleManager.INSTANCE.getService(IProtocolService.class).openProtocolPanel(activity, null);
        }
    }

    /**
     * Grows the view's touch target by 50 pixels (not dp) on each side through a TouchDelegate on
     * its parent. For example, a hit rect of (100,200)-(180,240) becomes (50,150)-(230,290).
     * Posting defers reading the hit rect until the view has been laid out. A parent holds one
     * TouchDelegate, so a later call for a sibling replaces this one.
     */
    public static void expandTouchArea(View view) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= 50;    // expand top area
                bounds.bottom += 50;    // expand bottom area
                bounds.left -= 50;
                bounds.right += 50;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                parent.setTouchDelegate(touchDelegate);
            }
        });

    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /**
     * Rounds to the nearest pixel. For example, 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1,
     * which is cast to 21.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Requires IAgeGateService to be registered, since it is used without a null check.
     */
    public static int getWindowType() {
        return ModuleManager.INSTANCE.getService(IAgeGateService.class).getWindowTypeWithDefaultStrategy();
    }

    /**
     * Any orientation other than portrait, including undefined, counts as landscape.
     */
    public static boolean isLandscape(Context context){
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Up to 6 methods are all visible. Above 6, only 5 fit in landscape and 4 in portrait, which
     * leaves a slot for the More item. A null activity always yields 6.
     */
    public static int getVisibleItemCount(Activity context, List<LoginMethod> loginMethodSet){
        if (context == null){
            return 6;
        }

        int visibleCount = 6;
        if (loginMethodSet.size() > 6){
            visibleCount = isLandscape(context) ? 5 : 4;
        }

        return visibleCount;
    }

    /**
     * 如果 登录方式超过了可显示的上线 , 就截取List 填充
     */
    public static List<LoginMethod> getLoginMethods(Activity context){
        // For example, 8 configured methods in portrait give visibleCount 4, so the result is the
        // first 4 plus More, 5 entries. Six or fewer methods are returned unchanged.
        List<LoginMethod> loginMethods = LoginMethod.getConfiguredTypes();
        int visibleCount = getVisibleItemCount(context, loginMethods);

        if (loginMethods.size() > visibleCount){
            // subList is a view, so adding More writes through to the list returned by
            // getConfiguredTypes.
            loginMethods = loginMethods.subList(0, visibleCount);
            loginMethods.add(LoginMethod.More);
        }

        return loginMethods;

    }
}
