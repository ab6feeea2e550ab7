/*
 * Scales an image rectangle uniformly about its own center so it covers the whole view, then moves
 * its center onto the view's center.
 */
package com.alvabex.touchtileimageview.listitemscaletype;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class FitInsideScaleType implements ScaleType {
    public static final FitInsideScaleType INSTANCE = new FitInsideScaleType();

    @Override
    public Matrix getMatrix(RectF imageRect, Rect viewRect) {
        Matrix result = new Matrix();
        float widthScale = imageRect.width() / viewRect.width();
        float heightScale = imageRect.height() / viewRect.height();
        float minScale = Math.min(widthScale, heightScale);
        // Takes the inverse of the smaller ratio: image 200x100 in view 100x100 gives ratios 2 and
        // 1, so scale 1, and the width overflows by 100, split evenly.
        float scale = 1.0f / minScale;
        result.setScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        float dx = viewRect.centerX() - imageRect.centerX();
        float dy = viewRect.centerY() - imageRect.centerY();
        result.postTranslate(dx, dy);
        return result;
    }
}
