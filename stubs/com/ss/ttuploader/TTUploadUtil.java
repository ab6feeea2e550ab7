package com.ss.ttuploader;

/** Stand-in for the uploader SDK's native-library hook (com.ss.ttuploader); the stand-in loads no library. */
public class TTUploadUtil {
    public interface LoadProxy {
        void loadLibrary(String libName);
    }

    private static LoadProxy loadProxy;

    public static void setLoadProxy(LoadProxy proxy) {
        loadProxy = proxy;
    }
}
