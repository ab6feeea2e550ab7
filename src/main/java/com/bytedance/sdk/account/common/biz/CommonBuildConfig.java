/*
 * Compile-time build constants for the common biz library, matching the bus library's values:
 * release build, debug off, version code 50490, version name 0.5.4.
 */
package com.bytedance.sdk.account.common.biz;

public final class CommonBuildConfig {
    /**
     * Static final, so code guarded by this false flag can be removed at compile time.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.common.biz";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 50490;
    public static final String VERSION_NAME = "0.5.4";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.sdk.account.common.biz";
    public static final String EMPTY_STRING = "";
}
