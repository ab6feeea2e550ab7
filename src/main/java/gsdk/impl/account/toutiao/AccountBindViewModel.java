/*
 * Turns request maps pushed by the UI into observable bind and unbind results. Each setter stores
 * a map in its own MutableLiveData. A switchMap built in the constructor maps each new value to a
 * fresh repository LiveData and drops the source for the previous request.
 */
package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

public class AccountBindViewModel extends ViewModel {

    /**
     * Feeds bindCallLiveData, which requestBindCall answers with the same repository bind call
     * that requestBind uses.
     */
    private final MutableLiveData<HashMap<String, Object>> bindRequests = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Object>> bindAccountRequests = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, Object>> unbindRequests = new MutableLiveData<>();
    private LiveData bindLiveData;
    private LiveData unbindLiveData;
    private LiveData bindCallLiveData;

    private MutableLiveData<UserInfoResponse> bindResult = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> unbindResult = new MutableLiveData<>();
    private MutableLiveData<UserInfoResponse> bindCallResult = new MutableLiveData<>();

    private AccountBindRepository repository = new AccountBindRepositoryImpl();

    public AccountBindViewModel() {
        // switchMap calls its function only while the result has an active observer. A request set
        // earlier is sent when observation starts, and setting a new map replaces the previous
        // request's source.
        bindLiveData = Transformations.switchMap(bindAccountRequests, input -> requestBind(input));
        unbindLiveData = Transformations.switchMap(unbindRequests, input -> requestUnbind(input));
        bindCallLiveData = Transformations.switchMap(bindRequests, input -> requestBindCall(input));
    }

    private LiveData requestBind(HashMap<String, Object> request) {
        // A null request yields EmptyLiveData.empty() instead of a repository call, so setting
        // null replaces the current source without sending anything.
        if (request == null) {
            return EmptyLiveData.empty();
        }
        return repository.bindAccountLiveData(request);
    }

    private LiveData requestUnbind(HashMap<String, Object> request) {
        if (request == null) {
            return EmptyLiveData.empty();
        }
        return repository.unbindAccountLiveData(request);
    }

    private LiveData requestBindCall(HashMap<String, Object> request) {
        if (request == null) {
            return EmptyLiveData.empty();
        }
        return repository.bindAccountLiveData(request);
    }

    /**
     * setValue must run on the main thread, and each call, even with an equal map, makes the
     * switchMap create a new repository request.
     */
    public void setBindRequest(HashMap<String, Object> params) {
        bindRequests.setValue(params);
    }

    public void setBindAccountRequest(HashMap<String, Object> params) {
        bindAccountRequests.setValue(params);
    }

    public void setUnbindRequest(HashMap<String, Object> params) {
        unbindRequests.setValue(params);
    }

    public LiveData<Resource<UserInfoResponse>> getBindLiveData() {
        return bindLiveData;
    }

    public LiveData<Resource<UserInfoResponse>> getUnbindLiveData() {
        return unbindLiveData;
    }

    public LiveData<Resource<UserInfoResponse>> getBindCallLiveData() {
        return bindCallLiveData;
    }

    public MutableLiveData<UserInfoResponse> getBindResult() {
        return bindResult;
    }

    public MutableLiveData<UserInfoResponse> getUnbindResult() {
        return unbindResult;
    }

    public MutableLiveData<UserInfoResponse> getBindCallResult() {
        return bindCallResult;
    }

}
