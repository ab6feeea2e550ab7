package com.bytedance.sdk.hidden_watermark;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the hidden watermark library the share library reaches by reflection: it hides a
 * string in an image and reads it back. This one keeps it in the lowest bit of each pixel's blue
 * value (a 32-bit length, then the UTF-8 bytes), row by row.
 */
public class HiddenWartermarkUtils {

    public static boolean addHiddenString(Bitmap bitmap, String hiddenStr) {
        if (bitmap == null || !bitmap.isMutable() || hiddenStr == null) {
            return false;
        }
        byte[] bytes = hiddenStr.getBytes(StandardCharsets.UTF_8);
        int bits = 32 + bytes.length * 8;
        int width = bitmap.getWidth();
        if ((long) width * bitmap.getHeight() < bits) {
            return false;
        }
        for (int i = 0; i < bits; i++) {
            int bit = i < 32 ? (bytes.length >>> (31 - i)) & 1 : (bytes[(i - 32) / 8] >>> (7 - (i - 32) % 8)) & 1;
            int pixel = bitmap.getPixel(i % width, i / width);
            bitmap.setPixel(i % width, i / width, (pixel & ~1) | bit);
        }
        return true;
    }

    /**
     * The hidden string; null when the image holds none.
     */
    public static String getHiddenString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        long capacity = (long) width * bitmap.getHeight();
        if (capacity < 32) {
            return null;
        }
        int length = 0;
        for (int i = 0; i < 32; i++) {
            length = (length << 1) | (bitmap.getPixel(i % width, i / width) & 1);
        }
        if (length < 0 || 32 + (long) length * 8 > capacity) {
            return null;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length * 8; i++) {
            int p = 32 + i;
            bytes[i / 8] = (byte) ((bytes[i / 8] << 1) | (bitmap.getPixel(p % width, p / width) & 1));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
