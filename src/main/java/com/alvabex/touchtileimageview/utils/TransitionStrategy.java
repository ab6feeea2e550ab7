/*
 * Base for strategies keyed by a matrix: isSupport reports whether a display matrix matches the
 * stored one via MatrixUtils.isEqual, and subclasses supply the alpha value.
 */
package com.alvabex.touchtileimageview.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.TouchImageView;

public abstract class TransitionStrategy {
    public Matrix matrix;

    public TransitionStrategy(Matrix matrix) {
        this.matrix = matrix;
    }

    public abstract float getAlphaValue(float scale, float minScaleValue, RectF imageBound, RectF originBound, float alphaTransparentOffset);

    public boolean isSupport(Matrix displayMatrix) {
        return MatrixUtils.isEqual(matrix, displayMatrix);
    }

    /**
     * By default a strategy never allows exit, returns scale 1 and a minimum scale of -1, unless a
     * subclass overrides these.
     */
    public boolean canExit(TouchImageView touchImageView, float normalizedScale, RectF imageBound, RectF originBound, float alphaTransparentOffet) {
        return false;
    }

    public float getScaleValue(float scale, float minScaleValue, RectF imageBound, RectF originBound, float alphaTransparentOffset) {
        return 1f;
    }

    public float getMinScaleValue(RectF imageBound, RectF originBound) {
        return -1f;
    }
}
