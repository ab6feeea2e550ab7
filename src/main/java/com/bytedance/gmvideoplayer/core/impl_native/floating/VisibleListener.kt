/*
 * Callback for visibility changes, with or without a reason; the companion defines integer codes
 * named for switching and release.
 */
package com.bytedance.gmvideoplayer.core.impl_native.floating

interface VisibleListener {

    fun onVisibilityChanged(visibility: Int)

    fun onVisibilityChangedWithReason(visibility: Int, reason: Int)

    companion object {
        const val HIDDEN_BY_SWITCH = 0
        const val SHOWN_BY_SWITCH = 1
        const val DISMISSED_BY_RELEASE = 3
    }
}
