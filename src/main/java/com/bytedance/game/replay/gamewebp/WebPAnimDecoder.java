/*
 * Decodes an animated WebP file through a native decoder held as a long handle. initialize loads
 * the library, creates the handle and caches canvas size, frame count, loop count and total
 * duration, so the getters return cached values rather than querying native state. Rendering
 * either goes straight to a bitmap or passes this decoder and a canvas to native code.
 * onDecodedWebpFrame2 composites one decoded frame onto a canvas, erasing the previous frame's
 * area when required and clearing non-blended areas with a CLEAR paint.
 */
package com.bytedance.game.replay.gamewebp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

/**
 * 解码动图 WebP。
 */
public class WebPAnimDecoder {
    public static final String LOG_TAG = "WebPAnimDecoder";
    /**
     * Mode value forwarded to native_create; initWithDefaults uses MODE_TWO.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    /**
     * Read when the native decoder is created and again on each composited frame to decide whether
     * to log.
     */
    public static volatile boolean DEBUG = false;
    public static final String LIBRARY_NAME = "game_webp";
    private static volatile boolean libraryLoaded = false;
    private final String sourcePath;
    /**
     * Zero until initialize creates the native decoder; each native call below receives it as is.
     */
    private long nativePtr;

    private int canvasWidth;
    private int canvasHeight;
    private int frameCount;
    private int loopCount;
    private int totalDurationMs;

    /**
     * libraryLoaded becomes true whether or not loading succeeded, so a load is attempted once and
     * a failure is only printed. A null loader means System.loadLibrary.
     */
    public static void loadLibrary(final LibraryLoader libraryLoader) {
        if (!libraryLoaded) {
            try {
                if (libraryLoader == null) {
                    System.loadLibrary(LIBRARY_NAME);
                } else {
                    libraryLoader.loadLibrary(LIBRARY_NAME);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            libraryLoaded = true;
        }

    }

    public WebPAnimDecoder(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }


    /**
     * @return webp文件的时间总长
     */
    public int getTotalDurationMs() {
        return totalDurationMs;
    }

    /**
     * @return webp图片总宽度
     */
    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * @return webp图片总高度
     */
    public int getCanvasHeight() {
        return canvasHeight;
    }

    /**
     * @return webp图片总共多少帧
     * 注意，webp支持一张图下面包含多张图(每一张图被称之为1帧)，这些图统称为动图合集
     */
    public int getFrameCount() {
        return frameCount;
    }

    /**
     * @return 该webp动图循环多少次
     */
    public int getLoopCount() {
        return loopCount;
    }

    public boolean initWithDefaults() {
        return initialize(WebPAnimDecoder.MODE_TWO);
    }

    /**
     * Any Throwable, including a missing native method when the library failed to load, is printed
     * and turned into false. Fields set before the failure keep their values.
     */
    public boolean initialize(int mode) {
        try {
            loadLibrary(null);
            nativePtr = native_create(sourcePath, DEBUG, mode);
            canvasWidth = native_get_canvas_width(nativePtr);
            canvasHeight = native_get_canvas_height(nativePtr);
            frameCount = native_get_frame_count(nativePtr);
            loopCount = native_get_loop_count(nativePtr);
            totalDurationMs = native_get_total_duration_ms(nativePtr);
            // With a CLEAR transfer mode, each rectangle drawn with this paint erases its pixels
            // to transparent. Both disposal and non-blended frames rely on this to clear their
            // area.
            paint = new Paint();
            PorterDuffXfermode xfermode =
                    new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            paint.setXfermode(xfermode);
            return true;
        } catch (final Throwable t) {
            t.printStackTrace();
            return false;
        }

    }


    private static native long native_create(String sourcePath, boolean debug, int mode);


    public void renderToBitmap(Bitmap bitmap) {
        native_render_to_bitmap(nativePtr, bitmap);
    }

    public void renderToCanvas(Canvas canvas) {
        native_render_to_canvas(nativePtr, this, canvas);
    }

    private static native void native_render_to_bitmap(long nativePtr, Bitmap bitmap);

    private static native void native_render_to_canvas(long nativePtr, WebPAnimDecoder webPAnimDecoder, Canvas canvas);

    private static native int native_get_canvas_width(long nativePtr);

    private static native int native_get_canvas_height(long nativePtr);

    private static native void native_reset(long nativePtr);

    private static native void native_release(long nativePtr);

    private static native int native_current_position(long nativePtr);

    private static native int native_duration_ms(long nativePtr, int frameIndex);

    private static native int native_get_total_duration_ms(long nativePtr);

    private static native int native_get_frame_count(long nativePtr);

    private static native int native_get_loop_count(long nativePtr);


    public int getCurrentPosition() {
        return native_current_position(nativePtr);
    }

    /**
     * @param frameIndex 帧索引值
     * @return 当前帧的显示时长
     */
    public int getDurationMs(int frameIndex) {
        return native_duration_ms(nativePtr, frameIndex);
    }

    public void release() {
        native_release(nativePtr);
    }

    public void reset() {
        native_reset(nativePtr);
    }

    private Paint paint;
    /**
     * These rectangles are reused for every frame, so compositing allocates no new rectangles.
     */
    private final Rect frameRect = new Rect(0, 0, 0, 0);
    private final Rect dstRect = new Rect(0, 0, 0, 0);
    private final Rect disposeRect = new Rect(0, 0, 0, 0);
    /**
     * Geometry and disposal flags of the last composited frame; null until the first frame is
     * drawn.
     */
    private volatile FrameInfo previousFrameInfo;

    /**
     * The steps run in a fixed order: the previous frame's area is disposed first, then the new
     * area is cleared if it does not blend, then the frame is drawn. For a 30x40 frame at (10,
     * 20), frameRect is (0, 0, 30, 40) and dstRect is (10, 20, 40, 60), so the whole bitmap is
     * copied unscaled to its offset.
     */
    public final void onDecodedWebpFrame2(FrameInfo currentFrameInfo, Bitmap currentBitmap, Canvas canvas) {
        if (DEBUG) {
            Log.d(LOG_TAG, "onDecodedWebpFrame() called with: currentFrameInfo = [" + currentFrameInfo + "], currentBitmap = [" + currentBitmap + "], canvas = [" + canvas + "]");
        }
        frameRect.set(0, 0, currentFrameInfo.width, currentFrameInfo.height);
        dstRect.set(currentFrameInfo.x, currentFrameInfo.y, currentFrameInfo.x + currentFrameInfo.width, currentFrameInfo.y + currentFrameInfo.height);
        if (previousFrameInfo != null) {
            disposePreviousFrame(canvas, 1, 1, previousFrameInfo);
        }
        // Clear the destination area when the frame does not blend with it.
        if (!currentFrameInfo.blend) {
            canvas.drawRect(dstRect, paint);
        }
        // Draw the bitmap to canvas.
        canvas.drawBitmap(currentBitmap, frameRect, dstRect, null);
        if (previousFrameInfo == null) {
            // Created once and then overwritten through copyFrom, so no FrameInfo is allocated per
            // frame.
            previousFrameInfo = new FrameInfo();
        }
        previousFrameInfo.copyFrom(currentFrameInfo);
        // The bitmap is recycled here, so the caller must not draw or read it after this call
        // returns.
        currentBitmap.recycle();
    }


    /**
     * Only frames flagged disposeToBackground are erased. sx and sy scale the frame's rectangle
     * and each value is rounded up. With the 1, 1 passed above, the erased rect is exactly the
     * previous dstRect, while sx = 1.5 would turn x = 10, width = 30 into left 15, width 45.
     */
    private void disposePreviousFrame(final Canvas canvas, final float sx,
                                      final float sy, FrameInfo previousFrame) {
        if (previousFrame.disposeToBackground) {
            int dstWidth = (int) Math.ceil(previousFrame.width * sx);
            int dstHeight = (int) Math.ceil(previousFrame.height * sy);
            int dstLeft = (int) Math.ceil(previousFrame.x * sx);
            int dstTop = (int) Math.ceil(previousFrame.y * sy);
            disposeRect.set(dstLeft, dstTop, dstWidth + dstLeft, dstHeight + dstTop);
            canvas.drawRect(disposeRect, paint);
        }
    }


}
