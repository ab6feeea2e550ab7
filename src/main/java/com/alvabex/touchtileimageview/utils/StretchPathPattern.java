/*
 * Normalizes a pattern path to run from (0,0) to (1,0), then scales, rotates and moves that unit
 * copy to run between any two points; the shared matrix is reset by each call before use.
 */
package com.alvabex.touchtileimageview.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;

public class StretchPathPattern extends PathPattern {

    private final Path unitPath = new Path();
    private final Matrix matrix = new Matrix();

    private Path patternPath;

    public StretchPathPattern() {
       unitPath.lineTo(1.0f, 0);
        patternPath = unitPath;
    }

    public StretchPathPattern(Context context, AttributeSet attrs) {

    }

    public StretchPathPattern(Path patternPath) {
        setPatternPath(patternPath);
    }

    public Path getPatternPath() {
        return patternPath;
    }

    public void setPatternPath(Path patternPath) {
        PathMeasure measure = new PathMeasure(patternPath, false);

        float length = measure.getLength();

        float[] pos = new float[2];
        measure.getPosTan(length, pos, null);
        float endX = pos[0];
        float endY = pos[1];

        measure.getPosTan(0, pos, null);
        float startX = pos[0];
        float startY = pos[1];

        // Equal ends would make dst zero and the 1/dst scale below infinite.
        if (startX == endX && startY == endY) {
            throw new IllegalArgumentException("pattern must not end at the starting point");
        }

        // Translating first keeps the start at the origin: (2,2)-(2,6) becomes (0,0)-(0,4), then
        // (0,1), and turning by -90° ends it at (1,0).
        matrix.setTranslate(-startX, -startY);

        float dx = endX - startX;
        float dy = endY - startY;
        float dst = hypot(dx, dy);

        // scale to a 1x1 pattern.
        matrix.postScale(1 / dst, 1 / dst);

        double radians = Math.atan2(dy, dx);
        matrix.postRotate((float) Math.toDegrees(-radians));

        // Writes the result into unitPath and leaves the caller's path as it was.
        patternPath.transform(matrix, unitPath);

        this.patternPath = patternPath;
    }

    @Override
    public Path getPath(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        float dst = hypot(dx, dy);

        double radians = Math.atan2(dy, dx);

        // Applies the inverse order: (10,20) to (13,24) gives dst 5 and about 53.13°, so unit end
        // (1,0) goes to (5,0), then (3,4), then (13,24).
        matrix.setScale(dst, dst);
        matrix.postRotate((float) Math.toDegrees(radians));
        matrix.postTranslate(startX, startY);

        final Path path = new Path();
        unitPath.transform(matrix, path);

        return path;
    }

    private static float hypot(float a, float b) {
        return (float) Math.sqrt((a * a) + (b * b));
    }
}
