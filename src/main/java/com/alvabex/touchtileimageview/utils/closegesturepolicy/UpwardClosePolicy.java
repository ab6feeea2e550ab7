/*
 * Builds scale and alpha for a close gesture from how far a positive offset has gone as a share of
 * the fixMapRect height, capped at one full height; zero or negative offsets keep the starting
 * scale and full opacity.
 */
package com.alvabex.touchtileimageview.utils.closegesturepolicy;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.TouchImageView;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.MatrixUtils;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;

/**
 * 仅在偏移为正时缩放并淡化图片，正向偏移达到图片高度的 10% 时关闭图片
 */
public class UpwardClosePolicy extends TransitionStrategy {

    private final static float UNIT_HEIGHT = 1f;
    private final static float UNIT_SCALE = 1f;

    private final static float CLOSE_RATIO = 0.10f; // 10%
    private float baseScale;

    public UpwardClosePolicy(Matrix initMatrix) {
        super(initMatrix);
        baseScale = MatrixUtils.scaleValue(initMatrix);
    }

    @Override
    public float getScaleValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        if (offset <= 0) {
            return baseScale;
        }

        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        final float value = Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
        // Height 1000, offset 250, baseScale 1, maxScale 0.5 gives 1 + (0.5 - 1) * 0.25 = 0.875;
        // offsets of 1000 or more give maxScale.
        return baseScale + (maxScale - baseScale) * value;
    }

    @Override
    public float getAlphaValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        if (offset <= 0) {
            return 1;
        }

        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        // Offset 250 on height 1000 gives 0.75; 1000 or more gives 0.
        return UNIT_SCALE - Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
    }

    @Override
    public float getMinScaleValue(RectF srcFixMapRect, RectF fixMapRect) {
        return baseScale / 2f;
    }

    @Override
    public boolean canExit(TouchImageView imageView, float scale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        // With height 1000, exit needs an offset of 100 or more.
        return FloatCompare.isGreaterThanEqual(offset, fixMapRect.height() * CLOSE_RATIO);
    }
}
