package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.b;

/* Stand-in for the passport sign-in library's check-code callback (obfuscated name o) (outside code, not rebuilt): the answer of a verification-code check, handed to onSuccess(response) or onError(response, error). */
public abstract class o {

    public void onSuccess(b response) {
    }

    public void onError(b response, int error) {
    }
}
