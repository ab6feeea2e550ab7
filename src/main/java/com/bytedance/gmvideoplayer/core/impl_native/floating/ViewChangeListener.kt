/*
 * Callback reporting which view index became active: window is zero, fullscreen is one.
 */
package com.bytedance.gmvideoplayer.core.impl_native.floating

interface ViewChangeListener {

  fun onViewIndexChanged(index: Int)

  companion object {
    const val INDEX_WINDOW = 0
    const val INDEX_FULLSCREEN = 1
  }
}
