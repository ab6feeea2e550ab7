package com.ss.ttvideoengine;

/** Stand-in for the preloader's per-task callback (com.ss.ttvideoengine). */
public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
