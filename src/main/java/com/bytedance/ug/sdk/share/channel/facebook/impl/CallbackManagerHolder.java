/*
 * Holds, in a lazily created process-wide singleton, the CallbackManager of the latest
 * FacebookShareChannel; that channel sets it, FacebookChannelHandler reads it, and it is cleared
 * after a result is reported.
 */
package com.bytedance.ug.sdk.share.channel.facebook.impl;

import com.facebook.CallbackManager;

public class CallbackManagerHolder {

    private CallbackManager callbackManager;

    private CallbackManagerHolder() {
    }

    public static CallbackManagerHolder getInstance() {
        return CallbackManagerHolder.InstanceHolder.instance;
    }

    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
    }

    public CallbackManager getCallbackManager() {
        return this.callbackManager;
    }

    public void resetCallbackManager() {
        this.callbackManager = null;
    }

    /**
     * Holder idiom: the instance is created on first use of getInstance, through class
     * initialization.
     */
    private static class InstanceHolder {
        private static CallbackManagerHolder instance = new CallbackManagerHolder();
        private InstanceHolder() {
        }
    }
}
