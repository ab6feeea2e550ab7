/*
 * Exposes PlayerBehaviour directly on a BasePlayerWrapper by forwarding each call to the wrapped
 * player's behaviour. Callers can drive playback from the wrapper while the base class keeps
 * rendering and lifecycle handling.
 */
package com.bytedance.gmvideoplayer.core.impl

import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer

class CommonPlayerWrapper(player: Player, renderer: SurfaceRenderer<*>) :
    BasePlayerWrapper(player, renderer), PlayerBehaviour {

    /**
     * Read once at construction; every forwarded call goes to this captured object.
     */
    private val behaviour = player.behaviour

    /**
     * Only the base cleanup runs: the lifecycle fragment is removed, then the player and renderer
     * are released. Listeners added through this wrapper are not removed here.
     */
    override fun release() {
        super.release()
    }
    override fun addPlayerEventListener(listener: PlayerEventListener) =
        behaviour.addPlayerEventListener(listener)

    override fun addPlayerStateListener(listener: PlayerStateListener) =
        behaviour.addPlayerStateListener(listener)

    override fun forceDraw() = behaviour.forceDraw()

    /**
     * The interface getter maps onto the behaviour's aspectRatio property.
     */
    override fun getAspectRatio(): PlayerBehaviour.AspectRatio = behaviour.aspectRatio

    override fun getCurrentVolume(): Float = behaviour.currentVolume

    override fun isPlaying(): Boolean = behaviour.isPlaying

    override fun pause() = behaviour.pause()

    override fun play() = behaviour.play()

    override fun removePlayerEventListener(listener: PlayerEventListener) =
        behaviour.removePlayerEventListener(listener)

    override fun removePlayerStateListener(listener: PlayerStateListener) =
        behaviour.removePlayerStateListener(listener)

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) = behaviour.setAspectRatio(mode)

    /**
     * A null url is passed through unchanged; how it is handled is up to the behaviour.
     */
    override fun setUrl(url: String?) = behaviour.setUrl(url)

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) =
        behaviour.setUrlWithOptions(url, playOptions)

    override fun setVolume(volume: Float) = behaviour.setVolume(volume)

    override fun stop() = behaviour.stop()
}
