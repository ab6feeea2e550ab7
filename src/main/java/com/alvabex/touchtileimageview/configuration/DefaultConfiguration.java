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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A matrix configuration with fit, crop and full layouts, each also in a rotated form.
 */
public class DefaultConfiguration implements MatrixConfiguration {

    protected MatrixProvider fitItem;
    protected MatrixProvider cropItem;
    /**
     * fillItem and fullCenter90FillItem stay unscaled as the base for fixFullSize; only fullItem
     * and fullCenter90Item are rescaled.
     */
    protected MatrixProvider fillItem;
    protected MatrixProvider fullItem;
    protected MatrixProvider rotatedItem;
    protected MatrixProvider fitCenter90Item;
    protected MatrixProvider cropCenter90Item;
    protected MatrixProvider fullCenter90Item;
    protected MatrixProvider fullCenter90FillItem;

    protected MatrixProvider defaultItem;
    protected RectF imageRect;

    public DefaultConfiguration() {
    }

    /**
     * @param viewRect the current visible area
     * @param imageRect the current image area
     */
    @Override
    public void updateConfiguration(RectF viewRect, RectF imageRect) {
        // This is a copy, so a later change to the caller's rect does not shift the pivot used by
        // fixFullSize and the rotation helpers.
        this.imageRect = new RectF(imageRect);

        fitItem = new CenterFitMatrix(viewRect, imageRect);
        cropItem = new CenterCropMatrix(viewRect, imageRect);
        fullItem = new TranslateOnlyMatrix(viewRect, imageRect);
        fillItem = new TranslateOnlyMatrix(viewRect, imageRect);

        // If the image fits unscaled, the default is the translate-only layout; otherwise it is
        // fit. A 400x300 image in a 1080x1920 view gets full.
        if (imageRect.width() <= viewRect.width() && imageRect.height() <= viewRect.height()) {
            defaultItem = fullItem;
        } else {
            defaultItem = fitItem;
        }

        fitCenter90Item = RotationMatrices.fitCenter90(viewRect, imageRect);
        cropCenter90Item = RotationMatrices.cropCenter90(viewRect, imageRect);
        fullCenter90Item = RotationMatrices.fullCenter90(viewRect, imageRect);
        fullCenter90FillItem = RotationMatrices.fullCenter90(viewRect, imageRect);

        // The same test with width and height swapped, because a 90 degree turn swaps the image's
        // sides.
        if (imageRect.width() <= viewRect.height() && imageRect.height() <= viewRect.width()) {
            rotatedItem = fullCenter90Item;
        } else {
            rotatedItem = fitCenter90Item;
        }
    }

    /**
     * Rescales the full-size matrices by the inverse of the given matrix's scale.
     *
     * @param currentMatrix current matrix
     */
    @Override
    public void fixFullSize(Matrix currentMatrix) {

        // currentMatrix must have a nonzero scale. A current scale of 2 shrinks the full layouts
        // by 0.5 about the image centre.
        float currentScale = 1 / MatrixUtils.scaleValue(currentMatrix);
        // Starting from the unscaled copy each time keeps repeated calls from compounding the
        // scale.
        Matrix newMatrix = new Matrix(fillItem.getMatrix());
        newMatrix.preScale(currentScale, currentScale, imageRect.centerX(), imageRect.centerY());
        fullItem.getMatrix().set(newMatrix);

        newMatrix = new Matrix(fullCenter90FillItem.getMatrix());
        newMatrix.preScale(currentScale, currentScale, imageRect.centerX(), imageRect.centerY());
        fullCenter90Item.getMatrix().set(newMatrix);
    }

    /**
     * Default layout
     * @param rotationDegree the degree of rotation
     */
    @Override
    public Matrix getDefaultMatrix(ImageRotation rotationDegree) {
        return RotationMatrices.getMatrixByDegree(defaultItem.getMatrix(), rotatedItem.getMatrix(), imageRect, rotationDegree);
    }

    /**
     * The matrices for swipe to dismiss
     * @param rotationDegree the degree of rotation
     */
    @Override
    public Matrix[] getSwipeToDismissMatrix(ImageRotation rotationDegree) {
        return new Matrix[]{RotationMatrices.getMatrixByDegree(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree)};
    }

    /**
     * The policies used when the image is pulled to dismiss
     */
    @Override
    public TransitionStrategy[] getPullToDismissPolicy() {
        return new TransitionStrategy[]{new FadeClosePolicy()};
    }

    @Override
    public TransitionStrategy getScaleToDismissPolicy(ImageRotation rotationDegree) {
        // There is no scale-to-dismiss policy here, so callers get null.
        return null;
    }

    /**
     * The next zoom level among fit, crop and full: the smallest one larger than the current scale,
     * or the smallest of all if none is larger
     * @param currentMatrix current matrix
     * @param rotationDegree the degree of rotation
     */
    @Override
    public Matrix getNextMatrix(Matrix currentMatrix, ImageRotation rotationDegree) {
        Matrix fitMatrix = RotationMatrices.getMatrixByDegree(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix cropMatrix = RotationMatrices.getMatrixByDegree(cropItem.getMatrix(), cropCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix fullMatrix = RotationMatrices.getMatrixByDegree(fullItem.getMatrix(), fullCenter90Item.getMatrix(), imageRect, rotationDegree);

        float fitMinScale = MatrixUtils.scaleValue(fitMatrix);
        float cropMinScale = MatrixUtils.scaleValue(cropMatrix);
        float fullMinScale = MatrixUtils.scaleValue(fullMatrix);

        List<Pair<Float, Matrix>> sortedList = new ArrayList<>();

        sortedList.add(Pair.create(fitMinScale, fitMatrix));
        sortedList.add(Pair.create(cropMinScale, cropMatrix));
        sortedList.add(Pair.create(fullMinScale, fullMatrix));

        // from minimum to maximum
        Collections.sort(sortedList, new Comparator<Pair<Float, Matrix>>() {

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

        for (int i = 0; i < sortedList.size(); i++) {
            Pair<Float, Matrix> pair = sortedList.get(i);
            // Only scales strictly larger than the current one count. With fit 0.5, full 1.0, crop
            // 1.2 and a current scale of 1.0, the result is crop.
            if (FloatCompare.isExactlyGreaterThan(pair.first, scale)) { // isExactlyGreaterThan() is used to exclude equal values
                return pair.second;
            }
        }

        // Nothing is larger, so the cycle wraps to the smallest. In the example above, a current
        // scale of 1.2 returns fit.
        return sortedList.get(0).second;
    }

    /**
     * Mini means the smaller of the fit and full matrices
     *
     * @param rotationDegree rotation degree
     */
    @Override
    public Matrix getMiniMatrix(ImageRotation rotationDegree) {
        Matrix fitMatrix = RotationMatrices.getMatrixByDegree(fitItem.getMatrix(), fitCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix fullMatrix = RotationMatrices.getMatrixByDegree(fullItem.getMatrix(), fullCenter90Item.getMatrix(), imageRect, rotationDegree);

        float fitMinScale = MatrixUtils.scaleValue(fitMatrix);
        float fullMinScale = MatrixUtils.scaleValue(fullMatrix);

        // On equal scales, fit is returned.
        return fitMinScale <= fullMinScale ? fitMatrix : fullMatrix;
    }

    /**
     * get the matrix with the maximum scale value for the current configuration
     */
    @Override
    public Matrix getMaxMatrix(ImageRotation rotationDegree) {
        Matrix cropMatrix = RotationMatrices.getMatrixByDegree(cropItem.getMatrix(), cropCenter90Item.getMatrix(), imageRect, rotationDegree);
        Matrix fullMatrix = RotationMatrices.getMatrixByDegree(fullItem.getMatrix(), fullCenter90Item.getMatrix(), imageRect, rotationDegree);

        float cropMaxScale = MatrixUtils.scaleValue(cropMatrix);
        float fullMaxScale = MatrixUtils.scaleValue(fullMatrix);

        // On equal scales, crop is returned.
        return cropMaxScale >= fullMaxScale ? cropMatrix : fullMatrix;
    }

}
