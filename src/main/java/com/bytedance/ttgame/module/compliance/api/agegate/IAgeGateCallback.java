package com.bytedance.ttgame.module.compliance.api.agegate;

/**
 * Result of the age gate window: whether the user passed.
 */
public interface IAgeGateCallback {

    /**
     * Called with false when the user did not pass.
     */
    void onResult(boolean result);
}
