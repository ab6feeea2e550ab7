package gsdk.impl.account.DEFAULT;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.library.luffy.db.TableEntityQuery;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import java.util.List;

/**
 * UserInfoDao over the luffy store: the history accounts keyed by user id, newest login first.
 */
public class UserInfoLuffyDao implements UserInfoDao {

    private final TableEntityQuery<UserInfoData> query = new TableEntityQuery<>(UserInfoData.class);

    @Override
    public void insertUserInfo(UserInfoData userInfoData) {
        query.save(userInfoData);
    }

    @Override
    public int deleteAccount(UserInfoData clearAccountData) {
        return query.delete(clearAccountData);
    }

    /**
     * The accounts as they are now; the store does not tell of later changes.
     */
    @Override
    public LiveData<List<UserInfoData>> getHistoryAccount() {
        MutableLiveData<List<UserInfoData>> data = new MutableLiveData<>();
        data.postValue(getHistoryAccountByThread());
        return data;
    }

    @Override
    public List<UserInfoData> getHistoryAccountByThread() {
        List<UserInfoData> all = query.getAll();
        // login_time is a number: sorted as one, newest first.
        all.sort((a, b) -> Long.compare(b.loginTime, a.loginTime));
        return all;
    }
}
