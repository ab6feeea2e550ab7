package com.bytedance.grecorder.adapter.unity;

/**
 * Color spaces a Unity game renders in.
 */
final class ColorSpace {
    static final int GAMMA = 0;

    private ColorSpace() {
    }
}
