package com.bytedance.gmvideoplayer.core.impl_native.floating

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import com.bytedance.gmvideoplayer.core.impl_native.core.BaseNativePlayer
import org.json.JSONObject

/**
 * One way of showing the player's view over the activity's content (a window or fullscreen).
 * FloatingPlayerManager shows one at a time; the player's view moves into the one shown.
 */
@SuppressLint("ViewConstructor")
abstract class BaseFloatingPlayerView(
    protected val activity: Activity,
    protected val player: BaseNativePlayer
) : FrameLayout(activity) {

    companion object {
        private const val OVERLAY_DISMISS_DELAY = 3000L

        /** The url of the video being played, sent with the dismiss report. */
        private var currentUrl: String? = null

        fun setCurrentUrl(url: String?) {
            currentUrl = url
        }
    }

    private var overlayView: View? = null
    private var defaultView: View? = null
    private var overlayAutoDismiss = true
    private var visibleListener: VisibleListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dismissOverlayTask = Runnable { dismissOverlay() }

    /** The layout params this view takes in the activity's content. */
    protected abstract fun createLayoutParams(): ViewGroup.LayoutParams

    /** The name this view is reported under. */
    protected abstract val viewType: String

    /**
     * Adds this view to the activity's content on first use and moves the player's view into it.
     * isViewAttached is true when another view of the same player was showing before.
     */
    open fun show(isViewAttached: Boolean) {
        if (parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content)?.addView(this, createLayoutParams())
        }
        val playerView = player.getView()
        if (playerView.parent !== this) {
            (playerView.parent as? ViewGroup)?.removeView(playerView)
            addView(playerView, if (defaultView?.parent === this) 1 else 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        visibility = View.VISIBLE
        if (isViewAttached) {
            visibleListener?.onVisibilityChangedWithReason(View.VISIBLE, VisibleListener.SHOWN_BY_SWITCH)
        } else {
            visibleListener?.onVisibilityChanged(View.VISIBLE)
        }
    }

    /**
     * Hides this view; a view that isn't showing is left alone, except that on release every
     * view leaves the activity's content.
     */
    open fun dismiss(reason: Int, visibleDuration: Long, currentTime: Double, totalDuration: Double) {
        if (parent == null || visibility != View.VISIBLE) {
            if (reason == FloatingPlayerManager.DISMISS_REASON_RELEASE) {
                (parent as? ViewGroup)?.removeView(this)
            }
            return
        }
        handler.removeCallbacks(dismissOverlayTask)
        visibility = View.GONE
        when (reason) {
            FloatingPlayerManager.DISMISS_REASON_SWITCH ->
                visibleListener?.onVisibilityChangedWithReason(View.GONE, VisibleListener.HIDDEN_BY_SWITCH)
            FloatingPlayerManager.DISMISS_REASON_RELEASE ->
                visibleListener?.onVisibilityChangedWithReason(View.GONE, VisibleListener.DISMISSED_BY_RELEASE)
            else -> visibleListener?.onVisibilityChanged(View.GONE)
        }
        if (reason == FloatingPlayerManager.DISMISS_REASON_RELEASE) {
            (parent as? ViewGroup)?.removeView(this)
        }
        SdkMonitorReporter.monitorEvent(
            "floating_player_dismiss",
            JSONObject().put("view", viewType).put("reason", reason),
            JSONObject().put("visible_duration", visibleDuration)
                .put("current_time", currentTime)
                .put("total_duration", totalDuration),
            JSONObject().put("url", currentUrl)
        )
    }

    /**
     * Puts the overlay layout over the video (replacing an earlier one) and returns it. The
     * default layout, when given, is shown under the overlay until the first frame covers it.
     */
    fun setOverlay(defaultViewLayoutId: Int, overlayViewLayoutId: Int): View? {
        val inflater = LayoutInflater.from(activity)
        defaultView?.let { removeView(it) }
        defaultView = if (defaultViewLayoutId != 0) {
            inflater.inflate(defaultViewLayoutId, this, false).also { addView(it, 0) }
        } else {
            null
        }
        overlayView?.let { removeView(it) }
        overlayView = if (overlayViewLayoutId != 0) {
            inflater.inflate(overlayViewLayoutId, this, false).also { addView(it) }
        } else {
            null
        }
        return overlayView
    }

    fun showOverlay() {
        overlayView?.visibility = View.VISIBLE
        resetOverlayDismissTimer()
    }

    fun dismissOverlay() {
        handler.removeCallbacks(dismissOverlayTask)
        overlayView?.visibility = View.GONE
    }

    /** Restarts the wait after which a shown overlay hides itself, when auto dismiss is on. */
    fun resetOverlayDismissTimer() {
        handler.removeCallbacks(dismissOverlayTask)
        if (overlayAutoDismiss && overlayView?.visibility == View.VISIBLE) {
            handler.postDelayed(dismissOverlayTask, OVERLAY_DISMISS_DELAY)
        }
    }

    fun setOverlayAutoDismiss(enable: Boolean) {
        overlayAutoDismiss = enable
        if (enable) {
            resetOverlayDismissTimer()
        } else {
            handler.removeCallbacks(dismissOverlayTask)
        }
    }

    fun setFloatingPlayerVisibleListener(listener: VisibleListener?) {
        visibleListener = listener
    }

    /** Only the window view can be dragged; the others ignore the listener. */
    open fun setCustomOnDragListener(listener: DragListener?) {
    }
}
