package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;

import java.util.HashMap;

/**
 * Login with a token the account already holds (a cloud game's): the account server checks the
 * token of the user type and answers with the user.
 */
public class TokenLoginRepository {

    public LiveData<Resource<UserInfoResponse>> login(final UserInfoData userInfo) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("token", userInfo.token);
                params.put("user_type", userInfo.userType);
                params.put("is_cloud_game_login", userInfo.isCloudGameLogin);
                params.put("login_id", config.getLoginId());
                params.put("ui_flag", config.getUiFlag());
                params.put("login_type", config.getLoginType());
                IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
                AccountApi accountApi = retrofitService.createAccountBsdkRetrofit().create(AccountApi.class);
                // The host order is the CN flavour first, then the privatization host, then the
                // default. A CN build never uses the privatization host.
                if (FlavorUtilKt.isCnFlavor()) {
                    return accountApi.loginCn(true, params);
                }
                if (retrofitService.useAccountPrivatizationHost()) {
                    return accountApi.loginPrivatization(true, params);
                }
                return accountApi.login(true, params);
            }
        }.asLiveData();
    }
}
