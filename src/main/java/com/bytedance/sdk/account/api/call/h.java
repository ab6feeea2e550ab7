package com.bytedance.sdk.account.api.call;

/**
 * The answer of a passport call about a user (login, bind, user info).
 */
public class h extends b {
    public boolean success;
    public int apiType;
    public com.bytedance.sdk.account.user.c userInfo;

    /**
     * Leaves success false, apiType 0 and userInfo null.
     */
    public h() {
    }

    public h(boolean success, int apiType) {
        this.success = success;
        this.apiType = apiType;
    }
}
