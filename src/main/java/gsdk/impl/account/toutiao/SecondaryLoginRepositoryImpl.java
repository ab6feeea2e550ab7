/*
 * Repeats a login for a previously saved user record by sending its token and related fields to
 * the account server. Each method builds its parameter map inside a NetworkOnlyBoundResource
 * request and returns the resulting LiveData of Resource. secondLogin sends the fuller set of
 * fields and chooses between the normal and the privatization endpoint. secondLoginCn2 sends a
 * smaller set to a single endpoint.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;

import java.util.HashMap;

public class SecondaryLoginRepositoryImpl implements SecondaryLoginRepository {
    private  final String tag = "gsdk_account_secondary_login_repository";
    private UserInfoDao userInfoDao;
    private final IRetrofit retrofit;
    public SecondaryLoginRepositoryImpl() {
        // A failure fetching the DAO is only logged and leaves userInfoDao null. The Retrofit
        // instance below is created either way, and its errors are not caught.
        try {
            userInfoDao = ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao();
        }
        catch (Exception e) {
            LoginLogger.e(tag, e);
        }
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }
    @Override
    public LiveData<Resource<UserInfoResponse>> secondLogin(final UserInfoData userInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // The fields are read from userInfo inside createCall, not at the moment
                // secondLogin is called.
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", userInfo.token);
                params.put("user_type", userInfo.userType);
                params.put("user_id", userInfo.userId);
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_sc_login", userInfo.isScLogin);
                params.put("is_cloud_game_login", userInfo.isCloudGameLogin);
                params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                AccountApi accountApi = retrofit.create(AccountApi.class);
                // The privatization-host flag picks the endpoint when the request is built.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.secondLoginI18nPrivatization(true, params);
                } else {
                    return accountApi.secondLoginI18n(true, params);
                }
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> secondLoginCn2(final UserInfoData userInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Unlike secondLogin, this sends only the token, the login ids, the cloud game
                // flag and the login type, with no user_type, user_id or is_sc_login.
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", userInfo.token);
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_cloud_game_login", userInfo.isCloudGameLogin);
                params.put("login_type", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginType());
                AccountApi accountApi = retrofit.create(AccountApi.class);
                return accountApi.secondLoginCn(true, params);
            }
        }.asLiveData();
    }
}
