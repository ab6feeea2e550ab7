package gsdk.impl.account.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.b;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;

import java.util.HashMap;

/**
 * Sends the platform's authorisation through its IThirdAuthorizeService, with the auth handler of
 * ToutiaoAccountManager as its callback; keeps the pending authorisation for the page result.
 */
public class AccountServiceImpl implements AccountService {
    private static final String TAG = "gsdk_account_service";
    private Context appContext;
    private ActivityResultHandler resultHandler;

    @Override
    public void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    @Override
    public void setAppContext(Context context) {
        appContext = context;
    }

    @Override
    public void createAuthHandler(Activity activity, Platform platform, LoginCallback callback, String source, boolean checkBind) {
        authorizePlatform(activity, platform, callback, source, checkBind);
    }

    @Override
    public void authorizePlatform(Activity activity, Platform platform, LoginCallback callback, String source, boolean checkBind) {
        if (platform == null) {
            callback.onFailure(UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_CLIENT_OTHER, "user type error"));
            return;
        }
        b handler = ToutiaoAccountManager.getInstance().createAuthHandler(activity, platform, callback, source, checkBind);
        if (handler == null) {
            return;
        }
        IThirdAuthorizeService service = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class,
                LoginPlatformUtil.getThirdVariant(platform));
        if (service == null) {
            LoginLogger.w(TAG, "no sign-in service for " + platform.getPlatformName());
            d error = new d();
            error.platformErrorMsg = platform.getPlatformName() + " sign-in is not available";
            handler.onError(error);
            return;
        }
        resultHandler = service.sendAuth(activity, service.getAuthExtraParams(), new AuthorizeCallback() {
            /** The platform's token goes on as its third-party info, as its access-token login sends it. */
            @Override
            public void onSuccess(Bundle bundle) {
                HashMap<String, Object> token = new HashMap<>();
                token.put("access_token", bundle.getString("access_token"));
                token.put("expires_in", bundle.getLong("expires_in"));
                service.setAuthExtraParams(token);
                handler.onSuccess(bundle);
            }

            @Override
            public void onError(d error) {
                handler.onError(error);
            }
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void release() {
        resultHandler = null;
    }
}
