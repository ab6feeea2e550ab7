package com.bytedance.gmvideoplayer.core.impl_native.floating

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.gmvideoplayer.core.impl_native.core.BaseNativePlayer

/**
 * The small window: placed at x, y with the given size, and moved by dragging.
 */
@SuppressLint("ViewConstructor")
class WindowPlayerView(
    activity: Activity,
    player: BaseNativePlayer,
    private val x: Int,
    private val y: Int,
    private val windowWidth: Int,
    private val windowHeight: Int
) : BaseFloatingPlayerView(activity, player) {

    /**
     * Name this view is reported under in the dismiss event.
     */
    override val viewType: String = "window"

    private var dragListener: DragListener? = null
    /**
     * Raw coordinates are relative to the screen. Because of that, the deltas stay right while the
     * view moves under the finger, which view-relative x and y would not.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    /**
     * Margins place the window from the content's top left, in pixels. x and y apply only on
     * creation; dragging changes the margins after that.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams =
        FrameLayout.LayoutParams(windowWidth, windowHeight).apply {
            leftMargin = x
            topMargin = y
        }

    override fun setCustomOnDragListener(listener: DragListener?) {
        dragListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                lastRawY = event.rawY
                // Any touch on the window shows the overlay and restarts its hide timer.
                showOverlay()
            }
            MotionEvent.ACTION_MOVE -> {
                (layoutParams as? FrameLayout.LayoutParams)?.let {
                    // Example: the finger moves from rawX 100 to rawX 130, so leftMargin grows by
                    // 30.
                    it.leftMargin += (event.rawX - lastRawX).toInt()
                    it.topMargin += (event.rawY - lastRawY).toInt()
                    // Reassigning layoutParams requests a new layout, so the new margins take
                    // effect.
                    layoutParams = it
                }
                lastRawX = event.rawX
                lastRawY = event.rawY
                dragListener?.onDrag(this, DragListener.DRAG_STATE_MOVING)
            }
            // A cancelled gesture is reported as a drop too.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                dragListener?.onDrag(this, DragListener.DRAG_STATE_DROPPED)
        }
        // Consuming ACTION_DOWN is what makes the MOVE and UP events of the gesture reach this
        // view.
        return true
    }
}
