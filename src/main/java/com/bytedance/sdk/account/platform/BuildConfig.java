package com.bytedance.sdk.account.platform;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String PACKAGE_NAME = "com.bytedance.sdk.account.platform";
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.platform";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 50490;
    public static final String VERSION_NAME = "0.5.4";
}
