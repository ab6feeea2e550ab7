/*
 * Fades the image by its current scale against the initial matrix's scale, kept in the maxScale
 * field with half of it in midScale.
 */
package com.alvabex.touchtileimageview.utils.closegesturepolicy;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.TouchImageView;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.MatrixUtils;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;

/**
 * 缩放值不大于初始缩放的一半（或给定的最大缩放）时图片完全透明；
 * 手势结束时，缩放值不超过初始缩放的 80% 才会关闭图片
 */
public class ThresholdAlphaClosePolicy extends TransitionStrategy {

    private final static float HALF = 0.5f;

    private float maxScale;
    private float midScale;

    public ThresholdAlphaClosePolicy(Matrix initMatrix) {
        super(initMatrix);
        maxScale = MatrixUtils.scaleValue(initMatrix);
        midScale = maxScale * HALF;
    }

    @Override
    public float getAlphaValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        // The maxScale parameter hides the field; the check against this.maxScale below uses the
        // field. With initial scale 2 and parameter 0.5, expectScale is 1: scale 0.8 gives 0, 1.5
        // gives 0.5, above 2 gives 1.
        final float expectScale = Math.max(midScale, maxScale);
        if (FloatCompare.isExactlyLessThanEqual(scale, expectScale)) {
            return 0;
        }

        if (FloatCompare.isExactlyGreaterThan(scale, this.maxScale)) {
            return 1;
        }

        return Math.abs((scale - expectScale) / expectScale);
    }

    @Override
    public boolean canExit(TouchImageView imageView, float scale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        // Reads the inherited matrix, so scale 2 there gives an exit threshold of 1.6.
        final float finalScaleValue = MatrixUtils.scaleValue(matrix) * 0.8f;  // 80%
        return FloatCompare.isExactlyLessThanEqual(scale, finalScaleValue);
    }
}
