package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.List;

/**
 * The platform cutout (DisplayCutout, API 28+).
 */
public class CutoutProviderApi28 implements CutoutProvider {

    @Override
    public boolean isSupported(Context context) {
        // DisplayCutout exists only from API 28, so older devices get no answer from this
        // provider.
        return Build.VERSION.SDK_INT >= 28;
    }

    /** Null when the window is missing or not attached (no insets yet) or has no cutout. */
    @Override
    public List<Rect> getCutoutRects(Context context, Window window) {
        if (window == null) {
            return null;
        }
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return null;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? null : cutout.getBoundingRects();
    }

    @Override
    public boolean isCompatible(Window window) {
        // window must not be null here. Only SHORT_EDGES and ALWAYS count as compatible.
        int mode = window.getAttributes().layoutInDisplayCutoutMode;
        return mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                || mode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
