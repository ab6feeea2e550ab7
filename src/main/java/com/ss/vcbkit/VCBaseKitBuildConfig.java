/*
 * Fixed build constants marking this library as a release build, with debug off.
 */
package com.ss.vcbkit;

public final class VCBaseKitBuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.ss.vcbkit";
}
