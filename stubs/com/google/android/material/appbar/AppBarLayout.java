/*
 * Stand-in for Material's AppBarLayout (com.google.android.material.appbar; the served library's
 * resources can't be packed by the build's aapt), outside code: a vertical bar layout at the top
 * of a CoordinatorLayout that can be shown fully or scrolled away, and the behaviour that keeps a
 * scrolling view right below it.
 */
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the bar fully (expanded) or scrolls it away; the change is immediate.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        // The animate flag is ignored. Material's AppBarLayout animates the change when the flag
        // is true.
        setTranslationY(expanded ? 0f : -getHeight());
    }

    /**
     * Keeps the view it is set on right below the bar.
     */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            float top = dependency.getBottom() + dependency.getTranslationY();
            if (child.getTranslationY() != top) {
                child.setTranslationY(top);
                return true;
            }
            return false;
        }
    }
}
