package com.bytedance.gumiho;

import com.bytedance.react.framework.core.BRNManager;

/**
 * The Gumiho server's host and the Gumiho version, as the RN framework has them.
 */
public class GumihoClient {
    /**
     * One shared instance; despite its name, newInstance never makes a new one.
     */
    private static final GumihoClient INSTANCE = new GumihoClient();

    public static GumihoClient newInstance() {
        return INSTANCE;
    }

    /**
     * Read from BRNManager on every call, never cached here.
     */
    public String getGumihoHost() {
        return BRNManager.newInstance().getGumihoHost();
    }

    public String getGumihoVersion() {
        return BRNManager.newInstance().getGumihoVersion();
    }
}
