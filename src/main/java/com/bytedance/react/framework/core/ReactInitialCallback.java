package com.bytedance.react.framework.core;

import com.facebook.react.ReactInstanceManager;

/**
 * Told when a React instance is ready, or that it could not be made.
 */
public interface ReactInitialCallback {
    void onInitialized(ReactInstanceManager instanceManager);

    /**
     * No cause is passed, so the failure reason is lost here.
     */
    void onfailed();
}
