/*
 * Stand-in for the native library loader (com.bytedance.librarian), outside code: loads a
 * library of the app by its short name.
 */
package com.bytedance.librarian;

public final class b {

    private b() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
