package com.bytedance.react.framework.core;

/**
 * Told of an error while a page loads.
 */
public interface BRNExceptionLisener {
    /**
     * Called for every error reported after the page attaches, not only the first.
     */
    void onExcepton(Exception exception);
}
