/*
 * Builds matrices that rotate a content rectangle by quarter turns and place it in an image
 * rectangle. The three 90-degree factories rotate origin by 90 degrees, move the rotated bounds
 * back to 0,0, and then fit, cover or only center the result against imageRect. getMatrixByDegree
 * picks either the base or the 90-degree base matrix and adds a half turn for 180 and 270 degrees.
 */
package com.alvabex.touchtileimageview.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.ImageRotation;
import com.alvabex.touchtileimageview.matrixitem.CenterCropMatrix;
import com.alvabex.touchtileimageview.matrixitem.CenterFitMatrix;
import com.alvabex.touchtileimageview.matrixitem.MatrixProvider;
import com.alvabex.touchtileimageview.matrixitem.TranslateOnlyMatrix;

public class RotationMatrices {
    public static MatrixProvider fitCenter90(final RectF imageRect, RectF origin) {
        final Matrix matrix = new Matrix();
        // A 90-degree turn about 0,0 maps (x,y) to (-y,x); origin (0,0,400,300) becomes
        // (-300,0,0,400), and the next translate by its left and top moves it to (0,0,300,400).
        matrix.postRotate(90);
        RectF tmp = new RectF(origin);
        matrix.mapRect(tmp);
        matrix.postTranslate(-tmp.left, -tmp.top);
        // tmp is reused as the rotated size, with width and height swapped to match the translated
        // bounds.
        tmp.set(0, 0, origin.height(), origin.width());
        final RectF adjusted = tmp;
        // CenterFitMatrix scales adjusted about its center to fit inside imageRect and moves it
        // onto imageRect's center; postConcat applies this after the rotation.
        final Matrix centerFitMatrix = new CenterFitMatrix(imageRect, adjusted).getMatrix();
        matrix.postConcat(centerFitMatrix);
        // The provider hands out the captured matrix itself, so any changes a caller makes to it
        // persist.
        return new MatrixProvider() {
            @Override
            public Matrix getMatrix() {
                return matrix;
            }
        };
    }

    public static MatrixProvider cropCenter90(final RectF imageRect, RectF origin) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(90);
        RectF tmp = new RectF(origin);
        matrix.mapRect(tmp);
        matrix.postTranslate(-tmp.left, -tmp.top);
        tmp.set(0, 0, origin.height(), origin.width());
        final RectF adjusted = tmp;
        // Same steps as fitCenter90, but the rotated bounds are scaled to cover imageRect.
        final Matrix centerCropMatrix = new CenterCropMatrix(imageRect, adjusted).getMatrix();
        matrix.postConcat(centerCropMatrix);
        return new MatrixProvider() {
            @Override
            public Matrix getMatrix() {
                return matrix;
            }
        };
    }

    public static MatrixProvider fullCenter90(final RectF imageRect, RectF origin) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(90);
        RectF tmp = new RectF(origin);
        matrix.mapRect(tmp);
        matrix.postTranslate(-tmp.left, -tmp.top);
        tmp.set(0, 0, origin.height(), origin.width());
        final RectF adjusted = tmp;
        // Only centers the rotated bounds on imageRect, keeping their size.
        final Matrix centerFitMatrix = new TranslateOnlyMatrix(imageRect, adjusted).getMatrix();
        matrix.postConcat(centerFitMatrix);
        return new MatrixProvider() {
            @Override
            public Matrix getMatrix() {
                return matrix;
            }
        };
    }

    /**
     * All three get*Matrix methods delegate unchanged to getMatrixByDegree; they differ only in
     * which base matrices the caller passes.
     */
    public static Matrix getFitCenterMatrix(Matrix baseMatrix,
                                            Matrix base90Matrix, RectF origin, ImageRotation imageRotateDegrees) {
        ImageRotation actualRotateDegrees = imageRotateDegrees;
        return getMatrixByDegree(baseMatrix, base90Matrix, origin, actualRotateDegrees);
    }

    public static Matrix getCropCenterMatrix(Matrix baseMatrix,
                                             Matrix base90Matrix, RectF origin, ImageRotation imageRotateDegrees) {
        return getMatrixByDegree(baseMatrix, base90Matrix, origin, imageRotateDegrees);
    }

    public static Matrix getFullCenterMatrix(Matrix baseMatrix,
                                             Matrix base90Matrix, RectF origin, ImageRotation imageRotateDegrees) {
        return getMatrixByDegree(baseMatrix, base90Matrix, origin, imageRotateDegrees);
    }

    public static Matrix getMatrixByDegree(Matrix baseMatrix,
                                           Matrix base90Matrix, RectF origin, ImageRotation imageRotateDegrees) {
        Matrix rotateToFullMatrix;
        RectF fromBound;
        // A null rotation makes the enum switch throw NullPointerException before any case runs.
        switch (imageRotateDegrees) {
            case ROTATE_NORMAL:
                // Copying keeps the caller's matrices unchanged.
                rotateToFullMatrix = new Matrix(baseMatrix);
                break;
            case ROTATE_90:
                rotateToFullMatrix = new Matrix(base90Matrix);
                break;
            case ROTATE_180:
                rotateToFullMatrix = new Matrix(baseMatrix);
                fromBound = new RectF();
                // The half turn pivots on where origin lands under the base matrix, so the content
                // spins in place; e.g. mapped bounds (0,0,300,400) pivot at (150,200).
                rotateToFullMatrix.mapRect(fromBound, origin);
                rotateToFullMatrix.postRotate(180, fromBound.centerX(), fromBound.centerY());
                break;
            case ROTATE_270:
                // 270 degrees is built as the 90-degree base plus the same in-place half turn.
                rotateToFullMatrix = new Matrix(base90Matrix);
                fromBound = new RectF();
                rotateToFullMatrix.mapRect(fromBound, origin);
                rotateToFullMatrix.postRotate(180, fromBound.centerX(), fromBound.centerY());
                break;
            default:
                throw new IllegalArgumentException("unknown imageRotateDegrees");
        }
        return rotateToFullMatrix;
    }
}
