/*
 * Scales dstRect about its center so it fits inside srcRect, then moves its center onto srcRect's
 * center.
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;
import android.graphics.RectF;

public class CenterFitMatrix implements MatrixProvider {
    private final Matrix matrix;

    public CenterFitMatrix(RectF srcRect, RectF dstRect) {
        float widthScale = srcRect.width() / dstRect.width();
        float heightScale = srcRect.height() / dstRect.height();
        // src 200x100 and dst 100x100 give ratios 2 and 1; scale 1 leaves dst at 100x100, centered
        // with 50 spare on each side.
        float scale = Math.min(widthScale, heightScale);
        float dx = srcRect.centerX() - dstRect.centerX();
        float dy = srcRect.centerY() - dstRect.centerY();
        matrix = new Matrix();
        matrix.setScale(scale, scale, dstRect.centerX(), dstRect.centerY());
        matrix.postTranslate(dx, dy);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
