package com.bytedance.gmvideoplayer.player.base.api;

import android.graphics.Bitmap;

/**
 * Capability that exposes a frame as a Bitmap.
 */
public interface BitmapAbility {

    /**
     * Gives a frame as a Bitmap rather than as a FrameBuffer.
     */
    Bitmap getFrame();
}
