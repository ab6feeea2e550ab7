/*
 * Moves dstRect's center onto srcRect's center without scaling; e.g. centers (100,50) and (20,20)
 * give a shift of (80,30).
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;
import android.graphics.RectF;

public class TranslateOnlyMatrix implements MatrixProvider {
    private final Matrix matrix;

    public TranslateOnlyMatrix(RectF srcRect, RectF dstRect) {
        float dx = srcRect.centerX() - dstRect.centerX();
        float dy = srcRect.centerY() - dstRect.centerY();
        matrix = new Matrix();
        matrix.postTranslate(dx, dy);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
