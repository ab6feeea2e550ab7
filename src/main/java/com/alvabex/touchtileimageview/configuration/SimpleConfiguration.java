/*
 * Computes candidate transformation matrices for an image inside a view: fit, crop and full
 * layouts, each with a 90-degree rotated variant that RotationMatrices selects by the rotation
 * passed to each getter. updateConfiguration must run first, because every other method reads the
 * providers it builds. fixFullSize rewrites the full-size matrices from unchanged copies, and
 * getNextMatrix steps through the layouts by scale for stepwise zooming. The fit-center matrix
 * serves as the default, the minimum, the swipe target and the base of the scale-to-dismiss
 * policy.
 */
package com.alvabex.touchtileimageview.configuration;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.core.util.Pair;

import com.alvabex.touchtileimageview.ImageRotation;
import com.alvabex.touchtileimageview.matrixitem.CenterCropMatrix;
import com.alvabex.touchtileimageview.matrixitem.CenterFitMatrix;
import com.alvabex.touchtileimageview.matrixitem.MatrixProvider;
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

/**
 * A configuration whose default and minimum layout is always the fit-center matrix
 *
 */
public class SimpleConfiguration implements MatrixConfiguration {

    protected MatrixProvider fitItem;
    protected MatrixProvider cropItem;
    /**
     * Built the same way as fullItem but never rewritten, so fixFullSize always rescales from the
     * original full-size layout instead of compounding earlier rescales.
     */
    protected MatrixProvider fillItem;
    protected MatrixProvider fullItem;
    protected MatrixProvider fitCenter90Item;
    protected MatrixProvider cropCenter90Item;
    protected MatrixProvider fullCenter90Item;
    /**
     * Unchanged twin of fullCenter90Item, playing the same role for the rotated layout that
     * fillItem plays for the upright one.
     */
    protected MatrixProvider fullCenter90Copy;

    /**
     * Own copy of the image bounds; its center is the pivot in fixFullSize, and it is passed to
     * every RotationMatrices call.
     */
    protected RectF imageRect;

    public SimpleConfiguration() {
    }

    @Override
    public void updateConfiguration(RectF viewRect, RectF imageRect) {
        // Copied so later changes to the caller's rect do not move the pivot or the rotation
        // input.
        this.imageRect = new RectF(imageRect);

        fitItem = new CenterFitMatrix(viewRect, imageRect);
        cropItem = new CenterCropMatrix(viewRect, imageRect);
        fullItem = new TranslateOnlyMatrix(viewRect, imageRect);
        fillItem = new TranslateOnlyMatrix(viewRect, imageRect);

        fitCenter90Item = RotationMatrices.fitCenter90(viewRect, imageRect);
        cropCenter90Item = RotationMatrices.cropCenter90(viewRect, imageRect);
        fullCenter90Item = RotationMatrices.fullCenter90(viewRect, imageRect);
        fullCenter90Copy = RotationMatrices.fullCenter90(viewRect, imageRect);
    }

    /**
     * Rescales the full-size matrices by the inverse of the given matrix's scale.
     *
     * @param currentMatrix current matrix
     */
    @Override
    public void fixFullSize(Matrix currentMatrix) {

        // Inverse of the current scale; for example, a current scale of 2 gives 0.5, so the
        // full-size matrices shrink by half around the image center.
        float currentScale = 1 / MatrixUtils.scaleValue(currentMatrix);
        // Starting from fillItem on each call means two calls with the same matrix give the same
        // result.
        Matrix newMatrix = new Matrix(fillItem.getMatrix());
        newMatrix.preScale(currentScale, currentScale, imageRect.centerX(), imageRect.centerY());
        // Writes into the provider's own matrix, so later getters see the rescaled full layout.
        fullItem.getMatrix().set(newMatrix);

        newMatrix = new Matrix(fullCenter90Copy.getMatrix());
        newMatrix.preScale(currentScale, currentScale, imageRect.centerX(), imageRect.centerY());
        fullCenter90Item.getMatrix().set(newMatrix);
    }

    @Override
    public Matrix getDefaultMatrix(ImageRotation rotationDegree) {
        return RotationMatrices.getFitCenterMatrix(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree);
    }

    @Override
    public Matrix[] getSwipeToDismissMatrix(ImageRotation rotationDegree) {
        return new Matrix[]{RotationMatrices.getFitCenterMatrix(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree)};
    }

    @Override
    public TransitionStrategy getScaleToDismissPolicy(ImageRotation rotationDegree) {
        // A new policy is built on each call, around the fit matrix for the given rotation.
        return new ThresholdAlphaClosePolicy(RotationMatrices.getFitCenterMatrix(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree));
    }

    @Override
    public TransitionStrategy[] getPullToDismissPolicy() {
        return new TransitionStrategy[]{new FadeClosePolicy()};
    }

    @Override
    public Matrix getNextMatrix(Matrix currentMatrix, ImageRotation rotationDegree) {
        Matrix fitMatrix = RotationMatrices.getFitCenterMatrix(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix cropMatrix = RotationMatrices.getCropCenterMatrix(cropItem.getMatrix(), cropCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix fullMatrix = RotationMatrices.getFullCenterMatrix(fullItem.getMatrix(), fullCenter90Item.getMatrix(), imageRect, rotationDegree);

        float fitMinScale = MatrixUtils.scaleValue(fitMatrix);
        float cropMinScale = MatrixUtils.scaleValue(cropMatrix);
        float fullMinScale = MatrixUtils.scaleValue(fullMatrix);

        List<Pair<Float, Matrix>> sortedList = new ArrayList<>();

        sortedList.add(Pair.create(fitMinScale, fitMatrix));
        sortedList.add(Pair.create(cropMinScale, cropMatrix));
        // Full is offered only when its scale is above fit; for example, with fit 0.5, full 0.4
        // and crop 1.2, the cycle has only fit and crop.
        if (fullMinScale > fitMinScale) {
            sortedList.add(Pair.create(fullMinScale, fullMatrix));
        }

        // from minimum to maximum
        Collections.sort(sortedList, new Comparator<Pair<Float, Matrix>>() {

            // Ascending by scale; Collections.sort is stable, so equal scales keep the insertion
            // order fit, crop, full.
            @Override
            public int compare(Pair<Float, Matrix> o1, Pair<Float, Matrix> o2) {

                if (o1.first > o2.first) {
                    return 1;
                } else if (o1.first < o2.first) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });


        float scale = MatrixUtils.scaleValue(currentMatrix);

        // Returns the first level strictly above the current scale; for example, with sorted fit
        // 0.5, full 1.0, crop 1.2 and a current scale of 1.0, it returns crop.
        for (int i = 0; i < sortedList.size(); i++) {
            Pair<Float, Matrix> pair = sortedList.get(i);
            if (FloatCompare.isExactlyGreaterThan(pair.first, scale)) { // isExactlyGreaterThan() is used to exclude equal values
                return pair.second;
            }
        }

        // When the current scale is at or above every level, the cycle wraps to the entry with the
        // lowest scale.
        return sortedList.get(0).second;
    }

    @Override
    public Matrix getMiniMatrix(ImageRotation rotationDegree) {
        return RotationMatrices.getFitCenterMatrix(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree);
    }

    @Override
    public Matrix getMaxMatrix(ImageRotation rotationDegree) {
        Matrix cropMatrix = RotationMatrices.getCropCenterMatrix(cropItem.getMatrix(), cropCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix fullMatrix = RotationMatrices.getFullCenterMatrix(fullItem.getMatrix(), fullCenter90Item.getMatrix(), imageRect, rotationDegree);
        float cropMaxScale = MatrixUtils.scaleValue(cropMatrix);

        float fullMaxScale = MatrixUtils.scaleValue(fullMatrix);

        // On equal scales the crop matrix is returned.
        return cropMaxScale >= fullMaxScale ? cropMatrix : fullMatrix;
    }

}
