package gsdk.impl.account.toutiao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

/**
 * Binds the visitor account to a login way; each request's states arrive on getBindResource().
 */
public class BindGuestViewModel extends ViewModel {

    private final VisitorBindSource source;
    private final MediatorLiveData<Resource<UserInfoResponse>> bindResource = new MediatorLiveData<>();
    private LiveData<Resource<UserInfoResponse>> bindRequest;

    public BindGuestViewModel(VisitorBindSource source) {
        this.source = source;
    }

    public LiveData<Resource<UserInfoResponse>> getBindResource() {
        return bindResource;
    }

    public void bindGuest(int userType) {
        // a new request replaces the one before it
        if (bindRequest != null) {
            // Removing the old source first stops a late answer to an earlier request from
            // overwriting the newer one.
            bindResource.removeSource(bindRequest);
        }
        bindRequest = source.bindVisitor(userType);
        // MediatorLiveData delivers source changes on the main thread, so setValue is allowed
        // here.
        bindResource.addSource(bindRequest, bindResource::setValue);
    }
}
