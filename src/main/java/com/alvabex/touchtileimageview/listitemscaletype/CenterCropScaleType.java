/*
 * Scales an image rectangle uniformly about its own center so it fits inside the view, then moves
 * its center onto the view's center.
 */
package com.alvabex.touchtileimageview.listitemscaletype;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class CenterCropScaleType implements ScaleType {
    public static final CenterCropScaleType INSTANCE = new CenterCropScaleType();

    @Override
    public Matrix getMatrix(RectF imageRect, Rect viewRect) {
        Matrix result = new Matrix();
        float widthScale = imageRect.width() / viewRect.width();
        float heightScale = imageRect.height() / viewRect.height();
        float maxScale = Math.max(widthScale, heightScale);
        // Takes the inverse of the larger ratio: image 200x100 in view 100x100 gives ratios 2 and
        // 1, so scale 0.5 and the image becomes 100x50, inside the view.
        float scale = 1.0f / maxScale;
        result.setScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        float dx = viewRect.centerX() - imageRect.centerX();
        float dy = viewRect.centerY() - imageRect.centerY();
        result.postTranslate(dx, dy);
        return result;
    }
}
