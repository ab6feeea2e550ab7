/*
 * Declares bind and unbind operations that take a parameter map, each in two forms: one returns
 * LiveData of a Resource-wrapped UserInfoResponse, and one delivers the UserInfoResponse to an
 * ICallback.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

public interface AccountBindRepository {

    LiveData<Resource<UserInfoResponse>> bindAccountLiveData(HashMap<String, Object> params);

    void bindAccount(HashMap<String, Object> params, ICallback<UserInfoResponse> callback);

    LiveData<Resource<UserInfoResponse>> unbindAccountLiveData(HashMap<String, Object> params);

    void unbindAccount(HashMap<String, Object> params, ICallback<UserInfoResponse> callback);

}
