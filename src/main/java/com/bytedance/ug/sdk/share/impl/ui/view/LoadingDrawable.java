package com.bytedance.ug.sdk.share.impl.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Turns a drawable round, one turn a second, while it is running.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1000;
    private final Drawable drawable;
    private long startTime;
    private boolean running;

    public LoadingDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Angle comes from the time since start: 2350 ms gives 350 ms into the turn, which is 126
        // degrees. A stopped drawable draws upright.
        float degrees = running ? (SystemClock.uptimeMillis() - startTime) % TURN_MS * 360f / TURN_MS : 0f;
        // Save and restore keep the rotation from reaching later drawing on the same canvas.
        canvas.save();
        canvas.rotate(degrees, bounds.exactCenterX(), bounds.exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
        // Each frame asks for the next, so it keeps spinning as long as running is true.
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // A second start keeps the first start time, so the turn does not jump.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        // The next draw, if any, shows it upright and asks for no further frames.
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
