/*
 * Loads each native library at most once per name and caches the outcome in a concurrent map, so a
 * repeat call for a library that already loaded returns without taking the lock. The load goes
 * through the replaceable sLibraryLoader hook when one is set, or through System.loadLibrary
 * otherwise. DepsLibLoader wraps another loader so that asking for "ulien_video" first loads
 * "shadowhook", and it can be installed as that hook.
 */
package com.bytedance.ttgame.record.video.base;

import com.bytedance.ttgame.record.video.utils.UlienLog;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class LibsLoader {
    /**
     * Maps a library name to whether its last load attempt succeeded; a stored false does not
     * prevent a later attempt.
     */
    private static final Map<String, Boolean> sIsLibraryLoaded = new ConcurrentHashMap<>();
    private static final String TAG = "LibLoader";
    /**
     * When non-null, load calls this instead of System.loadLibrary and returns its boolean as the
     * result.
     */
    public static Interface  sLibraryLoader  = null;

    /**
     * 基于 System.loadLibrary AOP
     */
    public interface Interface {
        boolean loadLibrary(String libName);
    }

    public static class DepsLibLoader implements Interface {
        Interface libLoader;

        public DepsLibLoader(Interface libLoader) {
            Objects.requireNonNull(libLoader);
            this.libLoader = libLoader;
        }

        @Override
        public boolean loadLibrary(String libName) {
            if ("ulien_video".equals(libName)) {
                // The && short-circuits, so if "shadowhook" fails, "ulien_video" is never
                // attempted and false is returned.
                return libLoader.loadLibrary("shadowhook") && libLoader.loadLibrary("ulien_video");
            }
            return libLoader.loadLibrary(libName);
        }
    }

    public static boolean load(String libName) {
        // Lock-free fast path: only a cached true returns here, while absent or false entries fall
        // through to the locked attempt.
        Boolean isLibraryLoaded = sIsLibraryLoaded.get(libName);
        if (isLibraryLoaded != null && isLibraryLoaded) {
            return true;
        }
        synchronized (LibsLoader.class) {
            // Checked again under the class lock, so two threads racing on the same name load it
            // only once.
            isLibraryLoaded = sIsLibraryLoaded.get(libName);
            if (isLibraryLoaded != null && isLibraryLoaded) {
                return true;
            }
            // Starts as true because System.loadLibrary reports failure only by throwing.
            boolean result = true;
            try {
                if (sLibraryLoader != null) {
                    result = sLibraryLoader.loadLibrary(libName);
                } else {
                    System.loadLibrary(libName);
                }
            } catch (Throwable e) {
                // Any Throwable, including a link error, becomes a false result instead of
                // propagating to the caller.
                e.printStackTrace();
                UlienLog.e(TAG, e.getMessage(), e);
                result = false;
            }
            UlienLog.e(TAG, "load " + libName + " result: " + result);
            sIsLibraryLoaded.put(libName, result);
            return result;
        }
    }

}
