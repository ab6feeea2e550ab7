/*
 * Makes the account server calls for visitor login, login, Cn2 login, visitor status and visitor
 * upgrade, and also writes user info to the local database in the background. Each call method
 * wraps one request in a NetworkOnlyBoundResource and returns its LiveData of Resource, so results
 * reach observers instead of being returned directly. All requests share one Retrofit instance
 * created in the constructor. Most of them check the privatization-host flag when the request is
 * built, to choose between two AccountApi endpoints.
 */
package gsdk.impl.account.toutiao;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.AccountApi;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

public class LoginRepositoryImpl implements  LoginRepository   {

    private  final String tag = "gsdk_account_login_repository";

    private  final IRetrofit retrofit;

    public LoginRepositoryImpl() {
        // Built once here and shared by every request this repository makes.
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }

    @Override
    public  LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse> >
            createCall() {
                // The parameters and the host flag are read inside createCall, so they reflect the
                // config at the moment the request is built. is_create sends the boolean as 1 or
                // 0.
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_type", 1);
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                params.put("is_create", isCreate ? 1 : 0);
                AccountApi accountApi = retrofit.create(AccountApi.class);
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.visitorLoginPrivatization(true, params);
                } else {
                    return accountApi.visitorLogin(true, params);
                }
            }
        }.asLiveData();
    }

    @Override
    public void saveUserInfo(final UserInfoData userInfo) {
        // The insert runs on the shared AsyncTask thread pool, so this method returns at once and
        // gives the caller neither a result nor an error.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //国际版：取与当前登录渠道对应的 puid
                    if (FlavorUtilKt.isI18nFlavor() && userInfo.connect_infos_new != null) {
                        for (ConnectInfoDataNew cidn : userInfo.connect_infos_new) {
                            if (cidn.user_type == userInfo.userType) {
                                userInfo.ttUserId = cidn.puid;
                                break;
                            }
                        }
                    }
                    ModuleManager.INSTANCE.getService(IDatabaseService.class).getUserInfoDao().insertUserInfo(userInfo.clone());
                } catch (Exception e) {
                    LoginLogger.e(tag, e);
                    ModuleManager.INSTANCE.getService(IAccountAppLogTransfer.class).catchSQLiteException(Thread.currentThread().getName(), e);
                }
            }
        });
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> login(final HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = retrofit.create(AccountApi.class);
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.loginPrivatization(true, params);
                } else {
                    return accountApi.login(true, params);
                }
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> loginCn2(final HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountApi accountApi = retrofit.create(AccountApi.class);
                // Uses a single endpoint, with no privatization-host check.
                return accountApi.loginCn(true, params);
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatus() {
        return new NetworkOnlyBoundResource<VisitorStatusResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<VisitorStatusResponse> >
            createCall() {
                AccountApi accountApi = retrofit.create(AccountApi.class);
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return accountApi.visitorStatusPrivatization(true);
                } else {
                    return accountApi.visitorStatus(true);
                }
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> visitorUpgrade() {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {
            @NonNull
            @Override protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                // Sends only login_id and ui_flag, always to visitorUpgradeCn, with no
                // privatization-host check.
                AccountApi accountApi = retrofit.create(AccountApi.class);
                HashMap<String, Object> params = new HashMap<>();
                params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
                params.put("ui_flag", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUiFlag());
                return accountApi.visitorUpgradeCn(true, params);
            }
        }.asLiveData();
    }
}
