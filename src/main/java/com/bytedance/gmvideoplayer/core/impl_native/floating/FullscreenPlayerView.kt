package com.bytedance.gmvideoplayer.core.impl_native.floating

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.gmvideoplayer.core.impl_native.core.BaseNativePlayer

/**
 * The fullscreen view: covers the whole activity content.
 */
@SuppressLint("ViewConstructor")
class FullscreenPlayerView(activity: Activity, player: BaseNativePlayer) :
    BaseFloatingPlayerView(activity, player) {

    /**
     * Name this view is reported under in the dismiss event.
     */
    override val viewType: String = "fullscreen"

    /**
     * Fills the whole content area, without margins.
     */
    override fun createLayoutParams(): ViewGroup.LayoutParams =
        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
}
