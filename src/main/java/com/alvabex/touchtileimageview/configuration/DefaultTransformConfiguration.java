/*
 * Holds a set of matrix providers, built from the view and image rectangles, and combines them
 * with an ImageRotation to answer which matrix to show by default, the smallest and largest zoom,
 * and the next zoom step. updateConfiguration fills every provider field and must run before any
 * method that reads them. fixFullSize then rescales the two "full" providers against the current
 * touch scale, starting from their base copies. getNextMatrix, getMiniMatrix and getMaxMatrix pass
 * the fit, crop and full providers through RotationMatrices and compare the results by
 * MatrixUtils.scaleValue.
 */
package com.alvabex.touchtileimageview.configuration;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.core.util.Pair;

import com.alvabex.touchtileimageview.ImageRotation;
import com.alvabex.touchtileimageview.matrixitem.CenterCropMatrix;
import com.alvabex.touchtileimageview.matrixitem.CenterFitMatrix;
import com.alvabex.touchtileimageview.matrixitem.MatrixProvider;
import com.alvabex.touchtileimageview.matrixitem.ScaleOnlyMatrix;
import com.alvabex.touchtileimageview.matrixitem.TranslateOnlyMatrix;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.MatrixUtils;
import com.alvabex.touchtileimageview.utils.RotationMatrices;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;
import com.alvabex.touchtileimageview.utils.closegesturepolicy.FadeClosePolicy;
import com.alvabex.touchtileimageview.utils.closegesturepolicy.ThresholdAlphaClosePolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultTransformConfiguration implements MatrixConfiguration {
    /**
     * All provider fields are null until updateConfiguration runs, and each call to it replaces
     * them all.
     */
    protected MatrixProvider normalItem;
    protected MatrixProvider fitBaseItem;
    protected MatrixProvider cropBaseItem;
    /**
     * fullBaseItem and fullCenterBaseItem keep the unscaled matrices, and fixFullSize rebuilds
     * fullItem and fullCenterItem from them, so repeated calls never compound.
     */
    protected MatrixProvider fullBaseItem;
    protected MatrixProvider fullItem;
    protected MatrixProvider rotate90Item;
    protected MatrixProvider fitCenterItem;
    protected MatrixProvider cropCenterItem;
    protected MatrixProvider fullCenterBaseItem;
    protected MatrixProvider fullCenterItem;
    protected MatrixProvider rotate180Item;
    protected MatrixProvider rotate270Item;

    protected RectF imageRect;


    /**
     * Rotates about the origin, then maps the image rect to find where it landed and moves its
     * top-left back to the origin. Example: image 0,0,400,300 maps to -300,0,0,400, and a shift by
     * (300, 0) gives 0,0,300,400, which a CenterCropMatrix then fits.
     */
    private static MatrixProvider rotate90Matrix(final RectF viewRect, final RectF imageRect) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(90);
        final RectF targetImageRect = new RectF(imageRect);
        matrix.mapRect(targetImageRect);
        matrix.postTranslate(-targetImageRect.left, -targetImageRect.top);
        // Width and height are swapped because the rotated image is as wide as the original is
        // tall.
        matrix.postConcat(new CenterCropMatrix(viewRect,
                new RectF(0, 0, imageRect.height(), imageRect.width())).getMatrix());
        // The same Matrix instance is returned on every call, so a caller that mutates it changes
        // the stored default.
        return new MatrixProvider() {
            @Override
            public Matrix getMatrix() {
                return matrix;
            }
        };
    }

    /**
     * Applies the 180-degree turn after the ScaleOnlyMatrix transform, without a crop step; width
     * and height stay unswapped. The mapped rect ends at negative coordinates, and the translate
     * moves its top-left back to the origin.
     */
    private static MatrixProvider rotate180Matrix(final RectF viewRect, final RectF imageRect) {
        final MatrixProvider rotate180Item = new ScaleOnlyMatrix(viewRect, imageRect);
        rotate180Item.getMatrix().postRotate(180f);
        final RectF targetImageRect = new RectF(imageRect);
        rotate180Item.getMatrix().mapRect(targetImageRect, targetImageRect);
        rotate180Item.getMatrix().postTranslate(-targetImageRect.left, -targetImageRect.top);
        return rotate180Item;
    }

    /**
     * Same steps as rotate90Matrix with 270 degrees. Example: image 0,0,400,300 maps to
     * 0,-400,300,0, and a shift by (0, 400) gives 0,0,300,400.
     */
    private static MatrixProvider rotate270Matrix(final RectF viewRect, final RectF imageRect) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(270f);
        final RectF targetImageRect = new RectF(imageRect);
        matrix.mapRect(targetImageRect);
        matrix.postTranslate(-targetImageRect.left, -targetImageRect.top);
        matrix.postConcat(new CenterCropMatrix(viewRect,
                new RectF(0, 0, imageRect.height(), imageRect.width())).getMatrix());
        return new MatrixProvider() {
            @Override
            public Matrix getMatrix() {
                return matrix;
            }
        };
    }

    @Override
    public void updateConfiguration(RectF viewRect, RectF imageRect) {
        fitBaseItem = new CenterFitMatrix(viewRect, imageRect);
        normalItem = new ScaleOnlyMatrix(viewRect, imageRect);
        cropBaseItem = new CenterCropMatrix(viewRect, imageRect);
        fullItem = new TranslateOnlyMatrix(viewRect, imageRect);
        fullBaseItem = new TranslateOnlyMatrix(viewRect, imageRect);
        // Copied so later changes to the caller's rect leave the stored pivot and bounds alone.
        this.imageRect = new RectF(imageRect);

        rotate90Item = rotate90Matrix(viewRect, imageRect);
        rotate180Item = rotate180Matrix(viewRect, imageRect);
        rotate270Item = rotate270Matrix(viewRect, imageRect);

        fitCenterItem = RotationMatrices.fitCenter90(viewRect, imageRect);
        cropCenterItem = RotationMatrices.cropCenter90(viewRect, imageRect);
        fullCenterItem = RotationMatrices.fullCenter90(viewRect, imageRect);

        fullCenterBaseItem = RotationMatrices.fullCenter90(viewRect, imageRect);
    }

    @Override
    public void fixFullSize(Matrix touchMatrix) {
        // The inverse of the touch scale, e.g. a touch scale of 2 gives 0.5. A touch scale of 0
        // gives an infinite factor.
        final float scale = 1 / MatrixUtils.scaleValue(touchMatrix);
        final Matrix fullMatrix = new Matrix(fullBaseItem.getMatrix());
        // The pre-scale pivots on the image centre.
        fullMatrix.preScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        // set copies the values into the provider's existing Matrix, so anyone holding that
        // instance sees the update.
        fullItem.getMatrix().set(fullMatrix);

        final Matrix fullCenterMatrix = new Matrix(fullCenterBaseItem.getMatrix());
        fullCenterMatrix.preScale(scale, scale, imageRect.centerX(), imageRect.centerY());
        fullCenterItem.getMatrix().set(fullCenterMatrix);
    }


    @Override
    public Matrix getDefaultMatrix(ImageRotation rotation) {
        switch (rotation) {
            case ROTATE_NORMAL:
                return normalItem.getMatrix();
            case ROTATE_90:
                return rotate90Item.getMatrix();
            case ROTATE_180:
                return rotate180Item.getMatrix();
            case ROTATE_270:
                return rotate270Item.getMatrix();
            default:
                throw new IllegalArgumentException("unknown imageRotateDegrees");
        }
    }

    @Override
    public TransitionStrategy getScaleToDismissPolicy(ImageRotation rotation) {
        // Uses the same rotation-adjusted fit-centre matrix that getMiniMatrix returns.
        return new ThresholdAlphaClosePolicy(RotationMatrices.getFitCenterMatrix(fitBaseItem.getMatrix(),
                fitCenterItem.getMatrix(), imageRect, rotation));
    }

    @Override
    public TransitionStrategy[] getPullToDismissPolicy() {
        // A fresh array with one FadeClosePolicy on each call.
        return new TransitionStrategy[]{new FadeClosePolicy()};
    }

    @Override
    public Matrix getNextMatrix(Matrix current, ImageRotation rotation) {
        final Matrix fitCenterMatrix = RotationMatrices.getFitCenterMatrix(fitBaseItem.getMatrix(),
                fitCenterItem.getMatrix(), imageRect, rotation);
        final Matrix cropCenterMatrix = RotationMatrices.getCropCenterMatrix(cropBaseItem.getMatrix(),
                cropCenterItem.getMatrix(), imageRect, rotation);
        final Matrix fullCenterMatrix = RotationMatrices.getFullCenterMatrix(fullItem.getMatrix(),
                fullCenterItem.getMatrix(), imageRect, rotation);

        float scale1 = MatrixUtils.scaleValue(fitCenterMatrix);
        float scale2 = MatrixUtils.scaleValue(cropCenterMatrix);
        float scale4 = MatrixUtils.scaleValue(fullCenterMatrix);

        final List<Pair<Float, Matrix>> matrixList = new ArrayList<>();
        matrixList.add(Pair.create(scale1, fitCenterMatrix));
        matrixList.add(Pair.create(scale2, cropCenterMatrix));
        // The full level is only a candidate when it is larger than fit, so it never becomes a
        // step below the minimum.
        if (scale4 > scale1) {
            matrixList.add(Pair.create(scale4, fullCenterMatrix));
        }

        // Collections.sort is stable, so candidates with equal scales keep insertion order: fit,
        // then crop, then full.
        Collections.sort(matrixList, new Comparator<Pair<Float, Matrix>>() {
            @Override
            public int compare(Pair<Float, Matrix> o1, Pair<Float, Matrix> o2) {
                if (o1.first > o2.first) {
                    return 1;
                }
                if (o1.first < o2.first) {
                    return -1;
                }
                return 0;
            }
        });

        final float scale = MatrixUtils.scaleValue(current);
        for (int i = 0; i < matrixList.size(); i++) {
            Pair<Float, Matrix> pair = matrixList.get(i);
            if (FloatCompare.isExactlyGreaterThan(pair.first, scale)) {
                return pair.second;
            }
        }
        // No candidate was larger, so the cycle returns to the smallest, which the list always
        // holds since fit and crop are added unconditionally.
        return matrixList.get(0).second;
    }

    @Override
    public Matrix getMiniMatrix(ImageRotation rotation) {
        return RotationMatrices.getFitCenterMatrix(fitBaseItem.getMatrix(),
                fitCenterItem.getMatrix(), imageRect, rotation);
    }

    @Override
    public Matrix getMaxMatrix(ImageRotation rotation) {
        final Matrix cropCenterMatrix = RotationMatrices.getCropCenterMatrix(cropBaseItem.getMatrix(),
                cropCenterItem.getMatrix(), imageRect, rotation);
        final Matrix fullCenterMatrix = RotationMatrices.getFullCenterMatrix(fullItem.getMatrix(),
                fullCenterItem.getMatrix(), imageRect, rotation);
        final float scale2 = MatrixUtils.scaleValue(cropCenterMatrix);
        final float scale4 = MatrixUtils.scaleValue(fullCenterMatrix);
        return scale2 >= scale4 ? cropCenterMatrix : fullCenterMatrix;
    }

    @Override
    public Matrix[] getSwipeToDismissMatrix(ImageRotation rotation) {
        return new Matrix[0];
    }
}
