/*
 * Holds fixed build constants for the network library: application id, release build type with
 * DEBUG off, an empty flavor, and the version code and name.
 */
package com.bytedance.frameworks.baselib.network;

public final class NetworkBuildConfig {
    public static final String APPLICATION_ID = "com.bytedance.frameworks.baselib.network";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.frameworks.baselib.network";
    public static final int VERSION_CODE = 401795890;
    public static final String VERSION_NAME = "4.1.79.58-gsdk";
}
