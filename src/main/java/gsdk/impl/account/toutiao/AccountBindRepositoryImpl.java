/*
 * Sends account bind and unbind requests through a Retrofit instance that is built once, at
 * construction. For each request it asks IRetrofitService whether the privatization host is in use
 * and picks one of two endpoint variants. Each operation has a LiveData form, which leaves the
 * call handling to NetworkOnlyBoundResource. It also has a callback form, which enqueues a Call
 * and turns each outcome into a UserInfoResponse passed to onSuccess or onFailed. The bind and
 * unbind callback paths handle responses in the same way.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.api.AccountManagementApi;

import java.util.HashMap;

public class AccountBindRepositoryImpl implements AccountBindRepository {
    /**
     * Comes from the account Retrofit factory once per repository; each request method builds its
     * AccountManagementApi proxy from it.
     */
    private final IRetrofit retrofit;

    public AccountBindRepositoryImpl() {
        this.retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createAccountBsdkRetrofit();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindAccountLiveData(HashMap<String, Object> params) {
        // The anonymous resource only supplies createCall; NetworkOnlyBoundResource turns the
        // ApiResponse into Resource states, and asLiveData exposes the result.
        return new NetworkOnlyBoundResource<UserInfoResponse>(){
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountManagementApi api;
                api = retrofit.create(AccountManagementApi.class);
                LiveData<ApiResponse<UserInfoResponse>> liveData;
                // The host setting is queried on each request rather than cached in a field, so a
                // changed setting applies to the next bind.
                if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                    liveData = api.bindOrChangeBindPrivatization(true, params);
                }else {
                    liveData = api.bindOrChangeBind(true, params);
                }
                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public void bindAccount(HashMap<String, Object> params, ICallback<UserInfoResponse> callback) {
        AccountManagementApi api = retrofit.create(AccountManagementApi.class);
        Call<UserInfoResponse> cal;
        // Same host switch as the LiveData form, but here it only changes the first argument: "v3"
        // with the privatization host, "sdk" otherwise.
        if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            cal = api.bindOrChangeBindCall("v3", true, params);
        }else {
            cal = api.bindOrChangeBindCall("sdk", true, params);
        }
        Call<UserInfoResponse> call = cal;
        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, SsResponse<UserInfoResponse> response) {
                // Success needs all three checks: HTTP success, a non-null body, and the body's
                // own isSuccess flag. For example, an HTTP 200 whose body reports failure goes to
                // the else branch.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    callback.onSuccess(response.body());
                } else {
                    UserInfoResponse resp = response.body();
                    // With no body to report, a generic network-error response is built instead. A
                    // body that exists, whether or not the HTTP status was successful, is passed
                    // on with isServerError set.
                    if (resp == null) {
                        resp = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse();
                    } else {
                        resp.isServerError = true;
                    }
                    callback.onFailed(resp);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable e) {
                // Transport failures carry no body, so the error response is built from the
                // throwable and the request URL.
                UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse(e, call.request().getUrl());
                callback.onFailed(userInfoResponse);
            }
        });
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> unbindAccountLiveData(HashMap<String, Object> params) {
        // Mirrors bindAccountLiveData, using unBindPrivatization or unBind for the two host
        // settings.
        return new NetworkOnlyBoundResource<UserInfoResponse>(){
            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                AccountManagementApi api;
                api = retrofit.create(AccountManagementApi.class);
                LiveData<ApiResponse<UserInfoResponse>> liveData;
                if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
                    liveData = api.unBindPrivatization(true, params);
                }else {
                    liveData = api.unBind(true, params);
                }
                return liveData;
            }
        }.asLiveData();
    }

    /**
     * Callback form of unbinding. Host choice and success and failure handling match bindAccount,
     * with unBindCall in place of bindOrChangeBindCall.
     */
    @Override
    public void unbindAccount(HashMap<String, Object> params, ICallback<UserInfoResponse> callback) {
        AccountManagementApi api = retrofit.create(AccountManagementApi.class);
        Call<UserInfoResponse> cal;
        if(ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()){
            cal = api.unBindCall("v3", true, params);
        }else {
            cal = api.unBindCall("sdk", true, params);
        }
        Call<UserInfoResponse> call = cal;
        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, SsResponse<UserInfoResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    callback.onSuccess(response.body());
                } else {
                    UserInfoResponse resp = response.body();
                    if (resp == null) {
                        resp = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse();
                    } else {
                        resp.isServerError = true;
                    }
                    callback.onFailed(resp);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable e) {
                UserInfoResponse userInfoResponse = ModuleManager.INSTANCE.getService(ITTAccountErrorHandleService.class).getNetworkError().createUserInfoResponse(e, call.request().getUrl());
                callback.onFailed(userInfoResponse);
            }
        });
    }

}
