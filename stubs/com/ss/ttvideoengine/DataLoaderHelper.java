package com.ss.ttvideoengine;

/** Stand-in for the video engine's data loader holder (com.ss.ttvideoengine). */
public class DataLoaderHelper {
    private static final DataLoaderHelper INSTANCE = new DataLoaderHelper();
    private LibraryLoaderProxy loadProxy;

    public static DataLoaderHelper getDataLoader() {
        return INSTANCE;
    }

    public void setLoadProxy(LibraryLoaderProxy proxy) {
        loadProxy = proxy;
    }
}
