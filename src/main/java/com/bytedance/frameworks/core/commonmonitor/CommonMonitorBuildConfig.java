/*
 * Holds fixed build constants for the common monitor module: a release build of the overseasOnline
 * flavor, with its region and run-environment parts and matching boolean flags.
 */
package com.bytedance.frameworks.core.commonmonitor;

public final class CommonMonitorBuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "overseasOnline";
    public static final String FLAVOR_region = "overseas";
    public static final String FLAVOR_runenv = "online";
    public static final boolean ONLINE = true;
    public static final boolean OVERSEAS = true;
    public static final String PACKAGE_NAME = "com.bytedance.frameworks.core.commonmonitor";
}
