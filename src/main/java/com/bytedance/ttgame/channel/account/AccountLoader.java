/*
 * Sends channel login verification, access-token exchange and logout requests through one account
 * Retrofit client, and turns the replies into UserInfoResult objects for the caller's callbacks. A
 * verifyLogin call builds a parameter map from the device and config services and enqueues the
 * request. On reply it runs adapt, which also writes the token, store region and user flags into
 * IGameSdkConfigService. Success then goes through handleLoginSuccess and failure through the
 * handleLoginFail overloads, which may show a dialog or toast before calling back. Failed logins,
 * and dealLogout, reset the shared user state in the config service. Static helpers read the
 * latest stored account from the database and turn stored records into LatestUserInfo.
 */
package com.bytedance.ttgame.channel.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.account.api.LoginApi;
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams;
import com.bytedance.ttgame.channel.event.AppLogEventUtils;
import com.bytedance.ttgame.channel.osdk.OSDKDelegate;
import com.bytedance.ttgame.channel.utils.AccountUtil;
import com.bytedance.ttgame.channel.utils.PassInfoUtils;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.GLogPathData;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.GAccountToast;
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTBindInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTPassInfo;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew;
import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.PassInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.account.ExchangeData;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.ExtraBindData;
import com.bytedance.ttgame.rocketapi.account.ExtraData;
import com.bytedance.ttgame.rocketapi.account.GameUserInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IExtraAccountCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfo;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.account.internal.LoginEvent;
import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo;
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping;
import com.bytedance.ttgame.sdk.module.ui.BaseDialog;
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * login api
 */
public class AccountLoader {

    private static final String TAG = "gsdk_account_loader";
    /**
     * Built once in the constructor; every request method creates its LoginApi from this client,
     * so all calls share its host and settings.
     */
    private IRetrofit retrofit;
    private Gson gson = new Gson();
    /**
     * Optional account profile. When set, adapt copies its fields into the ExtraData handed back
     * on login. It stays null when the no-argument constructor is used.
     */
    private TTUserInfo ttUserInfo = null;

    /**
     * IRetrofitService must already be registered when this runs, because its result is used
     * directly to build the account client.
     */
    public AccountLoader() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountGsdkRetrofit();
    }

    /**
     * Chains to the no-argument constructor first so the Retrofit client exists, then keeps the
     * profile for adapt to read.
     */
    public AccountLoader(TTUserInfo ttUserInfo) {
        this();
        this.ttUserInfo = ttUserInfo;
    }

    /**
     * Defaults to a normal login with poor-network mode off. As a result, a transport failure is
     * reported to the event log, and both success and failure are treated as a login for event
     * logging and the user-state reset.
     */
    public void verifyLogin(@Nullable Activity activity, VerifyLoginParams verifyLoginParams,
                            IAccountCallback<UserInfoResult> callback) {
        verifyLogin(activity, verifyLoginParams, callback, false, true);
    }

    /**
     * isSupportPoorNetwork only stops the loginFail event on a transport failure. isLogin decides
     * whether success and failure events are logged and whether the user info is reset on failure.
     * The method returns as soon as the call is enqueued, and every outcome reaches the callback
     * later from the Retrofit callback.
     */
    public void verifyLogin(@Nullable Activity activity, VerifyLoginParams verifyLoginParams,
                            IAccountCallback<UserInfoResult> callback
            , boolean isSupportPoorNetwork, boolean isLogin) {
        // The log service may be missing, so it is looked up and checked before the start of the
        // login path is recorded.
        if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
            ModuleManager.INSTANCE.getService(IGLogService.class).d("gsdk_account",
                new GLogPathData.Builder("login")
                    .setCurrentClass(getClass().getSimpleName())
                    .setCurrentMethod("verifyLogin")
                    .setCurrentLogic("start")
                    .build());
        }
        try {
            // The start time and the params map are carried into every failure handler, so each
            // failure path gets the same request context.
            long start = System.currentTimeMillis();
            // The aggregate login-call event is sent before the request is built, so it is counted
            // even when a later step throws into the catch below.
            AppLogEventUtils.sendAggLoginCall();
            LoginApi loginApi = retrofit.create(LoginApi.class);

            Map<String, Object> params = new HashMap<>();
            params.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            params.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            params.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            params.put("channel_id", verifyLoginParams.getChannelId());
            params.put("data", verifyLoginParams.getData());
            // is_quote is added only when it is true. Otherwise the server sees no key at all
            // rather than a false value.
            if(verifyLoginParams.isQuote()){
                params.put("is_quote", verifyLoginParams.isQuote());
            }
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("ui_flag",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            // login_type is sent only when the config holds a non-empty value.
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType())) {
                params.put("login_type", ModuleManager.INSTANCE
                        .getService(IGameSdkConfigService.class).getLoginType());
            }
            Call<SdkUserInfo> responseBodyCall;
            // The privatization host check picks the endpoint. Both endpoints receive the same map
            // and the same true flag.
            if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                responseBodyCall = loginApi.loginPrivatization(true, params);
            }else{
                responseBodyCall = loginApi.login(true, params);
            }
            // The progress dialog is shown only when the activity is alive, the channel passes
            // isBsdkChannel, and uiFlag is 1. Each dismissal in this method repeats the same
            // three-part check, so a dialog is hidden only where one could have been shown.
            if(activity != null && !activity.isFinishing()
                    && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                AccountUtil.showDialog(activity);
            }
            responseBodyCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call,
                                       SsResponse<SdkUserInfo> response) {
                    // The dialog is dismissed before the reply is examined, so it is gone before
                    // any error dialog or logoff dialog opens.
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                        AccountUtil.dissmissDialog(activity);
                    }

                    // getGSDKErrorFromServerErr gives code 0 only when the body's code is 0. adapt
                    // fills result.data only when the body and its data are present. For example,
                    // a body with code 0 and data gives error code 0 and a filled UserInfo. A null
                    // body gives a GSDK_CLIENT_OTHER error and no data.
                    UserInfoResult result = adapt(response.body(), verifyLoginParams, getGSDKErrorFromServerErr(response.body()));
                    // The in-progress login flag is cleared before any branching, so a later login
                    // attempt is not blocked however this reply ends.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if (result.gsdkError.getCode() == 0) {
                        // On these channels a second login through OSDKDelegate must succeed
                        // before success is reported. If that delegate fails, its error is wrapped
                        // in a fresh UserInfoResult and sent down the failure path.
                        if (OSDKDelegate.INSTANCE.isOSDKLoginChannel()
                                || OSDKDelegate.INSTANCE.isDouyinActiveAndCloudGame()) {
                            OSDKDelegate.INSTANCE.login(activity, response.body(), new ICallback<GSDKError>() {
                                @Override
                                public void onSuccess(GSDKError t) {
                                    handleLoginSuccess(result, callback, response.body().getData(),isLogin);
                                }

                                @Override
                                public void onFailed(GSDKError gsdkError) {
                                    UserInfoResult osdkRs = new UserInfoResult();
                                    osdkRs.gsdkError = gsdkError;
                                    handleLoginFail(activity, osdkRs, verifyLoginParams,
                                            callback, isLogin, start, params, response);
                                }
                            });
                        } else {
                            // Success goes straight through unless all of these hold: an activity
                            // exists, the build is the i18n flavor, the delete-account status is 2
                            // or 3, and uiFlag is 1. Example: i18n, uiFlag 1 and status 2 shows
                            // the logoff dialog; the same case with status 1 calls
                            // handleLoginSuccess directly.
                            if (activity == null || !FlavorUtilKt.isI18nFlavor() || (result.data.getExtraData().getDeleteAccountStatus() != 2
                                    && result.data.getExtraData().getDeleteAccountStatus() != 3)
                                    || ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()!=1) {
                                handleLoginSuccess(result, callback, response.body().getData(),isLogin);
                            } else {
                                Context context = ModuleManager.INSTANCE.getAppContext();
                                // The dialog has two actions. The first lambda tries to cancel the
                                // account logoff and then finishes the login. The second refuses,
                                // and the login fails.
                                BaseDialogCancelable dialog = new BaseDialogCancelable(activity);
                                dialog.show(
                                        context.getResources().getString(R.string.gsdk_account_logoff_tips),
                                        context.getResources().getString(R.string.gsdk_account_cancel_logoff),
                                        context.getResources().getString(R.string.gsdk_account_give_up),
                                        () -> {
                                            try {
                                                // cancelLogoff is found by reflection on the runtime
                                                // class of the IAccountService implementation, with
                                                // one IAccountCallback parameter. getDeclaredMethod
                                                // sees only methods declared on that exact class. A
                                                // missing method or a throwing invoke lands in the
                                                // catch below and becomes a GSDK_CLIENT_OTHER
                                                // failure.
                                                ModuleManager.INSTANCE.getService(IAccountService.class).getClass().getDeclaredMethod(
                                                        "cancelLogoff", IAccountCallback.class).invoke(
                                                        ModuleManager.INSTANCE.getService(IAccountService.class),
                                                        new IAccountCallback<GSDKError>() {
                                                            @Override
                                                            public void onSuccess(GSDKError gsdkError) {
                                                                // After a successful cancel the status is set to 1,
                                                                // so the result given to the caller no longer
                                                                // carries 2 or 3. The nested null checks skip this
                                                                // when any level is missing.
                                                                if (result != null) {
                                                                    if (result.data != null) {
                                                                        if (result.data.getExtraData() != null) {
                                                                            result.data.getExtraData().setDeleteAccountStatus(1);
                                                                        }
                                                                    }
                                                                }
                                                                handleLoginSuccess(result, callback, response.body().getData(),isLogin);
                                                            }

                                                            @Override
                                                            public void onFailed(GSDKError gsdkError) {
                                                                UserInfoResult rs = new UserInfoResult();
                                                                rs.gsdkError = gsdkError;
                                                                // A failed cancel fails the whole login with the
                                                                // cancel call's own error, and a toast is still
                                                                // allowed.
                                                                handleLoginFail(activity, rs, verifyLoginParams,
                                                                        callback, isLogin, start, params, response);
                                                            }
                                                        });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LoginLogger.e(TAG, e);
                                                UserInfoResult rs = new UserInfoResult();
                                                rs.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).convertError(ErrorConstants.GSDK_CLIENT_OTHER, e.getMessage());
                                                handleLoginFail(activity, rs, verifyLoginParams,
                                                        callback, isLogin, start, params, response);
                                            }
                                        }, () -> {
                                            // Refusing to cancel fails the login with
                                            // GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF. It passes
                                            // showToast false, so no toast appears after the
                                            // dialog the player has just closed.
                                            UserInfoResult rs = new UserInfoResult();
                                            rs.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).convertError(LoginErrorCode.GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF, context.getString(R.string.gsdk_account_refuse_cancel_logoff));
                                            handleLoginFail(activity, rs, verifyLoginParams,
                                                    callback, isLogin, start, params, response, null, null, false);
                                        });
                            }
                        }
                    } else {
                        // A non-zero error code from the server goes straight to the failure
                        // handler, together with the response so that its log id and appeal URL
                        // can be read.
                        handleLoginFail(activity, result, verifyLoginParams, callback,
                                isLogin, start, params, response);
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    // On a transport failure there is no response, so no log id or appeal URL is
                    // available and no failure dialog is shown.
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                        AccountUtil.dissmissDialog(activity);
                    }
                    UserInfoResult result = new UserInfoResult();
                    // The network-error helper turns the throwable into a GSDKError, so timeouts
                    // and connection errors reach the caller in the same shape as server errors.
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(t);
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                    // The failure event, with the request URL, is logged only for a real login
                    // that is not in poor-network mode.
                    if (!isSupportPoorNetwork) {
                        if(isLogin) {
                            AppLogEventUtils.loginFail(result.gsdkError, t, responseBodyCall.request().getUrl());
                        }
                    }

                    // The user info is reset on every failed login, whether or not poor-network
                    // mode is on.
                    if(isLogin) {
                        resetUserInfo();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueuing the request is logged. The progress dialog
            // is then dismissed and the login flag cleared, so neither is left behind.
            LoginLogger.e(TAG, e);
            if (ModuleManager.INSTANCE.getService(IGLogService.class) != null) {
                ModuleManager.INSTANCE.getService(IGLogService.class).e("gsdk_account",
                    new GLogPathData.Builder("login")
                        .setCurrentClass(getClass().getSimpleName())
                        .setCurrentMethod("verifyLogin")
                        .setCurrentLogic("excepetion: " + e)
                        .build());
            }
            if(activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                AccountUtil.dissmissDialog(activity);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * Entry point with no extra callback. It adds null and forwards to the full success handler.
     */
    void handleLoginSuccess(UserInfoResult result,
                            IAccountCallback<UserInfoResult> callback, UserSdkData userSdkData,boolean isLogin){
        handleLoginSuccess(result,callback,userSdkData,isLogin,null);
    }

    /**
     * Steps run in this order: refresh the login id, notify the caller, notify the extra callback
     * with the channel uid, post LoginEvent, store fusion user info on the matching channel, log
     * the success event, send the delegate reports, and reset the first-login show time.
     */
    private void handleLoginSuccess(UserInfoResult result,
                                    IAccountCallback<UserInfoResult> callback, UserSdkData userSdkData,boolean isLogin,IExtraAccountCallback<String> extraAccountCallback) {
        // the player logged in has a login id before the game hears of the login
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
        // callback is invoked without a null check, so every caller must supply one.
        callback.onSuccess(result);

        if (extraAccountCallback != null) {
            // userSdkData is read only here, when an extra callback is present. It then has to be
            // non-null so the channel uid can be passed on.
            extraAccountCallback.onSuccess(userSdkData.getChannel_uid());
        }

        // The event is posted on the default EventBus after both callbacks, so subscribers run
        // once the caller already holds the result.
        EventBus.getDefault().post(new LoginEvent());

        if (isBsdkChannel()) {
            // The server's user data is saved through the fusion user info DAO, and
            // getLatestUserInfo reads it back later.
            FusionUserInfoDataManager.saveFusionUserInfo(userSdkData, ModuleManager.INSTANCE.getService(IDatabaseService.class).getFusionUserInfoDao());
        }
        if (isLogin) {
            AppLogEventUtils.loginSuccess();
        }
        // When the delegate is active, both the register report and the login report are sent for
        // every successful login. The login report also receives the result.
        if (OSDKDelegate.INSTANCE.isDouyinActive()) {
            OSDKDelegate.reportAccountRegister(userSdkData);
            OSDKDelegate.reportAccountLogin(userSdkData, result);
        }
        // The first-login show time goes back to 0 once a login succeeds.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setFirstLoginShowTime(0L);
        LoginLogger.d(TAG, "verifyLogin -> update login id 1, loginId:%s", ModuleManager
                .INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
    }

    /**
     * Failure entry point that has the response. It passes no extra callback and no log id, and
     * allows a toast.
     */
    void handleLoginFail(Activity activity, UserInfoResult result, VerifyLoginParams verifyLoginParams,
                         IAccountCallback<UserInfoResult> callback, boolean isLogin, long start,
                         Map<String, Object> params, SsResponse<SdkUserInfo> response){
        handleLoginFail(activity,result,verifyLoginParams,callback,isLogin,start,params,response,null,null,true);
    }

    /**
     * Variant without a response. Because the response is null, a log id must come from the logId
     * argument, and the appeal-URL dialog can never be chosen.
     */
    private void handleLoginFail(Activity activity, UserInfoResult result, VerifyLoginParams verifyLoginParams,
                         IAccountCallback<UserInfoResult> callback, boolean isLogin, long start,
                                 Map<String, Object> params, IExtraAccountCallback<String> extraAccountCallback, String logId){
        handleLoginFail(activity,result,verifyLoginParams,callback,isLogin,start,params,null,extraAccountCallback,logId,true);
    }

    /**
     * Variant with an extra callback. It passes no log id, so one is read from the response header
     * when the login is logged.
     */
    private void handleLoginFail(Activity activity, UserInfoResult result, VerifyLoginParams verifyLoginParams,
                                 IAccountCallback<UserInfoResult> callback, boolean isLogin, long start,
                                 Map<String, Object> params, SsResponse<SdkUserInfo> response, IExtraAccountCallback<String> extraAccountCallback){
        handleLoginFail(activity,result,verifyLoginParams,callback,isLogin,start,params,response,extraAccountCallback,null,true);
    }


    /**
     * Full failure handler. The log id is resolved first for the failure event. After that comes
     * either a blocking dialog, whose buttons deliver the callbacks, or an immediate callback with
     * an optional toast. resetUserInfo runs right after that choice, so in the dialog branch the
     * reset happens before the caller's onFailed.
     */
    void handleLoginFail(Activity activity, UserInfoResult result, VerifyLoginParams verifyLoginParams,
                         IAccountCallback<UserInfoResult> callback, boolean isLogin, long start,
                         Map<String, Object> params, SsResponse<SdkUserInfo> response,
                         IExtraAccountCallback<String> extraAccountCallback, String logId, boolean showToast){

        if(isLogin) {
            // An explicit logId takes priority. Otherwise the x-tt-logid header is read from the
            // response, which gives null when there is no response.
            if (TextUtils.isEmpty(logId)) {
                logId = getTTLogId(response);
            }
            AppLogEventUtils.loginFail(result.gsdkError, logId);
        }
        // The dialog branch needs all of these: a live activity, an extra error code that
        // ChannelLoginErrorCode says needs a dialog, a real login, and uiFlag 1. If any of them is
        // missing, the toast branch runs.
        if(activity!=null && !activity.isFinishing() && ChannelLoginErrorCode.isFailNeedDialog(result.gsdkError.getExtraErrorCode()) && isLogin
                && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1 ) {
            // A non-empty appeal URL in the reply chooses the punish dialog, which offers customer
            // service. Otherwise a plain dialog shows the error message.
            if (response != null && response.body() != null && response.body().getData() != null
                    && !TextUtils.isEmpty(response.body().getData().getAppealUrl())) {
                showPunishDialog(activity, result, response.body().getData().getAppealUrl(), callback, extraAccountCallback);
            } else {
                BaseDialog dialog = new BaseDialog(activity);
                dialog.show(
                        result.gsdkError.getMessage(),
                        activity.getResources().getString(R.string.gsdk_account_login_fail_tip), () -> {
                            // Called only when the player closes the dialog, so the caller waits
                            // on the player. Here callback is not null-checked.
                            callback.onFailed(result);
                            if (extraAccountCallback != null) {
                                extraAccountCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                            }
                        });
            }
        } else {
            // The toast needs a non-null activity, uiFlag 1 and showToast. Unlike the dialog
            // branch, it does not check whether the activity is finishing.
            if(activity!=null && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1 &&
                    showToast) {
                GAccountToast.newBuilder(ModuleManager.INSTANCE.getAppContext(), result.gsdkError.getMessage());
            }
            // In this branch the caller is told at once, whether or not a toast was shown.
            callback.onFailed(result);
            if (extraAccountCallback != null) {
                extraAccountCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
            }
        }

        // Only real logins reset the shared user info. A verify with isLogin false keeps the
        // current session values.
        if(isLogin) {
            resetUserInfo();
        }
    }

    /**
     * Login variant with an extra callback. Unlike the five-argument form, it always treats the
     * call as a real login for events and resets, does not send is_quote, skips the delete-account
     * dialog, and does not write the start entry to the log service.
     */
    public void verifyLogin(@Nullable Activity activity, VerifyLoginParams verifyLoginParams,
                            IAccountCallback<UserInfoResult> callback, IExtraAccountCallback<String> extraAccountCallback,
                            boolean isSupportPoorNetwork) {
        try {
            long start = System.currentTimeMillis();
            AppLogEventUtils.sendAggLoginCall();
            LoginApi loginApi = retrofit.create(LoginApi.class);
            Map<String, Object> params = new HashMap<>();
            params.put("iid", ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId());
            params.put("device_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
            params.put("adjust_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid());
            params.put("channel_id", verifyLoginParams.getChannelId());
            params.put("data", verifyLoginParams.getData());
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            if (!TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType())) {
                params.put("login_type", ModuleManager.INSTANCE
                        .getService(IGameSdkConfigService.class).getLoginType());
            }
            // ui_flag is added after login_type here, but the map has no order, so the request
            // content is the same as in the other variant.
            params.put("ui_flag",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
            Call<SdkUserInfo> responseBodyCall;
            if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                responseBodyCall = loginApi.loginPrivatization(true, params);
            }else{
                responseBodyCall = loginApi.login(true, params);
            }
            if(activity != null && !activity.isFinishing()
                    && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                AccountUtil.showDialog(activity);
            }
            responseBodyCall.enqueue(new Callback<SdkUserInfo>() {
                @Override
                public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                        AccountUtil.dissmissDialog(activity);
                    }
                    // With no callback the reply is dropped right after the dialog is dismissed.
                    // adapt never runs, so no token or config is written from this reply.
                    if (callback == null) {
                        return;
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                    UserInfoResult result = adapt(response.body(), verifyLoginParams, getGSDKErrorFromServerErr(response.body()));

                    if (result.gsdkError.getCode() == 0) {
                        if (OSDKDelegate.INSTANCE.isOSDKLoginChannel() || OSDKDelegate.INSTANCE.
                                isDouyinActiveAndCloudGame()) {
                            OSDKDelegate.INSTANCE.login(activity, response.body(), new ICallback<GSDKError>() {
                                @Override
                                public void onSuccess(GSDKError t) {
                                    handleLoginSuccess(result, callback, response.body().getData(),true);
                                }

                                @Override
                                public void onFailed(GSDKError gsdkError) {
                                    // This local result hides the outer one and holds only the
                                    // delegate's error, so the server data in the outer result
                                    // does not reach the failure path.
                                    UserInfoResult result = new UserInfoResult();
                                    result.gsdkError = gsdkError;
                                    handleLoginFail(activity, result,verifyLoginParams,
                                            callback, true, start, params, response, extraAccountCallback);
                                }
                            });
                        } else {
                            // On other channels success is reported directly, with isLogin true
                            // and no extra callback for the uid.
                            handleLoginSuccess(result, callback, response.body().getData(),true);
                        }

                    } else {
                        handleLoginFail(activity,result,verifyLoginParams,callback,
                                true,start,params,response,extraAccountCallback);
                    }
                }

                @Override
                public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                    if(activity != null && !activity.isFinishing() && isBsdkChannel()
                            && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                        AccountUtil.dissmissDialog(activity);
                    }
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);

                    UserInfoResult result = new UserInfoResult();
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(t);
                    // Unlike the five-argument form, the failure event here is logged for every
                    // transport failure.
                    AppLogEventUtils.loginFail(result.gsdkError, t, responseBodyCall.request().getUrl());
                    if (callback != null) {
                        callback.onFailed(result);
                        extraAccountCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                    }

                    // A transport failure always resets the user info here, because this variant
                    // always counts as a login.
                    resetUserInfo();
                }
            });
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
            if(activity != null && !activity.isFinishing() && isBsdkChannel()
                    && ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag()==1){
                AccountUtil.dissmissDialog(activity);
            }
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogining(false);
        }
    }

    /**
     * Trades an authorization code for account credentials. On success the open id, access token
     * and store region are stored through exchangeSetResult before the caller is told. On any
     * failure all three are cleared to empty strings first.
     */
    public void exchangeAccessToken(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        LoginApi loginApi = retrofit.create(LoginApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        Call<ExchangeTokenResponse> responseBodyCall = loginApi.exchangeAccessToken(true, params);

        responseBodyCall.enqueue(new Callback<ExchangeTokenResponse>() {
            @Override
            public void onResponse(Call<ExchangeTokenResponse> call, SsResponse<ExchangeTokenResponse> response) {
                // Success needs all of these: a response, a body, isSuccess true, and non-null
                // data. If any is missing, the stored values are cleared.
                if (response != null && response.body() != null
                        && response.body().isSuccess() && response.body().data != null) {
                    ExchangeData data = response.body().data;
                    exchangeSetResult(data.sdkOpenId, data.accessToken, data.storeRegion);
                    if (callback != null) {
                        callback.onSuccess(response.body());
                    }
                } else {
                    exchangeSetResult("", "", "");
                    if (callback == null) {
                        return;
                    }
                    // If a response exists, its body is forwarded as it is, even when it is null
                    // or marked unsuccessful. The caller must handle both cases.
                    if (response != null) {
                        callback.onFailed(response.body());
                    } else {
                        // A missing response is reported with code -1 and the message "unknown".
                        callback.onFailed(getTokenErrorResult(-1, "unknown"));
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeTokenResponse> call, Throwable t) {
                exchangeSetResult("", "", "");

                if (callback != null) {
                    // A transport failure is reported with ACCOUNT_NET_WORK_ERROR and the
                    // localized network-error text from the app resources.
                    callback.onFailed(getTokenErrorResult(ErrorConstants.ACCOUNT_NET_WORK_ERROR,
                            ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                            .getAppContext().getResources().getString(R.string.gsdk_account_network_error)));
                }
            }
        });
    }

    /**
     * setUniqueId reports whether the stored id was changed. Only then are the app-log custom
     * headers refreshed, so the headers carry the current id.
     */
    private void exchangeSetResult(String uniqueId, String accessToken, String storeRegion) {
        if (ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId(uniqueId)) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }

        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(accessToken);
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setStoreRegion(storeRegion);
    }

    /**
     * Posts the stored access token together with the caller's extra params. On a code-0 reply it
     * broadcasts the logout and resets the local session. extraParams must not be null, because
     * putAll throws on null. Any "token" key in it replaces the stored token, because putAll runs
     * after put.
     */
    public void logout(Context context, Map<String, Object> extraParams, IAccountCallback<UserInfoResult> callback) {
        LoginApi api = retrofit.create(LoginApi.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        params.putAll(extraParams);

        Call<SdkUserInfo> call;
        if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            call = api.logoutPrivatization(true, params);
        }else{
            call = api.logout(true, params);
        }
        call.enqueue(new Callback<SdkUserInfo>() {
            @Override
            public void onResponse(Call<SdkUserInfo> call, SsResponse<SdkUserInfo> response) {
                // Success needs a body with code 0. It then sends the logout log event, clears
                // local state through dealLogout, and reports a GSDKError holding code 0 and the
                // server message.
                SdkUserInfo body = response.body();
                if (body != null && body.getCode() == 0) {
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("logout", new JSONObject());
                    dealLogout(context);
                    UserInfoResult result = new UserInfoResult();
                    result.gsdkError = new GSDKError(body.getCode(), body.getMessage());
                    callback.onSuccess(result);
                    LoginLogger.d(TAG, "gsdk logout success");
                } else {
                    // On failure getErrorResult maps the server code. A null body gives a result
                    // whose gsdkError is never assigned, and callback is used without a null
                    // check.
                    LoginLogger.d(TAG, "gsdk logout fail code = ", body == null ? null : body.getCode());
                    callback.onFailed(getErrorResult(body));
                }
            }

            @Override
            public void onFailure(Call<SdkUserInfo> call, Throwable t) {
                // Network failure leaves the local session untouched. Only the caller is told,
                // with the converted network error.
                LoginLogger.d(TAG, "gsdk logout fail, network timeout");
                if (callback != null) {
                    UserInfoResult result = new UserInfoResult();
                    result.gsdkError = ModuleManager.INSTANCE.getService(IAccountErrorHandleService.class).getNetworkError().createGSDKError(t);
                    callback.onFailed(result);
                }
            }
        });
    }

    /**
     * Always returns a result carrying the given error. It returns early, with no data, when the
     * body or its data is missing, when params is null, or when the code is -1011. Otherwise it
     * writes the session values into the config service, even when the error code is non-zero, and
     * builds UserInfo with ExtraData.
     */
    @NonNull
    UserInfoResult adapt(SdkUserInfo sdkUserInfo, VerifyLoginParams params, GSDKError gsdkError) {
        UserInfoResult result = new UserInfoResult();
        result.gsdkError = gsdkError;
        if (sdkUserInfo == null || sdkUserInfo.getData() == null
                || params == null || sdkUserInfo.getCode() == -1011) {
            return result;
        }
        UserInfo userInfo = new UserInfo();

        IGameSdkConfigService configService = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        // A changed open id refreshes the app-log custom headers, so later events carry it.
        if(configService.setUniqueId(sdkUserInfo.getData().getSdkOpenId())){
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
        }
        // 本地接受到登录后收到的access token
        configService.setAccessToken(sdkUserInfo.getData().getAccessToken());
        configService.setStoreRegion(sdkUserInfo.getData().getStoreRegion());
        configService.setUserCreateTime(sdkUserInfo.getData().getCreateTime());
        configService.setsIsVerify(sdkUserInfo.getData().isVerified());
        configService.setAgeType(sdkUserInfo.getData().getAgeType());
        userInfo.setToken(sdkUserInfo.getData().getAccessToken());

        ExtraData extraData = new ExtraData();
        // The guest flag is derived from the user type in the request params. For example, user
        // type 1 gives guest true and any other value gives false.
        extraData.setGuest(1 == params.getUserType());
        extraData.setUserType(params.getUserType());
        extraData.setVerified(sdkUserInfo.getData().isVerified());

        // fetchValue's result is cast to Integer. A stored value of another type would throw
        // ClassCastException here, inside the reply handler.
        extraData.setIdentityType((Integer) ModuleManager.INSTANCE.getService(ICloudService.class).fetchValue("identity_type"));
        // The channel is filled only when the SDK config exists. Otherwise it stays at the
        // ExtraData default.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null) {
            extraData.setChannel(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel);
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext() != null) {
            // The guest-entrance preference defaults to true when it has never been written.
            extraData.setGuestEntrance(SpUtil.getSharedPreferences("is_guest_entrance",
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), true));
        }
        // When a profile was supplied to the constructor, its user, binding and logoff fields are
        // copied in first. Later lines may overwrite some of them.
        if (ttUserInfo != null) {
            extraData.setUserId(ttUserInfo.getUserId());
            extraData.setNickname(ttUserInfo.getNickname());
            extraData.setEncryptedNickname(ttUserInfo.getEncryptedNickname());
            extraData.setAvatarUrl(ttUserInfo.getAvatarUrl());
            extraData.setEternalAvatar(ttUserInfo.getEternalAvatar());
            extraData.setToken(ttUserInfo.getToken());
            extraData.setBound(ttUserInfo.isBound());
            extraData.setLoginTime(ttUserInfo.getLoginTime());
            extraData.setHasPwd(ttUserInfo.hasPwd);
            extraData.setMobile(ttUserInfo.getMobile());
            // Each connect info is cast to TTBindInfo. The bind list keeps the profile's order,
            // and a wrong element type would throw ClassCastException.
            if (ttUserInfo.getConnect_infos() != null) {
                List<ExtraBindData> extraBindDataList = new ArrayList<>();
                for (int i = 0; i < ttUserInfo.getConnect_infos().size(); i++) {
                    ExtraBindData extraBindData = new ExtraBindData();
                    extraBindData.user_type = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).user_type;
                    extraBindData.userId = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).userId;
                    extraBindData.nickname = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).nickname;
                    extraBindData.avatar_url = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).avatar_url;
                    extraBindData.eternalAvatar = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).eternalAvatar;
                    extraBindData.encryptedNickname = ((TTBindInfo) ttUserInfo.getConnect_infos().get(i)).encryptedNickname;
                    extraBindDataList.add(extraBindData);
                }
                extraData.setI18nBindData(extraBindDataList);
            }
            extraData.setBindType(ttUserInfo.getBindType());
            extraData.setBindStatus(ttUserInfo.getBindStatus());
            extraData.setAccountCode(ttUserInfo.accountCode);
            extraData.setCancelLogoff(ttUserInfo.isCancelLogoff());
            // getPassInfo returns null for a missing pass info or a failed conversion, so the pass
            // info field can be null even when a profile is set.
            extraData.setPassInfo(getPassInfo(ttUserInfo.getPassInfo()));

        }
        extraData.setChannelId(params.getChannelId());
        // This overwrites the user id copied from the profile above, so the request params are
        // what the caller sees.
        extraData.setUserId(params.getUserId());
        // The request data must be a JSON object string, or parse and getAsJsonObject throw. For
        // example, {"cancel_logoff":true} gives true; a missing key gives false. This overrides
        // the profile's flag.
        JsonElement jsonElement = new JsonParser().parse(params.getData()).getAsJsonObject().get("cancel_logoff");
        extraData.setCancelLogoff(jsonElement == null ? false : jsonElement.getAsBoolean());
        // The delete-account status and the register flag come only from the server reply. The
        // logoff dialog in verifyLogin checks this status.
        extraData.setDeleteAccountStatus(sdkUserInfo.getData().getDeleteAccountStatus());
        extraData.setRegister(sdkUserInfo.getData().getIsRegister());

        userInfo.setExtraData(extraData);
        result.data = userInfo;

        return result;
    }


    /**
     * Clears the session values kept by the config service. Every failure reset and logout goes
     * through here.
     */
    void resetUserInfo() {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
    }

    /**
     * A null body leaves gsdkError unassigned on the new result. Otherwise the mapped code is the
     * main error, and the raw server code and message are kept as the extra pair.
     */
    @NonNull
    private UserInfoResult getErrorResult(SdkUserInfo body) {
        UserInfoResult result = new UserInfoResult();
        if (body != null) {
            result.gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(body.getCode()), body.getMessage(), body.getCode(), body.getMessage());
        }

        return result;
    }

    /**
     * Builds a stand-alone failure response so that exchangeAccessToken can report client-side
     * failures in the server's response type.
     */
    @NonNull
    private ExchangeTokenResponse getTokenErrorResult(int code, String message) {
        ExchangeTokenResponse result = new ExchangeTokenResponse();
        result.code = code;
        result.message = message;

        return result;
    }

    /**
     * The constants are compared first, so a null channel op gives false. getSdkConfig itself must
     * be non-null, because it is used directly.
     */
    boolean isBsdkChannel() {
        return "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp())
                || "bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }

    /**
     * Scans all response headers with an exact, case-sensitive name match. The last match wins:
     * two x-tt-logid headers give the second value. A null response or a missing header gives
     * null.
     */
    public static String getTTLogId(SsResponse response) {
        if (response == null) {
            return null;
        }
        String logID = null;
        List<Header> headers = response.headers();
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if ("x-tt-logid".equals(header.getName())) {
                    logID = header.getValue();
                }
            }
        }
        return logID;
    }


    /**
     * Runs on the AsyncTask thread pool. It takes the first history account, looks up its fusion
     * record by user id, and builds LatestUserInfo from the pair. If anything is missing, the
     * callback gets an empty LatestUserInfo. The result is posted through the main service's
     * executor, so with no main service, or after an exception that is only logged, the callback
     * is never called.
     */
    public static void getLatestUserInfo(ILoginInfoCallback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LatestUserInfo latestUserInfo = new LatestUserInfo();
                    IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
                    List<UserInfoData> userInfoDataList = databaseService.getUserInfoDao().
                            getHistoryAccountByThread();
                    FusionUserInfoDao fusionUserInfoDao = databaseService.getFusionUserInfoDao();
                    if (userInfoDataList != null && userInfoDataList.size() > 0) {
                        // Only the first history entry is used, so the DAO's ordering decides
                        // which account counts as the latest.
                        UserInfoData userInfoData = userInfoDataList.get(0);
                        if (!TextUtils.isEmpty("" + userInfoData.userId)) {
                            // The numeric user id is turned into a string to match the key type of
                            // the fusion lookup.
                            List<FusionUserInfoData> fusionUserInfoDataList = fusionUserInfoDao.getFusionUserInfo("" + userInfoData.userId);
                            if (fusionUserInfoDataList != null && fusionUserInfoDataList.size() > 0) {
                                FusionUserInfoData fusionUserInfoData = fusionUserInfoDataList.get(0);
                                latestUserInfo = initLatestUserInfo(fusionUserInfoData, userInfoData);
                            }
                        }
                    }
                    IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                    if (mainService != null) {
                        // The result is copied into an effectively final local so the inner
                        // Runnable can capture it.
                        LatestUserInfo finalLatestUserInfo = latestUserInfo;
                        mainService.getExecutor(3).execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(finalLatestUserInfo);
                            }
                        });
                    }
                } catch (Exception e) {
                    LoginLogger.w(TAG, "getLatestUserInfo -> database error: " + e);
                }
            }
        });
    }


    /**
     * Broadcasts the LOGOUT action with the current unique id, read before resetUserInfo runs. It
     * then turns off auto-login, marks the account as logged out and clears the session. The
     * broadcast and the preference are skipped when context is null, but the state reset still
     * happens.
     */
    public void dealLogout(Context context) {
        if (context != null) {
            Intent intent = new Intent("com.bytedance.ttgame.module.account.LOGOUT");
            intent.putExtra("gsdk_sdk_open_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        if (context != null) {
            SpUtil.setSharedPreferences("is_auto_login", false, context.getApplicationContext());
        }
        LatestLoginInfoManager.setGsdkAccountIsLogin(false);
        resetUserInfo();
    }

    /**
     * Shows the failure message with two choices. The first fails at once. The second opens the
     * appeal URL in a web view and fails only when that web view's callback fires. Both paths
     * null-check each callback, so either may be absent.
     */
    private void showPunishDialog(Activity activity, UserInfoResult result,String url,IAccountCallback<UserInfoResult> callback, IExtraAccountCallback<String> extraAccountCallback) {
        Context context = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        BaseDialogCancelable dialog = new BaseDialogCancelable(activity);
        dialog.show(
                result.gsdkError.getMessage(),
                context.getResources().getString(R.string.gsdk_account_login_fail_tip),
                context.getResources().getString(R.string.gsdk_account_contact_service),
                () -> {
                    if(callback != null) {
                        callback.onFailed(result);
                    }
                    if (extraAccountCallback != null) {
                        extraAccountCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                    }
                },
                () -> {
                    ModuleManager.INSTANCE.getService(IWebViewService.class).showWebViewWithCallback(activity,
                            context.getResources().getString(R.string.gsdk_account_customer_service),
                            url,null,()-> {
                                if(callback != null) {
                                    callback.onFailed(result);
                                }
                                if (extraAccountCallback != null) {
                                    extraAccountCallback.onFailed(String.valueOf(result.gsdkError.getExtraErrorCode()));
                                }

                            });
                });
    }

    /**
     * A null info gives GSDK_CLIENT_OTHER with a fixed message. Code 0 keeps 0 as both the main
     * and the extra code. Any other code is mapped through ServerErrorCodeMapping, and the raw
     * code and message are kept as the extra pair.
     */
    @NonNull
    GSDKError getGSDKErrorFromServerErr(SdkUserInfo info) {
        GSDKError gsdkError;
        if (info != null) {
            int code = info.getCode();
            String msg = info.getMessage();
            if (code == 0) {
                gsdkError = new GSDKError(code, msg, code, msg);
            } else {
                gsdkError = new GSDKError(ServerErrorCodeMapping.convertServerErrorCode(code), msg, code, msg);
            }

        } else {
            gsdkError = new GSDKError(ErrorConstants.GSDK_CLIENT_OTHER, "sdkUserInfo is null");
        }
        return gsdkError;
    }

    /**
     * Fusion data supplies the open id and token, and user data supplies the game user fields.
     * Either may be null, leaving those parts at their defaults. Channel values come from the SDK
     * config, which must exist when user data is given.
     */
    public static LatestUserInfo initLatestUserInfo (FusionUserInfoData fusionUserInfoData,
                                                        UserInfoData userInfoData) {
        LatestUserInfo latestUserInfo = new LatestUserInfo();
        GameUserInfo gameUserInfo = new GameUserInfo();
        if (fusionUserInfoData != null) {
            latestUserInfo.sdkOpenId = fusionUserInfoData.sdkOpenId;
            latestUserInfo.token = fusionUserInfoData.accessToken;
        }
        if (userInfoData != null) {
            gameUserInfo.userType = userInfoData.userType;
            // The guest flag mirrors adapt's rule: user type 1 means guest.
            gameUserInfo.isGuest = userInfoData.userType == 1;
            gameUserInfo.isVerified = userInfoData.isVerified;
            gameUserInfo.userId = String.valueOf(userInfoData.userId);
            gameUserInfo.channelId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            gameUserInfo.channel = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().channel;
            // An empty or missing bind list gives null rather than an empty list, so callers must
            // check for null.
            if (userInfoData.connect_infos_new != null && !userInfoData.connect_infos_new.isEmpty()) {
                List<ExtraBindData> extraBindDataList = new ArrayList<>();
                for (ConnectInfoDataNew connectInfoData : userInfoData.connect_infos_new) {
                    ExtraBindData extraBindData = new ExtraBindData();
                    extraBindData.userId = connectInfoData.puid;
                    extraBindData.user_type = connectInfoData.user_type;
                    extraBindData.avatar_url = connectInfoData.avatar_url;
                    extraBindData.nickname = connectInfoData.nickname;
                    extraBindData.eternalAvatar = connectInfoData.eternalAvatar;
                    extraBindData.encryptedNickname = connectInfoData.encryptedNickname;
                    extraBindDataList.add(extraBindData);
                }
                gameUserInfo.connect_infos = extraBindDataList;
            } else {
                gameUserInfo.connect_infos = null;
            }

            // String.valueOf turns the numeric conflict id into text, so no conflict id still
            // yields a string value, not null.
            gameUserInfo.conflictUserId = String.valueOf(userInfoData.conflictUserId);
            gameUserInfo.accountCode = userInfoData.accountCode;
            gameUserInfo.loginTime = userInfoData.loginTime;
            gameUserInfo.passInfo = getPassInfo(userInfoData.passInfoData);
        }
        latestUserInfo.gameUserInfo = gameUserInfo;

        return latestUserInfo;
    }

    /**
     * A null input gives null. Any exception from the conversion is logged and also gives null, so
     * a bad pass info never fails the login.
     */
    private PassInfo getPassInfo(TTPassInfo passInfo) {
        try {
            return passInfo == null ? null : PassInfoUtils.TTPassInfoToPassInfo(passInfo);
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * Copies the stored pass fields one by one into a new PassInfo. A null record gives null, and
     * any exception is logged and gives null.
     */
    private static PassInfo getPassInfo(PassInfoData passInfoData) {
        try {
            if (passInfoData == null) {
                return null;
            }
            PassInfo passInfo = new PassInfo();
            passInfo.passId = passInfoData.passId;
            passInfo.nickname = passInfoData.nickname;
            passInfo.email = passInfoData.email;
            passInfo.subStatus = passInfoData.subStatus;
            passInfo.logoffStatus = passInfoData.logoffStatus;
            passInfo.avatar = passInfoData.avatar;
            return passInfo;
        } catch (Exception e) {
            LoginLogger.e(TAG, e);
            return null;
        }
    }
}
