package com.bytedance.ttgame.rn;

import java.util.List;

/**
 * Gets the paths of the bundles a loader found, or why it found none.
 */
public interface RNBundleCallback {
    /**
     * RNBundleLoader passes gecko channel names here and never an empty list.
     */
    void onsucess(List<String> pathList);

    void onfail(String msg);
}
