/*
 * Loads user info for whatever record is passed to setUserInfo and exposes the repository's
 * Resource stream through getResult. Each new input swaps the observed repository LiveData, and a
 * null input maps to an empty LiveData.
 */
package gsdk.impl.account.toutiao;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.UserInfoData;

public class UserInfoViewModel extends ViewModel {

    private final MutableLiveData<UserInfoData> resultBuffer = new MutableLiveData<>();
    private final MutableLiveData<UserInfoData> userInfoInput = new MutableLiveData<>();
    private LiveData<Resource<UserInfoData>> result;

    /**
     * The switchMap follows the input only while getResult has an active observer, so a value set
     * earlier takes effect when observation starts, and only the latest input is used.
     */
    public UserInfoViewModel(@NonNull AccountRepository repository) {
        this.result = Transformations.switchMap(
                userInfoInput, input -> requestUserInfo(repository, input)
        );
    }

    private static LiveData<Resource<UserInfoData>> requestUserInfo(@NonNull AccountRepository repository, UserInfoData userInfo) {
        if (userInfo == null) {
            return EmptyLiveData.empty();
        }
        return repository.loadUserInfo(userInfo);
    }

    public void setUserInfo(UserInfoData userInfo) {
        // setValue must be called on the main thread.
        userInfoInput.setValue(userInfo);
    }

    public LiveData<Resource<UserInfoData>> getResult() {
        return result;
    }
}
