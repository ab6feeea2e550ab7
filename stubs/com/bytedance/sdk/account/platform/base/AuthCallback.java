package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

/* Stand-in for the passport sign-in library's auth callback (outside code, not rebuilt): result of a third-party authorisation. */
public interface AuthCallback {

    void onSuccess(Bundle extras);

    void onError(AuthException e);
}
