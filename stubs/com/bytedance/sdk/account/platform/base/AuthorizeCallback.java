package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

/* Stand-in for the passport sign-in library's authorize callback (outside code, not rebuilt): result of a platform authorisation: the token bundle or the error. */
public interface AuthorizeCallback {

    void onSuccess(Bundle bundle);

    void onError(d error);
}
