/*
 * Copies toMatrix and shifts the copy vertically by half the height difference between the two
 * rectangles.
 */
package com.alvabex.touchtileimageview.ratioconverter;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.MatrixConverter;

/**
 * 按两个区域高度差的一半向上平移
 */
public class VerticalCenterConverter implements MatrixConverter {
    public static final VerticalCenterConverter INSTANCE = new VerticalCenterConverter();

    @Override
    public Matrix getFromMatrix(RectF originRectF, RectF currentRectF, Matrix toMatrix) {
        float currentCenterY = (currentRectF.height() - originRectF.height())/2;
        Matrix fromMatrix = new Matrix(toMatrix);
        // A current rectangle 300 high and an origin 200 high give a half difference of 50, so it
        // moves up 50; a shorter current rectangle moves it down.
        fromMatrix.postTranslate(0, -currentCenterY);
        return fromMatrix;
    }
}
