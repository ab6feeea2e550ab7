/*
 * Drives a platform login. The platform's auth result arrives through onSuccess or onError, and
 * each first reports an auth event to AuthMonitor (1 for success, 0 for failure). On success, the
 * factory registered in delegateMap for platformName creates a login action and starts it with the
 * auth bundle; the action is kept so that cancelLogin can stop it. Flags for forced, automatic,
 * silent and unchecked login are set through the constructors or the chained setters, for the
 * action to read.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthException;

import java.util.Map;

public abstract class LoginPlatform extends AbstractPlatform implements LoginCallback {

    boolean useFlags = false;
    boolean forceLogin;
    boolean autoLogin;
    boolean skipCheck;

    boolean silentMode;

    private PlatformAction currentAction;

    public LoginPlatform(Context context, String accountKey, String netType) {
        super(context, accountKey, netType);
    }

    public LoginPlatform(Context context, String accountKey, String netType, Map<String, String> extras) {
        this(context, accountKey, netType);
        this.extras = extras;
    }

    public LoginPlatform(Context context, String accountKey, String netType, boolean forceLogin, boolean skipCheck) {
        super(context, accountKey, netType);
        // Only this constructor turns useFlags on; the others leave it false unless setUseFlags is
        // called.
        this.useFlags = true;
        this.forceLogin = forceLogin;
        this.skipCheck = skipCheck;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        AuthMonitor.platformAuthEvent(platformName, "login", 1, null, null, false, null);
        PlatformAction.ActionFactory factory = delegateMap.get(platformName);
        // With no factory registered for this platform name, the successful auth is still reported
        // but no login starts and no callback follows.
        if (factory != null) {
            currentAction = factory.createLogin(this);
            currentAction.start(bundle);
        }
    }

    @Override
    public void onError(AuthException exception) {
        AuthMonitor.platformAuthEvent(platformName, "login", 0, exception.platformErrorCode, exception.platformErrorMsg, exception.isCancel, null);
        onLoginError(getErrorResponse(exception));
    }

    public void cancelLogin() {
        if (currentAction != null) {
            currentAction.cancel();
            // Cleared so that a second call does nothing.
            currentAction = null;
        }
    }

    public LoginPlatform setUseFlags(boolean useFlags) {
        this.useFlags = useFlags;
        return this;
    }

    public LoginPlatform setForceLogin(boolean forceLogin) {
        this.forceLogin = forceLogin;
        return this;
    }

    public LoginPlatform setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
        return this;
    }

    public LoginPlatform setForceAndAuto(boolean forceAndAuto) {
        // Only turns both flags on; passing false leaves forceLogin and autoLogin as they were.
        if (forceAndAuto) {
            this.forceLogin = true;
            autoLogin = true;
        }
        return this;
    }

    public LoginPlatform setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    public LoginPlatform setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
        return this;
    }

    /**
     * Adapts the account API's login callback to this platform's success and error handlers; the
     * numeric error code is not passed on.
     */
    public class LoginResultCallback extends ApiCallback<LoginResponse> {
        protected LoginResultCallback() {}

        @Override
        public void onSuccess(LoginResponse response) {
            LoginPlatform.this.onLoginSuccess(response);
        }

        @Override
        public void onError(LoginResponse response, int code) {
            LoginPlatform.this.onLoginError(response);
        }
    }
}
