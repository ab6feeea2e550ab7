package com.bytedance.sdk.bridge.auth.privilege;

/**
 * Decides which bridge methods a page may call.
 */
public abstract class PrivilegeService<K, V extends BaseConfigItem> {

    /**
     * True when the page of the url may call the method.
     */
    public abstract boolean checkConfig(String url, String methodName);

    /**
     * True when the url is on the safe list, where every method is allowed.
     */
    public abstract boolean checkSafeList(String url);

    public abstract void requestAuthApi();
}
