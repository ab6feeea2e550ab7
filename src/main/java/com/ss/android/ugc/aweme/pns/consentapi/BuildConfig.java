package com.ss.android.ugc.aweme.pns.consentapi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ss.android.ugc.aweme.pns.consentapi";
    public static final String BUILD_TYPE = "release";
}
