/*
 * Picks one PointFAnimationStrategy by API level when the class loads and routes every ofPointF
 * call through it.
 */
package com.alvabex.touchtileimageview.utils;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

/**
 * Creates a {@link PropertyValuesHolder} that moves a PointF property along the given path.
 */
public class PathAnimations {

    /**
     * Set once in the static block below; API 21 and up use the native path animation, older
     * versions the fraction-based one.
     */
    private static PointFAnimationStrategy strategy;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            strategy = new NativePathAnimationStrategy();
        } else {
            strategy = new LegacyPathAnimationStrategy();
        }
    }

    public static PropertyValuesHolder ofPointF(Property<?, PointF> property,
                                                Path path) {
        return strategy.ofPointF(property, path);
    }
}
