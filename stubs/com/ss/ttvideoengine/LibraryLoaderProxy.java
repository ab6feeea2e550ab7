package com.ss.ttvideoengine;

/** Stand-in for the video engine's native-library hook (com.ss.ttvideoengine). */
public interface LibraryLoaderProxy {
    boolean loadLibrary(String libName);
}
