/*
 * Callback that reports a dragged view together with an integer drag state code, moving or
 * dropped.
 */
package com.bytedance.gmvideoplayer.core.impl_native.floating

import android.view.View

interface DragListener {

  fun onDrag(view: View, dragState: Int)

  companion object {
    const val DRAG_STATE_MOVING = 1
    const val DRAG_STATE_DROPPED = 3
  }
}
