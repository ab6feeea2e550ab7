package com.bytedance.gmvideoplayer.core.impl_native.floating

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.bytedance.gmvideoplayer.core.impl_native.core.BaseNativePlayer
import com.bytedance.gmvideoplayer.core.impl_native.core.NativePlayer
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.Player

/**
 * Switches one player between a window view and a fullscreen view; x, y, width and height size
 * only the window view.
 */
class FloatingPlayerManager(
  private val activity: Activity,
  private val player: BaseNativePlayer,
  x: Int = 0,
  y: Int = 0,
  width: Int = LayoutParams.MATCH_PARENT,
  height: Int = LayoutParams.MATCH_PARENT
) : NativePlayer {

  /**
   * WINDOW_INDEX and FULLSCREEN_INDEX must match the order of views and the INDEX_ values in
   * ViewChangeListener.
   */
  companion object {
    /**
     * Index of the [WindowPlayerView] in [views]
     */
    const val WINDOW_INDEX = 0

    /**
     * Index of the [FullscreenPlayerView] in [views]
     */
    const val FULLSCREEN_INDEX = 1

    /**
     * Each DISMISS_REASON_ value goes to a view's dismiss together with the visible duration,
     * playback time and total duration.
     */
    const val DISMISS_REASON_NONE = 0

    const val DISMISS_REASON_BACK = 1

    /**
     * Dismiss reason used when switching between the window and fullscreen views
     */
    const val DISMISS_REASON_SWITCH = 2

    /**
     * Dismiss reason used on release()
     */
    const val DISMISS_REASON_RELEASE = 3
  }

  /**
   * Array of views including [WINDOW_INDEX] and [FULLSCREEN_INDEX]
   */
  private val views: ArrayList<BaseFloatingPlayerView> = arrayListOf(
    WindowPlayerView(activity, player, x, y, width, height),
    FullscreenPlayerView(activity, player)
  )

  /**
   * Current player view's index from [views]
   */
  var currentIndex = -1
    /**
     * Stays -1 until the first showView, and fillOnScreenBounds does nothing while it is negative.
     */
    private set

  private var viewChangeListener: ViewChangeListener? = null

  private var visibleStartTime: Long = 0L

  /**
   * Reused by fillOnScreenBounds, so reading the screen position allocates nothing per call.
   */
  private val location = intArrayOf(0, 0)

  fun showView(index: Int) {
    // Try to hide all inactive views
    for ((i, view) in views.withIndex()) {
      // Other views are dismissed before the target is shown. An out-of-range index dismisses
      // every view and shows none.
      if (i != index) {
        view.dismiss(DISMISS_REASON_SWITCH, getVisibleDuration(), getCurrentTime(), getTotalDuration())
      }
    }

    // Read before currentIndex changes. It is false only on the first show.
    val isViewAttached = currentIndex != -1

    getView(index)?.showOverlay()
    getView(index)?.show(isViewAttached)

    // Redraws the current frame once the target view is shown.
    player.getPlayer().behaviour.forceDraw()

    // The listener sees the new index only after currentIndex is updated.
    currentIndex = index
    viewChangeListener?.onViewIndexChanged(index)
    // Switching views keeps the running timer; only a show while the timer is stopped sets it.
    if (visibleStartTime == 0L) visibleStartTime = System.currentTimeMillis()
  }

  /**
   * Returns -1 if the player has not been shown since the last dismissal
   */
  private fun getVisibleDuration(): Long {
    // Zero means the timer is stopped, and dismissAll resets it to zero. Example: shown at 1000 ms
    // and dismissed at 4500 ms gives 3500.
    if (visibleStartTime > 0L) return System.currentTimeMillis() - visibleStartTime
    return -1L
  }

  private fun getCurrentTime(): Double {
    val behaviour = player.getPlayer().behaviour
    // -1.0 marks a behaviour that isn't a DemandPlayerBehaviour; getTotalDuration follows the same
    // rule.
    return if (behaviour is DemandPlayerBehaviour) {
      behaviour.time
    } else {
      -1.0
    }
  }

  private fun getTotalDuration(): Double {
    val behaviour = player.getPlayer().behaviour
    return if (behaviour is DemandPlayerBehaviour) {
      behaviour.duration
    } else {
      -1.0
    }
  }

  fun dismissAll(reason: Int) {
    // Hide player including all of the views
    getPlayer().behaviour.pause()
    // Durations are read before the timer reset below, so each dismiss gets the real visible time.
    views.forEach { it.dismiss(reason, getVisibleDuration(), getCurrentTime(), getTotalDuration()) }

    // Video screen is hidden after this point. Reset all visibly changing parameters
    visibleStartTime = 0
  }

  fun setOverlay(index: Int, defaultViewlayoutId: Int, overlayViewlayoutId: Int): View? {
    val view = getView(index)
    return view?.setOverlay(defaultViewlayoutId, overlayViewlayoutId)
  }

  fun showOverlay(index: Int) {
    getView(index)?.showOverlay()
  }

  fun dismissOverlay(index: Int) {
    getView(index)?.dismissOverlay()
  }

  fun resetOverlayDismissTimer(index: Int) {
    getView(index)?.resetOverlayDismissTimer()
  }

  fun setOverlayAutoDismissAll(enable: Boolean) {
    views.forEach { it.setOverlayAutoDismiss(enable) }
  }

  fun setOverlayAutoDismiss(index: Int, enable: Boolean) {
    getView(index)?.setOverlayAutoDismiss(enable)
  }

  private fun getView(index: Int): BaseFloatingPlayerView? {
    // Out-of-range indexes yield null, which turns the overlay and listener calls into no-ops.
    return if (index in 0 until views.size) {
      views[index]
    } else {
      null
    }
  }

  /* Parent calls */
  override fun attach(context: Context) {
    player.attach(context)
  }

  override fun release() {
    // Views are dismissed before the player is released, while time and duration can still be
    // read.
    dismissAll(DISMISS_REASON_RELEASE)
    player.release()
  }

  override fun getView(): View {
    return player.getView()
  }

  override fun getPlayer(): Player {
    return player.getPlayer()
  }

  /**
   * Fills the current window location to the given rectangle
   */
  fun fillOnScreenBounds(rect: Rect) {
    val index = currentIndex

    // Leaves rect unchanged when no view has been shown.
    if (index < 0) return
    val view = getView(index)

    view?.run {
      getLocationOnScreen(location)

      val w = width
      val h = height

      val x = location[0]
      val y = location[1]

      // Example: a 320x180 view at (40, 100) gives rect (40, 100, 360, 280).
      rect.set(x, y, x + w, y + h)
    }
  }

  fun setDragListener(listener: DragListener?) {
    // Only the window view takes the drag listener.
    getView(0)?.setCustomOnDragListener(listener)
  }

  fun setViewChangeListener(listener: ViewChangeListener?) {
    viewChangeListener = listener
  }

  fun setVisibleListener(listener: VisibleListener?) {
    // Both views share one visibility listener.
    getView(0)?.setFloatingPlayerVisibleListener(listener)
    getView(1)?.setFloatingPlayerVisibleListener(listener)
  }
}
