package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

/* Stand-in for the passport sign-in library's authorize callback (outside code, not rebuilt): result of a platform authorisation: the token bundle or the error. A platform login service's AuthCallback error reaches it as its d. */
public interface AuthorizeCallback extends AuthCallback {

    void onSuccess(Bundle bundle);

    void onError(d error);

    @Override
    default void onError(AuthException e) {
        d error = new d();
        error.platformErrorCode = e.platformErrorCode;
        error.platformErrorMsg = e.platformErrorMsg;
        error.isCancel = e.isCancel;
        onError(error);
    }
}
