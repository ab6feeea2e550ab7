package com.bytedance.react.framework.utils.notchutil;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The notch (display cutout) of a screen.
 */
public interface INotchScreen {

    /**
     * Whether the window has a notch, and where (in pixels).
     */
    class NotchScreenInfo {
        public boolean hasNotch;
        /**
         * Starts empty, never null; NotchScreenModule only adds to it.
         */
        public List<Rect> notchRects = new ArrayList<>();

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof NotchScreenInfo)) {
                return false;
            }
            NotchScreenInfo other = (NotchScreenInfo) o;
            // Equality is by value and includes rect order, so the same rects in another order are
            // unequal.
            return hasNotch == other.hasNotch && notchRects.equals(other.notchRects);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: both use hasNotch and the rect list.
            return (hasNotch ? 1 : 0) * 31 + notchRects.hashCode();
        }
    }
}
