/*
 * Turns an animated fraction from 0 to 1 into a point along a path measured once, and writes that
 * point to a wrapped PointF property.
 */
package com.alvabex.touchtileimageview.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

class PathPointProperty<T> extends Property<T, Float> {
    private final Property<T, PointF> property;

    private final PathMeasure measure;

    private final float[] posTan = new float[2];
    private final PointF position = new PointF();

    private final float length;
    private float fraction;


    PathPointProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        measure = new PathMeasure(path, false);
        length = measure.getLength();
    }

    @Override
    public Float get(T object) {
        return fraction;
    }

    @Override
    public void set(T object, Float value) {
        fraction = value;
        // Distance is fraction times length: 0.25 on a path 200 long gives 50.
        measure.getPosTan(fraction * length, posTan, null);
        position.x = posTan[0];
        position.y = posTan[1];
        // One PointF is reused for every frame, so a target that keeps it sees later values.
        property.set(object, position);
    }
}
