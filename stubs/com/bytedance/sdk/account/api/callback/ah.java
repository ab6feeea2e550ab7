package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.api.call.b;
import com.bytedance.sdk.account.api.response.aj;

/* Stand-in for the passport sign-in library's user call callback (obfuscated name ah) (outside code, not rebuilt): the answer of a passport call about the user, handed to a(response) or a(response, error). */
public abstract class ah {

    public void onSuccess(b response) {
        a((aj) response);
    }

    public void onError(b response, int error) {
        a((aj) response, error);
    }

    public void a(aj response) {
    }

    public void a(aj response, int error) {
    }
}
