/*
 * Static helpers that build matrices placing a source rectangle relative to a destination, plus a
 * rectangle for a drawable's intrinsic size.
 */
package com.alvabex.touchtileimageview.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RectMatrices {
    /**
     * 按比例放大srcRect，使其裁剪显示在dstRect内
     */
    public static Matrix rectToRectCenterCrop(RectF srcRect, RectF dstRect) {
        // The larger ratio makes src cover dst: src 100x50 and dst 200x200 give ratios 2 and 4, so
        // scale 4 yields 400x200, centered on dst.
        float scale = Math.max(dstRect.width() / srcRect.width(), dstRect.height() / srcRect.height());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, srcRect.centerX(), srcRect.centerY());
        matrix.postTranslate(dstRect.centerX() - srcRect.centerX(), dstRect.centerY() - srcRect.centerY());
        return matrix;
    }

    /**
     * 按比例放大srcRect，缩放到dstRect内部显示完全
     */
    public static Matrix rectToRectCenterFit(RectF srcRect, RectF dstRect) {
        // The smaller ratio keeps src inside dst: the same sizes give scale 2, so src becomes
        // 200x100, centered on dst.
        float scale = Math.min(dstRect.width() / srcRect.width(), dstRect.height() / srcRect.height());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, srcRect.centerX(), srcRect.centerY());
        matrix.postTranslate(dstRect.centerX() - srcRect.centerX(), dstRect.centerY() - srcRect.centerY());
        return matrix;
    }

    /**
     * 按最小scale，以原点为基准缩放
     */
    public static Matrix rectToRectTop(RectF srcRectF, RectF dstRectF) {
        float scale = Math.min(dstRectF.width() / srcRectF.width(), dstRectF.height() / srcRectF.height());
        Matrix m = new Matrix();
        // Scales about 0,0 with no translation, so a src at 0,0 stays at the top-left.
        m.setScale(scale, scale, 0, 0);
        return m;
    }


    /**
     * 获取一个矩形代表这个图片的尺寸
     */
    public static RectF rectFFromDrawable(Drawable fromDrawable) {
        // Drawables without an intrinsic size report -1, giving a rectangle with a negative edge.
        return new RectF(0, 0, fromDrawable.getIntrinsicWidth(), fromDrawable.getIntrinsicHeight());
    }
}
