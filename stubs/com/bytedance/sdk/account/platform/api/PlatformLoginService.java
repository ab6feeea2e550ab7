package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthCallback;

import java.util.Collection;

/* Stand-in for the passport sign-in library's platform login service (outside code, not rebuilt): a platform's login with permissions (Facebook's is FacebookPlatformLoginService); the handle takes the host activity's result. */
public interface PlatformLoginService {

    PlatformLoginHandle loginWithReadPermissions(Activity activity, Collection<String> permissions, AuthCallback callback);

    PlatformLoginHandle loginWithPublishPermissions(Activity activity, Collection<String> permissions, AuthCallback callback);

    interface PlatformLoginHandle extends ActivityResultHandler {
    }
}
