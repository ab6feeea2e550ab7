/*
 * Contract for logging in again with stored user info, returning the request state as LiveData; it
 * has a general variant and a Cn2 variant.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;

public interface SecondaryLoginRepository {
    LiveData<Resource<UserInfoResponse>> secondLogin(UserInfoData userInfo);

    LiveData<Resource<UserInfoResponse>> secondLoginCn2(UserInfoData userInfo);
}
