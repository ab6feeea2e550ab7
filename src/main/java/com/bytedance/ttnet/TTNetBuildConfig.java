/*
 * Build-time constants for the TTNet library: a release build with debugging off, no flavor, and
 * its package name, version code and version name.
 */
package com.bytedance.ttnet;

public final class TTNetBuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttnet";
    @Deprecated
    public static final String APPLICATION_ID = "com.bytedance.ttnet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 401795890;
    public static final String VERSION_NAME = "4.1.79.58-gsdk";
}
