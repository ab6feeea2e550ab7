package com.bytedance.ttgame.sdk.module.account.platform.pass;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.Map;

/**
 * Stand-in for the "pass" (email) sign-in plugin, outside code that this build does not hold (a
 * sign-in service, not rebuilt): registered as the "pass" variant of IThirdAuthorizeService so the
 * panel offers the email way and its pages run; sending a code or authorising answers that email
 * sign-in is not available.
 */
@ServiceVariant(variant = "pass")
public class PassAuthorizeService implements IThirdAuthorizeService {
    private static final String NOT_AVAILABLE = "Email sign-in is not available";

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isParamsConfigured() {
        return true;
    }

    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthorizeCallback authorizeCallback) {
        d error = new d();
        error.platformErrorMsg = NOT_AVAILABLE;
        authorizeCallback.onError(error);
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void sendCode(String code, ICallback<T> data) {
        data.onFailed((T) new GSDKError(-105999, NOT_AVAILABLE));
    }
}
