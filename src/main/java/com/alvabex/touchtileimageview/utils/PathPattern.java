package com.alvabex.touchtileimageview.utils;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Provides a path that represents the line pattern between two points.
 */
public abstract class PathPattern {

    public PathPattern() {

    }

    public PathPattern(Context context, AttributeSet attrs) {

    }

    /**
     * Returns a path for the pattern laid out from (startX, startY) to (endX, endY).
     */
    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
