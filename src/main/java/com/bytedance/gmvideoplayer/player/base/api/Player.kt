package com.bytedance.gmvideoplayer.player.base.api

import android.view.Surface

/**
 * FloatingPlayerManager reaches playback controls only through behaviour.
 */
interface Player {

    val behaviour: PlayerBehaviour

    fun setSurface(surface: Surface)

    fun release()

}
