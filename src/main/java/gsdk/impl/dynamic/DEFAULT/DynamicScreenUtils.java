package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers for the launch arguments of a dynamic page.
 */
public class DynamicScreenUtils {

    /** {width, height} of the display in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These values follow the current orientation, so width and height swap after a rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int convertPxToDp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 101 px at density 3.0 is 33.67,
        // giving 34.
        return (int) (px / density + 0.5f);
    }
}
