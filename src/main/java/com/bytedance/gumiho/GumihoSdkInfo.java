package com.bytedance.gumiho;

import com.bytedance.react.framework.core.BRNManager;

import java.util.Map;

/**
 * The facts the Gumiho server requests carry: common params, app id and RN support.
 */
public class GumihoSdkInfo {
    /**
     * One shared instance; newInstance always returns it.
     */
    private static final GumihoSdkInfo INSTANCE = new GumihoSdkInfo();

    public static GumihoSdkInfo newInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getCommonParams() {
        return BRNManager.newInstance().getCommonParams();
    }

    public String getAppID() {
        return BRNManager.newInstance().getAppID();
    }

    public boolean isRNSupported() {
        // Gives the same answer as GumihoManager: false when there is no engine service.
        return GumihoManager.newInstance().isRNSupported();
    }
}
