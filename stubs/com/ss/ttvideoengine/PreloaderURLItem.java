package com.ss.ttvideoengine;

/** Stand-in for the preloader's task (com.ss.ttvideoengine): cache key, size to preload, urls. */
public class PreloaderURLItem {
    final String key;
    final String videoId;
    final long preloadSize;
    final String[] urls;
    int priorityLevel;
    IPreLoaderItemCallBackListener listener;

    public PreloaderURLItem(String key, String videoId, int preloadSize, String[] urls) {
        this.key = key;
        this.videoId = videoId;
        this.preloadSize = preloadSize;
        this.urls = urls;
    }

    public void setPriorityLevel(int priorityLevel) {
        this.priorityLevel = priorityLevel;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        this.listener = listener;
    }
}
