/*
 * Scales both axes about the origin by srcRect's width over dstRect's width, with no translation,
 * so a rectangle at 0,0 stays anchored there.
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ScaleOnlyMatrix implements MatrixProvider {
    private final Matrix matrix;

    /**
     * 以原点为基准按宽度比例缩放
     */
    public ScaleOnlyMatrix(RectF srcRect, RectF dstRect){
        float widthScale = srcRect.width() / dstRect.width();
        float heightScale = srcRect.height() / dstRect.height();
        float scale = Math.min(widthScale, heightScale);
        float dx = srcRect.centerX() - dstRect.centerX();
        float dy = srcRect.centerY() - dstRect.centerY();
        matrix = new Matrix();
        // Example: src width 300 and dst (0,0,100,50) give scale 3, mapping dst to (0,0,300,150).
        matrix.setScale(srcRect.width()/dstRect.width(), srcRect.width()/dstRect.width(), 0, 0);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
