/*
 * Single access point that bundles the five host-supplied dependency interfaces: UI, network,
 * executor, app and local.
 */
package com.bytedance.praisedialoglib.depend;

public interface PraiseDependProvider {
    UiConfig getUiConfig();

    NetworkConfig getNetworkConfig();

    TaskExecutor getExecutor();

    AppConfig getAppConfig();

    LocalConfig getLocalConfig();
}
