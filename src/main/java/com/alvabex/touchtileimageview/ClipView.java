/*
 * Draws subclass content through an optional clip that can animate between a given start rectangle
 * and the full view bounds. getClipAnimator stores the start rect, visible rect and corner radius.
 * Its animator passes each fraction to computeAnimation, which interpolates toward the view bounds
 * and hands the result to setClipRect. setClipRect sets the shapes and flags that onDraw reads,
 * and switches clipping off once every value matches the full view with zero radius. The view
 * bounds are only known after onSizeChanged, so animation frames before that have no effect.
 */
package com.alvabex.touchtileimageview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alvabex.touchtileimageview.utils.RectEvaluator;

abstract class ClipView extends View {

    /**
     * Inner clip rectangle, and also the bounds the rounded path is built from.
     */
    private final RectF mClipRect = new RectF();
    private final Path mClipPath = new Path();
    /**
     * Outer clip, applied only when it differs from mClipRect, since an equal outer clip would cut
     * nothing more.
     */
    private final RectF mVisibleClipRect = new RectF();
    private boolean mUseClipRect = false;
    private boolean mUseClipPath = false;
    private boolean mUseVisibleClipRect = false;

    /**
     * Full view bounds in local coordinates: the end state of every clip animation, and the value
     * that means no clipping is needed.
     */
    private final Rect mViewRect = new Rect();

    private final RectEvaluator mFromEvaluator = new RectEvaluator(new Rect());
    private final RectEvaluator mVisibleEvaluator = new RectEvaluator(new Rect());

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The visible clip is applied outermost and the path or rect clip narrows it further. Both
        // path and rect can be on; the path is then checked first and wins.
        if (mUseVisibleClipRect) {
            canvas.save();
            canvas.clipRect(mVisibleClipRect);

            if (mUseClipPath) {
                canvas.save();
                canvas.clipPath(mClipPath);
                drawContent(canvas);
                canvas.restore();
            } else if (mUseClipRect) {
                canvas.save();
                canvas.clipRect(mClipRect);
                drawContent(canvas);
                canvas.restore();
            } else {
                drawContent(canvas);
            }

            canvas.restore();
        } else if (mUseClipPath) {
            canvas.save();
            canvas.clipPath(mClipPath);
            drawContent(canvas);
            canvas.restore();
        } else if (mUseClipRect) {
            canvas.save();
            canvas.clipRect(mClipRect);
            drawContent(canvas);
            canvas.restore();
        } else {
            drawContent(canvas);
        }
    }

    /**
     * Subclasses draw here instead of in onDraw, which is final so the clip is always applied
     * around this call.
     */
    protected abstract void drawContent(Canvas canvas);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept in sync with the size so computeAnimation interpolates toward the current bounds
        // and setClipRect can tell when clipping is no longer needed.
        mViewRect.set(0, 0, getWidth(), getHeight());
    }

    private void setClipRect(Rect rect, Rect visibleRect, float radius) {
        if (!rect.equals(mViewRect) || !visibleRect.equals(mViewRect) || radius != 0) {
            mClipRect.set(rect);
            // On older API levels a positive radius falls back to the plain rectangle clip, so the
            // corners stay square.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && radius > 0) {
                mClipPath.rewind();
                mClipPath.addRoundRect(mClipRect, radius, radius, Path.Direction.CCW);
                mUseClipPath = true;
            } else {
                mUseClipPath = false;
                mUseClipRect = true;
            }

            mVisibleClipRect.set(visibleRect);
            // Compared after mClipRect is set, so a visible rect equal to the inner clip skips the
            // extra save and clip in onDraw.
            mUseVisibleClipRect = !mVisibleClipRect.equals(mClipRect);
            invalidate();
        } else {
            // Rect, visible rect and view bounds all match at zero radius, so every clip is
            // dropped and onDraw draws the content unclipped.
            mUseClipRect = false;
            mUseClipPath = false;
            mUseVisibleClipRect = false;
        }
    }

    private Rect mFromRect;
    private Rect mVisibleFromRect;
    private float mRadius;

    private void computeAnimation(float fraction) {
        // Frames are ignored until getClipAnimator has stored the start rects and the view has a
        // non-empty size.
        if (mFromRect == null || mVisibleFromRect == null || mViewRect.isEmpty()) {
            return;
        }

        Rect currentRect = mFromEvaluator.evaluate(fraction, mFromRect, mViewRect);
        Rect currentVisibleRect = mVisibleEvaluator.evaluate(fraction, mVisibleFromRect, mViewRect);
        // The radius shrinks linearly to zero; for example, radius 20 at fraction 0.25 gives 15,
        // and at 1 the clip is the full view with square corners.
        float currentRadius = mRadius * (1 - fraction);

        setClipRect(currentRect, currentVisibleRect, currentRadius);
    }

    Animator getClipAnimator(Rect fromRect, Rect visibleFromRect, float radius, final boolean reverse) {

        // Copies keep later changes to the caller's rects out of the animation, but calling again
        // replaces the state that any earlier animator still reads.
        mFromRect = new Rect(fromRect);
        mVisibleFromRect = new Rect(visibleFromRect);
        mRadius = radius;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // With reverse set, fraction f is fed as 1 - f, so the clip runs from the full
                // view back to the start rect.
                computeAnimation(reverse ? 1 - fraction : fraction);
            }
        });

        // Returned unstarted with default timing; the caller sets the duration and starts it.
        return animator;
    }
}
