package com.bytedance.sdk.account.platform;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.base.b;
import com.bytedance.sdk.account.platform.base.d;

import java.lang.ref.WeakReference;

/**
 * Auth handler of a platform login: the platform's authorisation (its token bundle or its error)
 * becomes the passport's login answer, handed to onLoginSuccess or onLoginError.
 */
public class x extends b {
    /**
     * Weak, so a handler that outlives its login page does not keep the page in memory.
     */
    protected final WeakReference<Activity> activityRef;
    protected int appAuth;

    public x(Activity activity, String platformId, String platformName) {
        super(platformId, platformName);
        this.activityRef = new WeakReference<>(activity);
    }

    public void setAppAuth(int appAuth) {
        this.appAuth = appAuth;
    }

    /** The platform authorised: its answer is the login. */
    @Override
    public void onSuccess(Bundle bundle) {
        // The bundle is not read: the answer carries only success and appAuth, and its userInfo
        // stays null.
        new a_2().onSuccess(new h(true, appAuth));
    }

    @Override
    public void onError(d error) {
        onLoginError(getErrorResponse(error));
    }

    /** The platform's error as a failed passport answer. */
    public h getErrorResponse(d errorObj) {
        h response = new h(false, appAuth);
        // A null error counts as a plain failure: -1, with no message, detail or log id.
        response.error = errorObj != null && errorObj.isCancel ? -2 : -1;
        if (errorObj != null) {
            response.errorMsg = errorObj.platformErrorMsg;
            response.mDetailErrorMsg = errorObj.platformErrorDetail;
            response.logId = errorObj.logid;
        }
        return response;
    }

    /**
     * Empty hooks; a subclass overrides them to hear the outcome.
     */
    public void onLoginSuccess(h response) {
    }

    public void onLoginError(h response) {
    }

    /** Receives a passport login call's answer and hands it to this handler. */
    public class a_2 {
        public void onSuccess(h response) {
            onLoginSuccess(response);
        }

        public void onError(h error, int errorCode) {
            onLoginError(error);
        }
    }
}
