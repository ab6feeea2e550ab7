package com.bytedance.praisedialoglib.depend;

/**
 * Everything the host gives the praise dialog library at init.
 */
public interface PraiseDialogConfig {
    NetworkConfig getNetworkConfig();

    PraiseDialogAppConfig getAppConfig();

    UiConfig getUiConfig();

    LocalConfig getLocalConfig();

    ExtraConfig getExtraConfig();
}
