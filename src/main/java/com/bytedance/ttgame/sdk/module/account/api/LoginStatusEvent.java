package com.bytedance.ttgame.sdk.module.account.api;

/**
 * Posted on the EventBus when a login panel or account screen ends: its result and the kind of
 * login that ended.
 */
public class LoginStatusEvent {
    /**
     * May be null; TTAccountService treats a null result as failure.
     */
    private final TTUserInfoResult userInfo;
    /**
     * Matched against the types of the page that was opened; other values reach no caller.
     */
    private final int loginType;

    public LoginStatusEvent(TTUserInfoResult userInfo, int loginType) {
        this.userInfo = userInfo;
        this.loginType = loginType;
    }

    public TTUserInfoResult getUserInfo() {
        return userInfo;
    }

    public int getLoginType() {
        return loginType;
    }
}
