/*
 * Loads the vcbasekit native library at most once, after enabling UnExpected's error reporting.
 * The volatile loaded flag caches success across calls.
 */
package com.ss.vcbkit;

import android.util.Log;

public class VCBaseKitLoader {
    private static final String LIBRARY_NAME = "vcbasekit";
    private static volatile boolean loaded;

    private VCBaseKitLoader() {
    }

    public synchronized static boolean loadLibrary() {
        if (loaded) {
            return true;
        }
        UnExpected.ensureInitialized();
        try {
            System.loadLibrary(LIBRARY_NAME);
            loaded = true;
        } catch(UnsatisfiedLinkError error) {
            Log.e(LIBRARY_NAME, "Can't link " + LIBRARY_NAME + ":" + error.getMessage());
        } catch(Throwable throwable) {
            Log.e(LIBRARY_NAME, "Can't load " + LIBRARY_NAME + ":" + throwable.getMessage());
        }
        // A failed load leaves loaded false and is only logged, so the next call retries.
        return loaded;
    }

}
