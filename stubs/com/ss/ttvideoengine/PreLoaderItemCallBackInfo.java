package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

/** Stand-in for the preloader's task event (com.ss.ttvideoengine): key 2 done, 3 failed. */
public class PreLoaderItemCallBackInfo {
    private final int key;
    public DataLoaderCacheInfo preloadDataInfo;
    public Error preloadError;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
