/*
 * A Drawable that fills a given RectF with one solid color and reports the rect's rounded size as
 * its intrinsic size.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ColorRectDrawable extends Drawable {
    private final Paint paint = new Paint();
    /**
     * Kept by reference, so later changes to the caller's rect move the fill and change the
     * reported size.
     */
    private RectF rect;
    private int color = Color.TRANSPARENT;

    public ColorRectDrawable(int color, RectF rect) {
        this.color = color;
        paint.setColor(color);
        this.rect = rect;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draws in the rect's own coordinates; the drawable's bounds play no part.
        canvas.drawRect(rect, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // Adding 0.5 before the cast rounds to nearest for non-negative widths: 10.4 gives 10 and
        // 10.5 gives 11.
        return (int) (rect.width() + 0.5f);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (rect.height() + 0.5f);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
