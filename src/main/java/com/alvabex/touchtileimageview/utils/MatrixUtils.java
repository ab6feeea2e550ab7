/*
 * Reads scale, translation and rotation out of an android Matrix and compares two matrices; each
 * method copies the nine values into a fresh array and only reads the matrix.
 */
package com.alvabex.touchtileimageview.utils;

import android.graphics.Matrix;

public class MatrixUtils {

    /**
     * Length of the transformed x axis, so rotation does not change it: a 90° turn at scale 2
     * gives MSCALE_X 0 and MSKEW_Y 2, result 2.
     */
    public static float scaleValue(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y]
                * values[Matrix.MSKEW_Y]);
    }

    public static float[] translateValue(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    public static float rotateValue(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Rounded to whole degrees, so 29.6 comes back as 30.0.
        return Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public static boolean isEqual(Matrix matrix1, Matrix matrix2) {
        float[] v1 = new float[9];
        matrix1.getValues(v1);
        float[] v2 = new float[9];
        matrix2.getValues(v2);
        for (int i = 0; i < 9; i ++) {
            if (!FloatCompare.isEqual(v1[i], v2[i])) {
                return false;
            }
        }
        return true;
    }
}
