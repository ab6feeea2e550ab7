package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import java.util.List;

/**
 * One way of reading the screen cutout (notch) of a device; CutoutManager picks one per device.
 */
public interface CutoutProvider {

    boolean isSupported(Context context);

    /**
     * The providers shown return null for no cutout, so callers must handle null.
     */
    List<Rect> getCutoutRects(Context context, Window window);

    /** Whether the window lays its content out into the cutout area. */
    boolean isCompatible(Window window);

    /**
     * The defaults read as no cutout and no layout into it. rects stays null until set.
     */
    class CutoutResult {
        public boolean hasCutout = false;
        public boolean compatible = false;
        public List<Rect> rects;
    }
}
