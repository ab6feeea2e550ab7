package com.bytedance.react.framework.core;

import com.facebook.react.ReactPackage;

/**
 * Gives the RN framework the host's default React package.
 */
public class BRNReactManager {
    private static final BRNReactManager INSTANCE = new BRNReactManager();
    /**
     * There is only one callback: a second setBRNReactManager replaces the first.
     */
    private BRNReactCallBack mCallBack;

    public static BRNReactManager newInstance() {
        return INSTANCE;
    }

    public void setBRNReactManager(BRNReactCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The host's default package, or null when no host callback is set.
     */
    public ReactPackage getDefaultReactPackage() {
        // Asked on every instance build, so each instance gets whatever package the host returns
        // at that moment.
        return mCallBack == null ? null : mCallBack.getDefaultReactPackage();
    }

    public interface BRNReactCallBack {
        ReactPackage getDefaultReactPackage();
    }
}
