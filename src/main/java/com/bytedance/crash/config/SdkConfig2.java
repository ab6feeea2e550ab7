package com.bytedance.crash.config;

import com.bytedance.crash.NpthBuildConfig;

/**
 * Constants of the crash library that its uploads carry.
 */
public final class SdkConfig2 {

    /**
     * The library's build version name, the same value Header puts as sdk_version.
     */
    public static final String SDK_VERSION = NpthBuildConfig.VERSION_NAME;

    private SdkConfig2() {
    }
}
