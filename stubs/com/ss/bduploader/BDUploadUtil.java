package com.ss.bduploader;

/** Stand-in for the uploader SDK's native-library hook (com.ss.bduploader); the stand-in loads no library. */
public class BDUploadUtil {
    public interface LoadProxy {
        void loadLibrary(String libName);
    }

    private static LoadProxy loadProxy;

    public static void setLoadProxy(LoadProxy proxy) {
        loadProxy = proxy;
    }
}
