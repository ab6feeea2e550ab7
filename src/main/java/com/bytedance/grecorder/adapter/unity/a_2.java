package com.bytedance.grecorder.adapter.unity;

/**
 * Color spaces a Unity game renders in.
 */
final class a_2 {
    /**
     * The value b.colorSpace starts with.
     */
    static final int GAMMA = 0;

    private a_2() {
    }
}
