/*
 * Describes the login data layer: guest status, guest login and upgrade, and two logins driven by
 * a parameter map each return LiveData of a Resource, whose status LoginMethod reads as loading,
 * success or error. saveUserInfo takes a user and returns nothing.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import java.util.HashMap;

public interface LoginRepository {

    LiveData<Resource<VisitorStatusResponse>> getVisitorStatus();

    LiveData<Resource<UserInfoResponse>> login(HashMap<String, Object> paramMap);

    LiveData<Resource<UserInfoResponse>> loginCn2(HashMap<String, Object> paramMap);

    LiveData<Resource<UserInfoResponse>> visitorLogin(boolean isCreate);

    void saveUserInfo(UserInfoData user);

    LiveData<Resource<UserInfoResponse>> visitorUpgrade();
}
