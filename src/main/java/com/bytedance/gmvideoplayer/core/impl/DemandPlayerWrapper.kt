/*
 * Like CommonPlayerWrapper, this forwards each call to the player's behaviour, but as
 * DemandPlayerBehaviour. That adds duration and time queries, seeking, looping, speed and
 * DataSource input on top of the common playback controls.
 */
package com.bytedance.gmvideoplayer.core.impl

import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer

class DemandPlayerWrapper(player: Player,renderer: SurfaceRenderer<*>) :
    BasePlayerWrapper(player, renderer), DemandPlayerBehaviour {

    /**
     * Unchecked cast at construction: a behaviour that is not a DemandPlayerBehaviour throws
     * ClassCastException here. PlayerBuilder.buildDemandPlayer checks the type first and throws
     * IllegalArgumentException instead.
     */
    private val demandBehaviour = player.behaviour as DemandPlayerBehaviour

    override fun release() {
        super.release()
    }
    override fun addPlayerEventListener(listener: PlayerEventListener) =
        demandBehaviour.addPlayerEventListener(listener)

    override fun addPlayerStateListener(listener: PlayerStateListener) =
        demandBehaviour.addPlayerStateListener(listener)

    override fun forceDraw() = demandBehaviour.forceDraw()

    override fun getAspectRatio(): PlayerBehaviour.AspectRatio = demandBehaviour.aspectRatio

    override fun getCurrentVolume(): Float = demandBehaviour.currentVolume

    /**
     * Returned as the behaviour reports it, with no conversion.
     */
    override fun getDuration(): Double = demandBehaviour.duration

    override fun getTime(): Double = demandBehaviour.time

    override fun isPlaying(): Boolean = demandBehaviour.isPlaying

    override fun pause() = demandBehaviour.pause()

    override fun play() = demandBehaviour.play()

    override fun removePlayerEventListener(listener: PlayerEventListener) =
        demandBehaviour.removePlayerEventListener(listener)

    override fun removePlayerStateListener(listener: PlayerStateListener) =
        demandBehaviour.removePlayerStateListener(listener)

    /**
     * The position is forwarded as given; no clamping against getDuration happens here.
     */
    override fun seekTo(seconds: Double) = demandBehaviour.seekTo(seconds)

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) = demandBehaviour.setAspectRatio(mode)

    override fun setData(source: DataSource) = demandBehaviour.setData(source)

    override fun setLoop(loop: Boolean) = demandBehaviour.setLoop(loop)

    /**
     * Speed is forwarded unchecked; zero or negative values reach the behaviour as they are.
     */
    override fun setSpeed(speed: Double) = demandBehaviour.setSpeed(speed)

    override fun setUrl(url: String?) = demandBehaviour.setUrl(url)

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) =
        demandBehaviour.setUrlWithOptions(url, playOptions)

    override fun setVolume(volume: Float) = demandBehaviour.setVolume(volume)

    override fun stop() = demandBehaviour.stop()
}
