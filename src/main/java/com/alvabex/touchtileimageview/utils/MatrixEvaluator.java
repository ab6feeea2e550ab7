/*
 * Interpolates two matrices linearly over all nine values, reusing its buffers and one output
 * matrix.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private float[] fromValues = new float[9];
    private float[] toValues = new float[9];

    private Matrix resultMatrix = new Matrix();

    @Override
    public Matrix evaluate(float volume, Matrix startValue, Matrix endValue) {
        startValue.getValues(fromValues);
        endValue.getValues(toValues);
        for (int i = 0; i < 9; i++) {
            float distance = toValues[i] - fromValues[i];
            // toValues is read and then overwritten as output; scaling from 1 to 3 at volume 0.5
            // gives 2.
            toValues[i] = fromValues[i] + distance * volume;
        }
        // Every call returns this same Matrix, so callers must copy it to keep a value.
        resultMatrix.setValues(toValues);
        return resultMatrix;
    }
}
