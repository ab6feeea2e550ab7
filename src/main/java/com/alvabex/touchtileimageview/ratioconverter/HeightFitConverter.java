/*
 * Derives a starting matrix from a copy of toMatrix, leaving toMatrix untouched: it scales about
 * currentRectF's center by the height ratio, then moves that center onto originRectF's center.
 */
package com.alvabex.touchtileimageview.ratioconverter;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.MatrixConverter;

public class HeightFitConverter implements MatrixConverter {
    public static final HeightFitConverter INSTANCE = new HeightFitConverter();

    @Override
    public Matrix getFromMatrix(RectF originRectF, RectF currentRectF, Matrix toMatrix) {
        float currentCenterX = originRectF.centerX() - currentRectF.centerX();
        float currentCenterY = originRectF.centerY() - currentRectF.centerY();
        // An originRectF 200 high and a currentRectF 100 high give scale 2.
        float scaleY = originRectF.height() / currentRectF.height();
        Matrix fromMatrix = new Matrix(toMatrix);
        fromMatrix.postScale(scaleY, scaleY, currentRectF.centerX(), currentRectF.centerY());
        fromMatrix.postTranslate(currentCenterX, currentCenterY);
        return fromMatrix;
    }
}
