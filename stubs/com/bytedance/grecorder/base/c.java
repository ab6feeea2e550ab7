/*
 * Stand-in for the Unity recorder library's loader (com.bytedance.grecorder.base), outside code:
 * loads the JNI part of the adapter (stubs/native/grecorder.c).
 */
package com.bytedance.grecorder.base;

public final class c {
    private static boolean loaded;

    private c() {
    }

    public static synchronized boolean loadLibrary() {
        if (!loaded) {
            try {
                System.loadLibrary("grecorder");
                loaded = true;
            } catch (Throwable e) {
                com.bytedance.grecorder.base.log.a_2.e("load grecorder failed: " + e);
            }
        }
        return loaded;
    }
}
