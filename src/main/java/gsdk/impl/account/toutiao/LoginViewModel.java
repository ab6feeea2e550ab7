package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

/**
 * State of the login panel, shared by its activity and screens: the login's final answer, the
 * visitor login request, the visitor status and the protocol agreement.
 */
public class LoginViewModel extends ViewModel {
    private final LoginRepository repository = new LoginRepositoryImpl();
    private final MutableLiveData<UserInfoResponse> loginResponse = new MutableLiveData<>();
    private final MediatorLiveData<Resource<UserInfoResponse>> visitorLoginResource = new MediatorLiveData<>();
    private final MutableLiveData<ProtocolAgreeEvent> protocolAgreeEvent = new MutableLiveData<>();
    private LiveData<Resource<UserInfoResponse>> visitorLoginSource;
    private LiveData<Resource<VisitorStatusResponse>> visitorStatus;

    /** The answer that ends the panel's login; the activity reports it and closes. */
    public MutableLiveData<UserInfoResponse> getLoginResponse() {
        return loginResponse;
    }

    public LiveData<Resource<UserInfoResponse>> getVisitorLoginResource() {
        return visitorLoginResource;
    }

    /** Starts a visitor login; its states arrive on getVisitorLoginResource(). */
    public void visitorLogin(boolean isCreate) {
        if (visitorLoginSource != null) {
            visitorLoginResource.removeSource(visitorLoginSource);
        }
        visitorLoginSource = repository.visitorLogin(isCreate);
        visitorLoginResource.addSource(visitorLoginSource, visitorLoginResource::setValue);
    }

    /** The server's visitor status, asked for once. */
    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatusResult() {
        if (visitorStatus == null) {
            visitorStatus = repository.getVisitorStatus();
        }
        return visitorStatus;
    }

    public MutableLiveData<ProtocolAgreeEvent> getProtocolAgreeEvent() {
        return protocolAgreeEvent;
    }
}
