/*
 * Computes a Matrix that places an image rectangle within a view rectangle.
 */
package com.alvabex.touchtileimageview.listitemscaletype;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public interface ScaleType {
    Matrix getMatrix(RectF imageRect, Rect viewRect);
}
