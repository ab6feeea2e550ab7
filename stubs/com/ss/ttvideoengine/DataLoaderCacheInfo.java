package com.ss.ttvideoengine;

/** Stand-in for the preloader's cache record (com.ss.ttvideoengine): one cached media file. */
public class DataLoaderCacheInfo {
    public String mLocalFilePath;
    public long mMediaSize;
    public long mCacheSizeFromZero;
}
