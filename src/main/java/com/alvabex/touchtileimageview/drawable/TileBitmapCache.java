/*
 * Maps tiles to decoded bitmaps for a single scale value, which the constructor requires to be at
 * least 1.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.Bitmap;

import androidx.collection.ArrayMap;

class TileBitmapCache {
    /**
     * Keys match by Tile.equals, so tiles differing only in mirrored share one entry.
     */
    final ArrayMap<Tile, Bitmap> bitmapCache = new ArrayMap<>();

    final int scale;

    public TileBitmapCache(int scale) {
        if (scale < 1) {
            throw new IllegalArgumentException("scale must >= 1");
        }

        this.scale = scale;
    }
}
