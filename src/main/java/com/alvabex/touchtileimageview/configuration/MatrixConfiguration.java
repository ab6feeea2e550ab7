package com.alvabex.touchtileimageview.configuration;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.ImageRotation;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;

/**
 * Interface for different kind of matrix calculation
 * Different configurations could implement their own layout which may have different number of layouts and transitions.
 *
 */
public interface MatrixConfiguration {

    /**
     * You should call this method to update the configuration after the view initialized
     * @param viewRect current view size
     * @param imageRect current image size
     */
    void updateConfiguration(RectF viewRect, RectF imageRect);

    /**
     * Updates the full-size matrices according to the scale of the given matrix
     *
     * @param currentMatrix current matrix
     */
    void fixFullSize(Matrix currentMatrix);

    /**
     * get default matrix of the current image rotation
     * @param rotationDegree current rotation degree
     * @return default matrix for current degree
     */
    Matrix getDefaultMatrix(ImageRotation rotationDegree);

    /**
     * Matrices for swipe to dismiss
     */
    Matrix[] getSwipeToDismissMatrix(ImageRotation rotationDegree);

    /**
     * An implementation may return null when it has no scale-to-dismiss policy, as
     * DefaultConfiguration does, so callers must handle null.
     */
    TransitionStrategy getScaleToDismissPolicy(ImageRotation rotationDegree);

    /**
     * Policies used when the image is pulled to dismiss
     */
    TransitionStrategy[] getPullToDismissPolicy();

    /**
     * get next matrix based on the current matrix and rotation degree
     * @param currentMatrix the current matrix
     * @param rotationDegree rotation degree
     */
    Matrix getNextMatrix(Matrix currentMatrix, ImageRotation rotationDegree);

    /**
     * Mini means the smallest possible value for the current matrix
     */
    Matrix getMiniMatrix(ImageRotation rotationDegree);

    /**
     * get the matrix with the maximum scale value for the current configuration
     */
    Matrix getMaxMatrix(ImageRotation rotationDegree);
}
