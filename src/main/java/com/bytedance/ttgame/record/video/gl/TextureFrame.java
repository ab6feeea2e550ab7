package com.bytedance.ttgame.record.video.gl;

import com.bytedance.gamerecord.ulien.utils.ObjectPool;

/**
 * One captured texture on its way to the encoder thread; instances come from a shared pool.
 */
public class TextureFrame implements Frame {
    /**
     * One pool for all frames; recycle puts a frame back for obtain to reuse.
     */
    private static final ObjectPool<TextureFrame> pool = new ObjectPool<>();

    public int texture;
    public int width;
    public int height;
    public int textureTarget;
    /**
     * Nanoseconds, as given to the encoder surface.
     */
    public long presentationTime;
    /**
     * Time of the first audio frame, carried by the first video frame only; -1 on the others.
     */
    public long firstAudioFramePts = -1;

    public static TextureFrame obtain(int texture, int width, int height, int textureTarget, long presentationTime) {
        // acquire(false) may return nothing; a new frame is made in that case.
        TextureFrame frame = pool.acquire(false);
        if (frame == null) {
            frame = new TextureFrame();
        }
        frame.texture = texture;
        frame.width = width;
        frame.height = height;
        frame.textureTarget = textureTarget;
        frame.presentationTime = presentationTime;
        // Reset because a pooled frame may still carry the first audio time from its last use.
        frame.firstAudioFramePts = -1;
        return frame;
    }

    /**
     * The frame must not be used after this, because obtain may hand it out again.
     */
    public static void recycle(TextureFrame frame) {
        pool.release(frame);
    }

    public static void clearPool() {
        pool.clear();
    }
}
