/*
 * Animates a PointF property along a path by running a float from 0 to 1 through
 * PathPointProperty, which turns each fraction into a point.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

class LegacyPathAnimationStrategy implements PointFAnimationStrategy {
    @Override
    public PropertyValuesHolder ofPointF(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofFloat(new PathPointProperty(property, path), 0, 1);
    }
}
