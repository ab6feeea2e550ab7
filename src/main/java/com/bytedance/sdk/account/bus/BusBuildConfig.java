/*
 * Compile-time build constants for the bus library: debug off, release build type, version code
 * 50490 and version name 0.5.4.
 */
package com.bytedance.sdk.account.bus;

public final class BusBuildConfig {
    /**
     * As a static final boolean constant, false lets branches guarded by DEBUG be dropped at
     * compile time.
     */
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.sdk.account.bus";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 50490;
    public static final String VERSION_NAME = "0.5.4";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.sdk.account.bus";
    public static final String EMPTY_STRING = "";
}
