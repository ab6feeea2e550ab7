/*
 * Hands the path straight to the API 21 PropertyValuesHolder.ofObject overload; with a null
 * converter the property receives the path's PointF positions directly.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

@TargetApi(21)
class NativePathAnimationStrategy implements PointFAnimationStrategy {
    @Override
    public PropertyValuesHolder ofPointF(Property<?, PointF> property, Path path) {
        return PropertyValuesHolder.ofObject(property, null, path);
    }
}
