/*
 * Base for one platform-specific step, started on behalf of a bind, login or profile owner. Each
 * constructor sets exactly one owner field and nulls the other two. ActionFactory instances,
 * looked up per platform, build the action for whichever kind of owner is asking.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

abstract class PlatformAction {

    BindHolder bindAction;
    LoginPlatform loginAction;
    ProfilePlatform profileAction;

    PlatformAction(BindHolder bindAction) {
        this.bindAction = bindAction;
        this.loginAction = null;
        this.profileAction = null;
    }

    PlatformAction(LoginPlatform loginAction) {
        this.loginAction = loginAction;
        this.bindAction = null;
        this.profileAction = null;
    }

    PlatformAction(ProfilePlatform profileAction) {
        this.profileAction = profileAction;
        this.loginAction = null;
        this.bindAction = null;
    }

    abstract void cancel();

    abstract void start(Bundle bundle);

    abstract void reset();

    abstract void handleResult(Bundle bundle);

    abstract void finish();

    abstract void handleFailure(Bundle bundle);

    interface ActionFactory {
        PlatformAction createBind(BindHolder bindAction);

        PlatformAction createLogin(LoginPlatform loginAction);

        PlatformAction createProfile(ProfilePlatform profileAction);
    }
}
