package com.bytedance.crash;

/**
 * Told when the main thread looks blocked, before an ANR is recorded.
 */
public interface IPreANRCallback {

    /**
     * Kept in a copy-on-write list, so removing one while others are told does not disturb that
     * walk.
     */
    void onPreAnr();
}
