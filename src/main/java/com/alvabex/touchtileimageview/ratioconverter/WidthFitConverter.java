/*
 * Copies toMatrix, scales the copy about currentRectF's center by the width ratio, then shifts
 * only vertically to match originRectF's center; the horizontal position stays at currentRectF's
 * center.
 */
package com.alvabex.touchtileimageview.ratioconverter;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.MatrixConverter;

public class WidthFitConverter implements MatrixConverter {
    public static final WidthFitConverter INSTANCE = new WidthFitConverter();

    @Override
    public Matrix getFromMatrix(RectF originRectF, RectF currentRectF, Matrix toMatrix) {
        // An origin 300 wide and a current rectangle 100 wide give scale 3.
        float scaleX = originRectF.width() / currentRectF.width();
        float currentCenterY = originRectF.centerY() - currentRectF.centerY();
        Matrix fromMatrix = new Matrix(toMatrix);
        fromMatrix.postScale(scaleX, scaleX, currentRectF.centerX(), currentRectF.centerY());
        fromMatrix.postTranslate(0, currentCenterY);
        return fromMatrix;
    }
}
