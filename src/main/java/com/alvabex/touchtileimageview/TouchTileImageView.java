/*
 * The touch tile image view library's image view (com.alvabex.touchtileimageview,
 * not served by a registry): shows a preview drawable, then the full image read from
 * its source file; taps, long presses and pulling down (to dismiss) go to the callback. The whole
 * image is decoded at once (no tiles, no zoom).
 */
package com.alvabex.touchtileimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class TouchTileImageView extends ImageView {
    private static final float EXIT_FRACTION = 0.25f;

    private l callback;
    private j pullDownStyle = j.None;
    private float aspectRatio;
    private float downY;
    private boolean dragging;

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick();
            }
        });
        setOnLongClickListener(v -> {
            if (callback != null) {
                callback.onLongClick();
            }
            return callback != null;
        });
    }

    public void setCallback(l callback) {
        this.callback = callback;
    }

    /** Decoding runs on one thread here either way. */
    public void setMultiThreadDecodeEnabled(boolean enabled) {
    }

    /** Edges don't bounce here (no zoom). */
    public void setBounceEdgeEffect(boolean enabled) {
    }

    /** Scale doesn't bounce here (no zoom). */
    public void setBounceScaleEffect(boolean enabled) {
    }

    /** Flings don't bounce here (no zoom). */
    public void setBounceFlingEffect(boolean enabled) {
    }

    /**
     * Width / height of the image; the view keeps it when its height is not fixed.
     */
    public void setImageAspectRatio(float ratio) {
        this.aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
        }
    }

    /**
     * Shows the preview until the full image is read.
     */
    public void addImageDrawable(Drawable drawable) {
        setImageDrawable(drawable);
    }

    public void setPullDownToDismissStyle(j style) {
        this.pullDownStyle = style == null ? j.None : style;
    }

    /**
     * Reads the full image off the main thread and shows it; an unreadable file keeps the preview.
     */
    public void setImageFile(h source) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = source.getInputStream()) {
                if (in != null) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception ignored) {
                // keeps the preview
            } finally {
                source.release();
            }
            Bitmap decoded = bitmap;
            if (decoded != null) {
                main.post(() -> setImageBitmap(decoded));
            }
        }, "TouchTileImageView").start();
    }

    /**
     * Fades the image out, then runs end; target is where the image would fly to (unused here).
     */
    public void animateDisappear(RectF target, Runnable end) {
        animate().alpha(0f).setDuration(150).withEndAction(() -> {
            if (end != null) {
                end.run();
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDownStyle != j.TransitionAndScale || callback == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > 0 && getHeight() > 0) {
                    dragging = true;
                    // The base view gets no move or up of a pull, so its press ends here.
                    cancelLongPress();
                    setPressed(false);
                    float fraction = Math.min(1f, dy / getHeight());
                    setTranslationY(dy);
                    setScaleX(1f - fraction / 2);
                    setScaleY(1f - fraction / 2);
                    callback.onAlpha(1f - fraction);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean leave = getHeight() > 0 && getTranslationY() / getHeight() > EXIT_FRACTION
                            && callback.onExit();
                    if (!leave) {
                        setTranslationY(0f);
                        setScaleX(1f);
                        setScaleY(1f);
                        callback.onAlpha(1f);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
