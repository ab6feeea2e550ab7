package com.bytedance.sdk.account.platform.api;

import android.app.Activity;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;

/* Stand-in for the passport sign-in library's account platform service (outside code, not rebuilt): Google's authorisation (GooglePlatformService). */
public interface AccountPlatformService {

    /** Called before an authorisation on the international channel (the library's obfuscated name). */
    void b(Activity activity);

    ActivityResultHandler authorize(Activity activity, int type, AuthorizeCallback callback);
}
