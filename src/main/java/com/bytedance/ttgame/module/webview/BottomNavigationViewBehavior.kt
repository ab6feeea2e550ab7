package com.bytedance.ttgame.module.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Slides the bottom bar out while the page scrolls down and back in while it scrolls up; the
 * listener hears of each move with the bar and the scrolling view.
 */
class BottomNavigationViewBehavior(context: Context, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {
    private var scrollListener: ((View, View?) -> Unit)? = null

    fun setScrollListener(listener: (View, View?) -> Unit) {
        scrollListener = listener
    }

    /**
     * How far the bar is slid out (px).
     */
    private var offset = 0f

    /**
     * Forgets how far the bar was slid out; its owner puts the bar back.
     */
    fun reset() {
        offset = 0f
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        // Clamped to [0, bar height], where 0 is fully shown and the height is fully hidden. With
        // height 120, offset 100 and dy 50, the result is 120.
        val moved = (offset + dy).coerceIn(0f, child.height.toFloat())
        // The listener hears only real moves, so nothing is called at either end. consumed is left
        // alone, so the page still scrolls by the whole dy.
        if (moved != offset) {
            offset = moved
            child.translationY = moved
            scrollListener?.invoke(child, target)
        }
    }
}
