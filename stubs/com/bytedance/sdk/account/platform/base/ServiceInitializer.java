package com.bytedance.sdk.account.platform.base;

import android.content.Context;

/* Stand-in for the passport sign-in library's service initializer (outside code, not rebuilt): registers a platform service. */
public interface ServiceInitializer<T> {

    void init(Context context);
}
