/*
 * Scales dstRect about its center so it covers srcRect, then moves its center onto srcRect's
 * center.
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;
import android.graphics.RectF;

public class CenterCropMatrix implements MatrixProvider {
    private final Matrix matrix;

    public CenterCropMatrix(RectF srcRect, RectF dstRect) {
        float widthScale = srcRect.width() / dstRect.width();
        float heightScale = srcRect.height() / dstRect.height();
        // src 200x100 and dst 100x100 give ratios 2 and 1; scale 2 makes dst 200x200, overflowing
        // src vertically.
        float maxScale = Math.max(widthScale, heightScale);
        float dx = srcRect.centerX() - dstRect.centerX();
        float dy = srcRect.centerY() - dstRect.centerY();
        matrix = new Matrix();
        matrix.setScale(maxScale, maxScale, dstRect.centerX(), dstRect.centerY());
        matrix.postTranslate(dx, dy);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
