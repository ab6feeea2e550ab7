/*
 * Wraps AuthCallback so every success or error is first reported to AuthMonitor under the platform
 * name, then passed on to the subclass's onAuthSuccess or onAuthError.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthException;

public abstract class AuthCallbackAdapter implements AuthCallback {
    private String platformName;

    public AuthCallbackAdapter(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public void onSuccess(Bundle extras) {
        AuthMonitor.platformAuthEvent(platformName, "auth", 1, null, null, false, null);
        onAuthSuccess(extras);
    }

    @Override
    public void onError(AuthException e) {
        // Errors log status 0 plus the platform error code, message and cancel flag, where success
        // logs status 1 with nulls.
        AuthMonitor.platformAuthEvent(platformName, "auth", 0, e.platformErrorCode, e.platformErrorMsg,
                e.isCancel, null);
        onAuthError(e);
    }

    public abstract void onAuthSuccess(Bundle extras);

    public abstract void onAuthError(AuthException e);
}
