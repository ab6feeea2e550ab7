/*
 * Interpolates each edge of a Rect linearly between start and end for Rect animations.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator<Rect> {

    private Rect rect;

    public RectEvaluator() {}

    public RectEvaluator(Rect rect) {
        this.rect = rect;
    }

    @Override
    public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
        // The int cast truncates toward zero: left 0 to 10 at fraction 0.55 gives 5.5, stored as
        // 5.
        int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) *
                fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);

        // A Rect passed to the constructor is overwritten and returned on every call; copy it to
        // keep a value.
        if (rect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            rect.set(left, top, right, bottom);
            return rect;
        }
    }
}
