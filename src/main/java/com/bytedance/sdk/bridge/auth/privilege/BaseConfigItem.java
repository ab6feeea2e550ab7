package com.bytedance.sdk.bridge.auth.privilege;

/**
 * A privilege config item a config provider hands out.
 */
public abstract class BaseConfigItem {
}
