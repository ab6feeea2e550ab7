package com.bytedance.sdk.account.platform.base;

/* Stand-in for the passport sign-in library's auth handler (obfuscated name b) (outside code, not rebuilt): takes a platform authorisation's result for one platform. */
public abstract class b implements AuthorizeCallback {
    protected final String platformId;
    protected final String platformName;

    protected b(String platformId, String platformName) {
        this.platformId = platformId;
        this.platformName = platformName;
    }
}
