// Stand-in for the video editor library's size helper (a Kotlin class with a companion object,
// hence SizeUtil.Companion.align).
package com.bytedance.game.geditor.util;

public final class SizeUtil {
    public static final Companion Companion = new Companion();

    private SizeUtil() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Rounds value up to a multiple of alignment, e.g. 422 to 4 gives 424. */
        public int align(int value, int alignment) {
            return (value + alignment - 1) / alignment * alignment;
        }
    }
}
