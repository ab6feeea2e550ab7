/*
 * Scales an image so its width equals the view width, keeping its aspect ratio, and shifts it by
 * the difference between the two rectangles' top-left corners.
 */
package com.alvabex.touchtileimageview.listitemscaletype;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class StartScaleType implements ScaleType {
    public static final StartScaleType INSTANCE = new StartScaleType();

    @Override
    public Matrix getMatrix(RectF imageRect, Rect viewRect) {
        Matrix result = new Matrix();
        float scale = viewRect.width() / imageRect.width();
        result.setScale(scale, scale, 0, 0);
        // The offsets use the unscaled left and top, so the corners meet exactly when imageRect
        // starts at 0,0.
        float startTranslate1 = viewRect.left - imageRect.left;
        float startTranslate2 = viewRect.top - imageRect.top;
        result.postTranslate(startTranslate1, startTranslate2);
        return result;
    }
}
