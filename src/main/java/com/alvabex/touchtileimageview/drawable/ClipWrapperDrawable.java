/*
 * Wraps another Drawable and forwards size, bounds, alpha, color filter and opacity to it. It
 * draws the wrapped drawable inside an optional clip: a rounded-rectangle path from API 18, a
 * plain rectangle below that. Clip edges are set as fractions of the intrinsic size and the corner
 * radius as a fraction of half the clip size. The wrapper registers itself as the wrapped
 * drawable's callback and relays redraw and scheduling requests with itself as the source.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClipWrapperDrawable<T extends Drawable> extends Drawable implements Drawable.Callback {


    private T wrapped;
    /**
     * Fraction of intrinsic width or height trimmed from each edge; 0 trims nothing.
     */
    private float clipLeft = 0;
    private float clipTop = 0;
    private float clipRight = 0;
    private float clipBottom = 0;
    private final RectF clipRect = new RectF();
    /**
     * 0 gives square corners; 1 gives radii of half the clip width and height, an ellipse.
     */
    private float radiusPercent = 0;

    /**
     * 原始bounds
     */
    private final RectF boundsRect = new RectF();

    private final Path clipPath = new Path();

    /**
     * On a given device updateClip only ever sets one of these, and draw checks the path first.
     */
    private boolean clipPathEnabled = false;
    private boolean clipRectEnabled = false;

    public ClipWrapperDrawable(T drawable) {
        wrapped = drawable;
        // Routes the wrapped drawable's invalidations through this wrapper.
        drawable.setCallback(this);
    }

    public T getWrapDrawable() {
        return wrapped;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        if (wrapped != null) {
            // Saving and restoring only while clipping keeps the clip from affecting later drawing
            // on the same canvas.
            boolean needSaveAndRestore = clipPathEnabled || clipRectEnabled;
            if (needSaveAndRestore) {
                canvas.save();
            }
            if (clipPathEnabled) {
                canvas.clipPath(clipPath);
            } else if (clipRectEnabled) {
                canvas.clipRect(clipRect);
            }
            wrapped.draw(canvas);
            if (needSaveAndRestore) {
                canvas.restore();
            }
        }
    }


    @Override
    public int getIntrinsicWidth() {
        return wrapped != null ? wrapped.getIntrinsicWidth() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped != null ? wrapped.getIntrinsicHeight() : super.getIntrinsicHeight();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // This drawable and the wrapped one get identical bounds.
        super.setBounds(left, top, right, bottom);
        if (wrapped != null) {
            wrapped.setBounds(left, top, right, bottom);
        }
        boundsRect.set(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        if (wrapped != null) {
            wrapped.setBounds(bounds);
        }
        boundsRect.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrapped != null) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (null != wrapped) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return wrapped != null ? wrapped.getOpacity() : PixelFormat.OPAQUE;
    }

    /**
     * Example: with an intrinsic size of 200x100, left 0.1 and right 0.25 give clip x from 20 to
     * 150.
     */
    public void setClipPercent(float left, float top, float right, float bottom) {
        clipLeft = left;
        clipTop = top;
        clipRight = right;
        clipBottom = bottom;
        updateClip();
    }

    public void setRadiusPercent(float radiusPercent) {
        this.radiusPercent = radiusPercent;
        updateClip();
    }

    private void updateClip() {
        // With every edge and the radius at 0, clipping is turned off entirely.
        boolean needClip = clipLeft > 0 || clipTop > 0 || clipRight > 0 || clipBottom > 0;
        needClip |= radiusPercent > 0;
        if (!needClip) {
            clipPathEnabled = false;
            clipRectEnabled = false;
            invalidateSelf();
            return;
        }
        // Computed from the intrinsic size, not the bounds; the int casts truncate toward zero.
        int left = (int) (getIntrinsicWidth() * clipLeft);
        int top = (int) (getIntrinsicHeight() * clipTop);
        int right = (int) (getIntrinsicWidth() - getIntrinsicWidth() * clipRight);
        int bottom = (int) (getIntrinsicHeight() - getIntrinsicHeight() * clipBottom);
        clipRect.set(left, top, right, bottom);
        // Below API 18 the radius is ignored and only the rectangle clip is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // rewind clears the previous shape while reusing the path's storage.
            clipPath.rewind();
            // Example: a 150x80 clip with radius 0.5 gives corner radii of 37.5 and 20.
            clipPath.addRoundRect(clipRect, clipRect.width() / 2 * radiusPercent, clipRect.height() / 2 * radiusPercent, Path.Direction.CCW);
            clipPathEnabled = true;
        } else {
            clipRectEnabled = true;
        }

        invalidateSelf();
    }


    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Passes this wrapper rather than the wrapped drawable, so the host redraws the wrapper.
        Drawable.Callback callback = getCallback();
        if (null != callback) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        Drawable.Callback callback = getCallback();
        if (null != callback) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        Drawable.Callback callback = getCallback();
        if (null != callback) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
