package com.bytedance.gumiho;

import com.bytedance.react.framework.core.BRNManager;

/**
 * The Gumiho SDK's entry: keeps the host's callbacks and logger, and tells its version.
 */
public class GumihoSdk {
    /**
     * One shared instance; newInstance always returns it.
     */
    private static final GumihoSdk INSTANCE = new GumihoSdk();
    private Object callBack;
    private Object extendCallBack;
    private Object logger;

    public static GumihoSdk newInstance() {
        return INSTANCE;
    }

    /**
     * Setting again replaces the previous value; null clears it.
     */
    public void setCallBack(Object callBack) {
        this.callBack = callBack;
    }

    public void setExtendCallBack(Object extendCallBack) {
        this.extendCallBack = extendCallBack;
    }

    public void setLogger(Object logger) {
        this.logger = logger;
    }

    /**
     * Read from BRNManager on each call.
     */
    public String getGumihoVersion() {
        return BRNManager.newInstance().getGumihoVersion();
    }
}
