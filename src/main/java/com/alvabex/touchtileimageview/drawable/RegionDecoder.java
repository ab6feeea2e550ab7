/*
 * Source of bitmaps for sub-rectangles of one image, plus the image's full size and a recycle
 * call.
 */
package com.alvabex.touchtileimageview.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

public abstract class RegionDecoder {
    public abstract Bitmap decodeRegion(Rect rect, BitmapFactory.Options options);

    public abstract int getHeight();

    public abstract int getWidth();

    public abstract void recycle();
}
