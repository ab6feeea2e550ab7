package com.bytedance.sdk.account.platform.base;

import android.content.Context;

/* Stand-in for the passport sign-in library's service factory (outside code, not rebuilt): makes a platform service. */
public interface ServiceFactory<T> {

    T createService(Context context);
}
