package com.bytedance.ug.sdk.share.impl.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the share dialogs.
 */
public class BitmapUtils {
    /** Longest side of a preview; a larger image is scaled down to it. */
    private static final int MAX_SIDE = 2048;

    /**
     * A copy no side of which passes MAX_SIDE (the same bitmap when it is small enough).
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // For example, 4096 x 3000 gives a scale of 0.5 and a result of 2048 x 1500.
        float scale = (float) MAX_SIDE / longest;
        // Math.max(1) keeps a very thin side from rounding to zero, which createScaledBitmap
        // rejects.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
