/*
 * Common contract for building a PropertyValuesHolder that moves a PointF property along a path.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

interface PointFAnimationStrategy{
    PropertyValuesHolder ofPointF(Property<?, PointF> property, Path path);
}
