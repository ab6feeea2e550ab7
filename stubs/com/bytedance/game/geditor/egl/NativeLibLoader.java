// Stand-in for the video editor library's native side: the handle of its native renderer. No
// native renderer runs here, so the handle is 0 (draw with no native hook).
package com.bytedance.game.geditor.egl;

public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static long getNativeHandle() {
        return 0L;
    }
}
