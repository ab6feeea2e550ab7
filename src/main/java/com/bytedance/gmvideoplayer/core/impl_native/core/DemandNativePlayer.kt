/*
 * The on-demand counterpart of CommonNativePlayer. It exposes DemandPlayerBehaviour, which adds
 * duration, time, seeking, data sources, looping and speed to the base playback API. Every call is
 * forwarded to the player's behaviour, cast to the demand interface once at construction. Surface
 * handling, lifecycle binding and release come from BaseNativePlayer.
 */
package com.bytedance.gmvideoplayer.core.impl_native.core

import com.bytedance.gmvideoplayer.core.impl_native.renderer.RenderSurface
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions

class DemandNativePlayer(player: Player, renderer: RenderSurface) :
    BaseNativePlayer(player, renderer),
    DemandPlayerBehaviour {

    /**
     * The cast throws ClassCastException if the behaviour is not a DemandPlayerBehaviour.
     * NativePlayerBuilder.buildDemand checks this first and throws IllegalArgumentException
     * instead.
     */
    private val behaviour = player.behaviour as DemandPlayerBehaviour

    override fun release() {
        // Only the base cleanup runs: fragment removal, player release and renderer detach.
        super.release()
    }

    override fun getAspectRatio(): PlayerBehaviour.AspectRatio? = behaviour.aspectRatio

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) {
        behaviour.aspectRatio = mode
    }

    override fun getCurrentVolume(): Float = behaviour.currentVolume

    override fun addPlayerEventListener(listener: PlayerEventListener) =
        behaviour.addPlayerEventListener(listener)

    override fun addPlayerStateListener(listener: PlayerStateListener) =
        behaviour.addPlayerStateListener(listener)

    override fun forceDraw() = behaviour.forceDraw()

    /**
     * Both duration and time are returned exactly as the behaviour reports them, with no
     * conversion.
     */
    override fun getDuration(): Double = behaviour.duration

    override fun getTime(): Double = behaviour.time

    override fun isPlaying(): Boolean = behaviour.isPlaying

    override fun pause() = behaviour.pause()

    override fun play() = behaviour.play()

    override fun removePlayerEventListener(listener: PlayerEventListener) =
        behaviour.removePlayerEventListener(listener)

    override fun removePlayerStateListener(listener: PlayerStateListener) =
        behaviour.removePlayerStateListener(listener)

    /**
     * The value is passed through unchanged, with no clamping against getDuration.
     */
    override fun seekTo(seconds: Double) = behaviour.seekTo(seconds)

    /**
     * Sets a DataSource here, as an alternative to the URL setters below. All of them go to the
     * same behaviour.
     */
    override fun setData(source: DataSource) = behaviour.setData(source)

    override fun setLoop(loop: Boolean) = behaviour.setLoop(loop)

    /**
     * No range check is made here. Any speed value reaches the behaviour as given.
     */
    override fun setSpeed(speed: Double) = behaviour.setSpeed(speed)

    override fun setUrl(url: String?) = behaviour.setUrl(url)

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) =
        behaviour.setUrlWithOptions(url, playOptions)

    override fun setVolume(volume: Float) = behaviour.setVolume(volume)

    override fun stop() = behaviour.stop()

}
