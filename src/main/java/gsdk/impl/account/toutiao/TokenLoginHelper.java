/*
 * Runs the cloud-game login flows, either with a user type and token or with the configured login
 * id, and turns each server response into SDK login state. Both entry points report a login start,
 * observe a LiveData of Resource responses forever and route every emission to handleLoginResult.
 * A success with code 0 saves the returned user and calls UserInfoLoginCallback.onSuccess, which
 * sets the current user, enables auto login and posts a LoginStatusEvent; a non-zero code goes to
 * onFailure, which clears that state, and a network error is converted and passed to
 * onLoginFailure.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TokenLoginHelper {

    private static String TAG = "gsdk_account_token_login_related_wrapper";

    /**
     * Builds a request record holding only userType, token and the cloud game flag of 1, and later
     * passes null as the input record to handleLoginResult.
     */
    public static void loginWithToken(int userType, String token) {
        AccountLogReporter.reportLoginStart();
        LoginCallback callback = new UserInfoLoginCallback();

        UserInfoData inputUserInfoData = new UserInfoData();
        inputUserInfoData.userType = userType;
        inputUserInfoData.token = token;
        inputUserInfoData.isCloudGameLogin = 1;

        TokenLoginRepository tokenLoginWrapper = new TokenLoginRepository();
        LiveData<Resource<UserInfoResponse>> statusData = tokenLoginWrapper.login(inputUserInfoData);
        // observeForever needs no lifecycle owner and delivers every emission, including statuses
        // that handleLoginResult ignores.
        statusData.observeForever(resource -> {
            dispatchTokenResult(callback, resource);
        });
    }

    private static void dispatchTokenResult(LoginCallback userInfoLoginCallback, Resource<UserInfoResponse> resource) {
        handleLoginResult(resource, userInfoLoginCallback, null);
    }


    /**
     * userInfoData is not put into the request; it only reaches handleLoginResult, which hands it
     * to copyAccountFields along with the returned record.
     */
    public static void loginWithUserInfo(UserInfoData userInfoData) {
        AccountLogReporter.reportLoginStart();
        LoginCallback callback = new UserInfoLoginCallback();
        LiveData<Resource<UserInfoResponse>> resourceLiveData = new NetworkOnlyBoundResource<UserInfoResponse>() {
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                        .createAccountBsdkRetrofit()
                        .create(AccountApi.class);
                // Parameters are read from the game SDK config service when the call is created,
                // plus is_cloud_game_login fixed at 1.
                HashMap<String, Object> params = new HashMap<>();
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_cloud_game_login", 1);
                params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());

                // The CN flavor always uses loginCn; otherwise a privatization host selects
                // loginPrivatization, and the plain login endpoint is the fallback.
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, params);
                }
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.loginPrivatization(true, params);
                }
                return accountApi.login(true, params);

            }
        }.asLiveData();
        resourceLiveData.observeForever(resource -> {
            dispatchUserInfoResult(callback, userInfoData, resource);
        });
    }

    private static void dispatchUserInfoResult(LoginCallback userInfoLoginCallback, UserInfoData inputUserInfoData, Resource<UserInfoResponse> resource) {
        handleLoginResult(resource, userInfoLoginCallback, inputUserInfoData);
    }

    private static void handleLoginResult(Resource<UserInfoResponse> resource, LoginCallback callback, UserInfoData inputUserInfoData) {
        // A null resource is skipped. A SUCCESS emission with no data is skipped, and other
        // statuses such as loading fall through to default.
        if (resource == null) {
            return;
        }
        UserInfoResponse data = resource.data;
        switch (resource.status) {
            case SUCCESS:
                if (data == null) {
                    break;
                }
                // Any code other than 0 goes to onFailure with the whole response, so its error
                // and logId can be reported.
                if (data.code == 0) {
                    UserInfoData accountUserInfoData = data.data;
                    // For token logins inputUserInfoData is null here; the save is started before
                    // the callback is invoked.
                    ToutiaoAccountManager.getInstance().copyAccountFields(inputUserInfoData, accountUserInfoData);

                    LoginRepositoryImpl loginWrapper = new LoginRepositoryImpl();
                    loginWrapper.saveUserInfo(accountUserInfoData);

                    data.data = accountUserInfoData;
                    LoginLogger.d(TAG, "onLoginSuccess: token授权登录成功");
                    callback.onSuccess(data);
                } else {
                    LoginLogger.d(TAG, "onLoginSuccess: token授权登录失败");
                    callback.onFailure(resource.data);
                }
                break;
            case ERROR:
                // A failed request is converted into a UserInfoResponse from its throwable and
                // request URL and sent to onLoginFailure, a different method from the non-zero
                // code path.
                UserInfoResponse errorResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError()
                        .createUserInfoResponse(
                                resource.throwable,
                                resource.requestUrl
                        );
                callback.onLoginFailure(errorResponse);
                break;
            default:
                break;
        }
    }

    /**
     * Turns login responses into SDK state changes and broadcasts the outcome as a
     * LoginStatusEvent of type 6 on the default EventBus.
     */
    public static class UserInfoLoginCallback implements LoginCallback {


        @Override
        public void onSuccess(UserInfoResponse data) {
            // Repeats the success check, so a response without code 0 and data does nothing here
            // rather than counting as a failure.
            if (data.code == 0 && data.data != null) {
                UserInfoData userInfoData = data.data;
                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                // The current user must be set first, because taskResult.data is read back from
                // the account manager.
                ToutiaoAccountManager.getInstance().setCurrentUser(
                        ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoData));

                TTUserInfoResult taskResult = new TTUserInfoResult();
                taskResult.data = ToutiaoAccountManager.getInstance().getCurrentUser();
                taskResult.gsdkError = new GSDKError(data.code, data.message);

                // The event is posted after the current user changes, so subscribers see the new
                // user; auto login is switched on only after the post.
                LoginStatusEvent authEvent = new LoginStatusEvent(taskResult, 6);
                AccountLogReporter.reportLoginSuccess();
                EventBus.getDefault().post(authEvent);
                SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            }
        }

        @Override
        public void onFailure(UserInfoResponse data) {
            // Undoes the success state: auto login off, current user null, config user info reset
            // and log headers refreshed before the event is posted.
            SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
            ToutiaoAccountManager.getInstance().setCurrentUser((TTUserInfo) null);

            TTUserInfoResult taskResult = new TTUserInfoResult();
            // data must be non-null because logId is read from it; handleLoginResult only calls
            // this with a non-null response.
            taskResult.gsdkError = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).convertError(data);

            LoginStatusEvent authEvent = new LoginStatusEvent(taskResult, 6);
            AccountLogReporter.reportLoginFail(authEvent.getUserInfo().gsdkError, "normal");
            AccountLogReporter.sendErrorLogWithInfo(authEvent.getUserInfo().gsdkError, data.logId);
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).resetUserInfo();
            ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
            EventBus.getDefault().post(authEvent);
        }
    }

}
