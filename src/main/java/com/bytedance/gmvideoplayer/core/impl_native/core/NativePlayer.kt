/*
 * Minimal contract for a player that owns its render view and player: attach, then release.
 */
package com.bytedance.gmvideoplayer.core.impl_native.core

import android.content.Context
import android.view.View
import com.bytedance.gmvideoplayer.player.base.api.Player

interface NativePlayer {

    fun getView(): View

    fun getPlayer(): Player

    fun attach(context: Context)
    fun release()

}
