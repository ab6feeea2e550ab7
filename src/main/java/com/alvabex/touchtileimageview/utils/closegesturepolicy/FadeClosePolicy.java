/*
 * Scales and fades the image by the size of the vertical offset in either direction, as a share of
 * the fixMapRect height capped at one height; the starting matrix and its scale arrive through
 * isSupport instead of the constructor.
 */
package com.alvabex.touchtileimageview.utils.closegesturepolicy;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.TouchImageView;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.MatrixUtils;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;

/**
 * 根据纵向偏移缩放并淡化图片，偏移达到图片高度的 10% 时关闭图片（初始矩阵由 isSupport 设置）
 */
public class FadeClosePolicy extends TransitionStrategy {

    private final static float UNIT_HEIGHT = 1f;
    private final static float UNIT_SCALE = 1f;

    private final static float CLOSE_RATIO = 0.10f; // 10%
    private float baseScale = 0f;

    public FadeClosePolicy() {
        super(null);
    }

    @Override
    public boolean isSupport(Matrix initMatrix) {
        // Until this runs baseScale stays 0, so scale values computed earlier start from 0 instead
        // of the image's scale.
        this.matrix = initMatrix;
        baseScale = MatrixUtils.scaleValue(this.matrix);
        // Accepts every matrix.
        return true;
    }

    @Override
    public float getScaleValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        final float value = Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
        // Offset 500 on height 1000 gives a value halfway between baseScale and maxScale.
        return baseScale + (maxScale - baseScale) * value;
    }

    @Override
    public float getAlphaValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        return UNIT_SCALE - Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
    }

    @Override
    public boolean canExit(TouchImageView imageView, float scale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        // Offsets of +100 or -100 on a 1000-high rect both allow exit.
        return FloatCompare.isGreaterThanEqual(Math.abs(offset), fixMapRect.height() * CLOSE_RATIO);
    }
}
