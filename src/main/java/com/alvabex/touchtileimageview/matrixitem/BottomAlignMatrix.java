/*
 * Scales dstRect about the origin by srcRect's width over dstRect's width, then shifts it
 * vertically only, so its bottom edge meets srcRect's bottom.
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;
import android.graphics.RectF;

public class BottomAlignMatrix implements MatrixProvider {
    private final Matrix matrix;

    /**
     * 按宽度比例缩放，并使底边与srcRect底边对齐
     */
    public BottomAlignMatrix(RectF srcRect, RectF dstRect){
        float widthScale = srcRect.width() / dstRect.width();
        float heightScale = srcRect.height() / dstRect.height();
        float scale = Math.min(widthScale, heightScale);
        float dx = srcRect.centerX() - dstRect.centerX();
        float dy = srcRect.centerY() - dstRect.centerY();
        matrix = new Matrix();
        matrix.setScale(srcRect.width()/dstRect.width(), srcRect.width()/dstRect.width(), 0, 0);
        RectF mappedDstRect = new RectF();
        // Example: src 100x200 and dst 50x50, both at 0,0, give scale 2; the mapped dst bottom is
        // 100, so dy is 100.
        matrix.mapRect(mappedDstRect, dstRect);
        matrix.postTranslate(0, srcRect.bottom-mappedDstRect.bottom);
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }
}
