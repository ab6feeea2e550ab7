/*
 * Hooks used by the privilege filter's fallback path: a safe-list test, a per-method config test
 * and an auth API request.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PrivilegeChecker<T, B> {

    protected Map<T, B> configMap = new ConcurrentHashMap<>();

    public abstract boolean checkConfig(T target, String bridgeName);

    public abstract boolean checkSafeList(T target);

    public abstract void requestAuthApi();
}
