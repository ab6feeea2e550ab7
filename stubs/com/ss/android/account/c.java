package com.ss.android.account;

/* Stand-in for the mainland passport's user (com.ss.android.account, obfuscated name c) (outside code, not rebuilt): the passport user with its names and avatar. */
public class c extends com.bytedance.sdk.account.user.c {
    public String screenName;
    protected String userName;
    protected String avatarUrl;

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
