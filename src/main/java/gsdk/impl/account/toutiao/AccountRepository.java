package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * Source of a user's account record, loaded as a LiveData of Resource.
 */
public interface AccountRepository {

    /**
     * The record arrives on the returned LiveData, not as a return value.
     */
    LiveData<Resource<UserInfoData>> loadUserInfo(UserInfoData userInfo);
}
