package gsdk.impl.account.toutiao;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the login panel, shared by its activity and screens: the login's final answer, the
 * visitor login request, the visitor status and the protocol agreement.
 */
public class LoginViewModel extends ViewModel {
    private final LoginRepository repository;
    private final MutableLiveData<UserInfoResponse> loginResponse = new MutableLiveData<>();
    /**
     * A mediator keeps one LiveData for the observers while each new request swaps the source
     * behind it.
     */
    private final MediatorLiveData<Resource<UserInfoResponse>> visitorLoginResource = new MediatorLiveData<>();
    private final MutableLiveData<ProtocolAgreeEvent> protocolAgreeEvent = new MutableLiveData<>();
    private final MediatorLiveData<Resource<UserInfoResponse>> loginResource = new MediatorLiveData<>();
    private LiveData<Resource<UserInfoResponse>> visitorLoginSource;
    private LiveData<Resource<UserInfoResponse>> loginSource;
    private LiveData<Resource<VisitorStatusResponse>> visitorStatus;

    /**
     * The default factory uses this constructor, which builds a LoginRepositoryImpl.
     */
    public LoginViewModel() {
        this(new LoginRepositoryImpl());
    }

    public LoginViewModel(LoginRepository repository) {
        this.repository = repository;
    }

    /** The answer that ends the panel's login; the activity reports it and closes. */
    public MutableLiveData<UserInfoResponse> getLoginResponse() {
        return loginResponse;
    }

    public LiveData<Resource<UserInfoResponse>> getVisitorLoginResource() {
        return visitorLoginResource;
    }

    /** Starts a visitor login; its states arrive on getVisitorLoginResource(). */
    public void visitorLogin(boolean isCreate) {
        // The previous request is detached first, so a late answer from it can't overwrite the
        // state of the new one.
        if (visitorLoginSource != null) {
            visitorLoginResource.removeSource(visitorLoginSource);
        }
        visitorLoginSource = repository.visitorLogin(isCreate);
        visitorLoginResource.addSource(visitorLoginSource, visitorLoginResource::setValue);
    }

    /**
     * Logs in with the platform of userType that the user just authorised, sending its extra info;
     * isCheckBind 0 logs in without checking the visitor's binding. Its states arrive on
     * getLoginResource().
     */
    public void login(Activity activity, int isCheckBind, int userType, HashMap<String, Object> extra) {
        // The caller's map is filled in place, not copied, so it gains these keys.
        HashMap<String, Object> params = extra != null ? extra : new HashMap<>();
        IGameSdkConfigService config = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        params.put("login_id", config.getLoginId());
        params.put("ui_flag", config.getUiFlag());
        params.put("user_type", userType);
        params.put("is_check_bind", isCheckBind);
        // Third-party info is added only when userType maps to a platform whose authorize service
        // gives extra info. Otherwise the login is sent without it.
        Platform platform = LoginPlatformUtil.getPlatformByUserType(userType);
        IThirdAuthorizeService authorizeService = platform == null ? null
                : ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class, LoginPlatformUtil.getThirdVariant(platform));
        if (authorizeService != null) {
            Map<String, Object> thirdInfo = authorizeService.getThirdExtraInfo();
            if (thirdInfo != null) {
                // The map goes to the server as a nested JSON object.
                params.put("third_party_info", new JSONObject(thirdInfo));
            }
        }
        // This is the same swap as for the visitor login; only the newest login feeds
        // getLoginResource().
        if (loginSource != null) {
            loginResource.removeSource(loginSource);
        }
        loginSource = repository.login(params);
        loginResource.addSource(loginSource, loginResource::setValue);
    }

    public LiveData<Resource<UserInfoResponse>> getLoginResource() {
        return loginResource;
    }

    /** The server's visitor status, asked for once. */
    public LiveData<Resource<VisitorStatusResponse>> getVisitorStatusResult() {
        // The request is made on the first call only. Later observers share the same LiveData and
        // its last answer.
        if (visitorStatus == null) {
            visitorStatus = repository.getVisitorStatus();
        }
        return visitorStatus;
    }

    public MutableLiveData<ProtocolAgreeEvent> getProtocolAgreeEvent() {
        return protocolAgreeEvent;
    }
}
