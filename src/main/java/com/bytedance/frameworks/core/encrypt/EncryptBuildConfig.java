/*
 * Holds fixed build constants for the encrypt library: application id, release build type with
 * DEBUG off, the noasan flavor and its version.
 */
package com.bytedance.frameworks.core.encrypt;

public final class EncryptBuildConfig {
    public static final String APPLICATION_ID = "com.bytedance.frameworks.core.encrypt";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "noasan";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
