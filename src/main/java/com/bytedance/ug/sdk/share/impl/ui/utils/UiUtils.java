package com.bytedance.ug.sdk.share.impl.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers of the share dialogs.
 */
public class UiUtils {

    /**
     * Sets the background and keeps the view's own padding, which a new background would reset.
     */
    public static void setViewBackgroundWithPadding(View view, Drawable background) {
        if (view == null) {
            return;
        }
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        // Padding is read before the background changes because a new background can replace it
        // with the drawable's own padding.
        view.setBackground(background);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Density is the scale over 160 dpi: at 3.0, 16 dp gives 48 px. The result is not rounded.
     */
    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
