/*
 * Scales and fades the image by the offset's absolute size as a share of the fixMapRect height, so
 * up and down gestures behave alike; baseScale is read once from the initial matrix.
 */
package com.alvabex.touchtileimageview.utils.closegesturepolicy;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.TouchImageView;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.MatrixUtils;
import com.alvabex.touchtileimageview.utils.TransitionStrategy;

/**
 * 根据纵向偏移缩放并淡化图片，偏移达到图片高度的 10% 时关闭图片
 */
public class ScaleFadeClosePolicy extends TransitionStrategy {

    private final static float UNIT_HEIGHT = 1f;
    private final static float UNIT_SCALE = 1f;

    private final static float CLOSE_RATIO = 0.10f; // 10%
    private float baseScale = 0f;

    public ScaleFadeClosePolicy(Matrix initMatrix) {
        super(initMatrix);

        baseScale = MatrixUtils.scaleValue(initMatrix);
    }

    @Override
    public float getScaleValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        final float value = Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
        // Offset -300 or 300 on height 1000 gives baseScale plus 30% of the gap to maxScale; at
        // one full height or more it is maxScale.
        return baseScale + (maxScale - baseScale) * value;
    }

    @Override
    public float getAlphaValue(float scale, float maxScale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        final float offsetDistance = fixMapRect.height() * UNIT_HEIGHT;
        // Alpha falls from 1 at zero offset to 0 at one full height: 300 gives 0.7.
        return UNIT_SCALE - Math.min(UNIT_SCALE, Math.abs(offset) / offsetDistance);
    }

    @Override
    public boolean canExit(TouchImageView imageView, float scale, RectF srcFixMapRect, RectF fixMapRect, float offset) {
        return FloatCompare.isGreaterThanEqual(Math.abs(offset), fixMapRect.height() * CLOSE_RATIO);
    }
}
