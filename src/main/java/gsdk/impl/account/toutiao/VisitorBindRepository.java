/*
 * Requests a guest bind for a given user type over the network. bindVisitor wraps a single request
 * in a NetworkOnlyBoundResource, sends user_type in a parameter map, chooses the privatization or
 * default endpoint at request time, and hands back the result as LiveData.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.NetworkOnlyBoundResource;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.api.MobileBindVisitorApi;

import java.util.HashMap;

public class VisitorBindRepository implements VisitorBindSource {

    /**
     * Built once per repository from the account Retrofit, so every bindVisitor call on this
     * instance shares it.
     */
    private IRetrofit retrofit;

    public VisitorBindRepository() {
        retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createAccountBsdkRetrofit();
    }

    @Override
    public LiveData<Resource<UserInfoResponse>> bindVisitor(final int userType) {
        return new NetworkOnlyBoundResource<UserInfoResponse>() {

            @Override
            protected LiveData<ApiResponse<UserInfoResponse>> createCall() {
                MobileBindVisitorApi mobileBindVisitorApi = retrofit.create(MobileBindVisitorApi.class);
                HashMap<String, Integer> paramMap = new HashMap<>();
                paramMap.put("user_type", userType);
                // The host setting is read inside createCall, so it reflects the value when the
                // request is made, not when this repository was built.
                if (ModuleManager.INSTANCE.getService(IRetrofitService.class).useAccountPrivatizationHost()) {
                    return mobileBindVisitorApi.bindVisitorPrivatization(true, paramMap);
                } else {
                    return mobileBindVisitorApi.bindVisitor(true, paramMap);
                }
            }
        }.asLiveData();
    }
}
