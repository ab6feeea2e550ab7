package com.bytedance.ttgame.audio;

/**
 * Loads the native libraries of the audio hook, through the host's loader when it set one, else
 * through System.loadLibrary.
 */
public final class NativeLibLoader {

    /**
     * Set by a host that loads native libraries its own way; null for System.loadLibrary.
     */
    public static LibraryLoader libraryLoader;

    public interface LibraryLoader {
        void loadLibrary(String libName);
    }

    private NativeLibLoader() {
    }

    /**
     * False when the library can't be loaded.
     */
    public static boolean loadLibrary(String libName) {
        try {
            // Read once, so a loader cleared meanwhile can't cause a call on null.
            LibraryLoader loader = libraryLoader;
            if (loader != null) {
                loader.loadLibrary(libName);
            } else {
                System.loadLibrary(libName);
            }
            return true;
        } catch (Throwable t) {
            AudioLog.e("load library " + libName + " failed: " + t);
            return false;
        }
    }
}
