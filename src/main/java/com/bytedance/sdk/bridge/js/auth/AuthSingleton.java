/*
 * Exposes one shared BaseAuthenticator for string keys, created when inst() is first called
 * through a nested holder class.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.BaseAuthenticator;

public class AuthSingleton extends BaseAuthenticator<String> {
    public static AuthSingleton inst() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static AuthSingleton instance = new AuthSingleton();
    }
}
