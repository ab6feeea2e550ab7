/*
 * Wraps a Player as a NativePlayer that also exposes the PlayerBehaviour playback API. Surface
 * handling, activity lifecycle and release come from BaseNativePlayer. Every PlayerBehaviour call
 * is forwarded unchanged to the player's behaviour object, which is captured when the wrapper is
 * built.
 */
package com.bytedance.gmvideoplayer.core.impl_native.core

import com.bytedance.gmvideoplayer.core.impl_native.renderer.RenderSurface
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions

class CommonNativePlayer(player: Player, renderer: RenderSurface) : BaseNativePlayer(player, renderer),
    PlayerBehaviour {

    /**
     * Read once at construction. Every delegate below uses this reference rather than reading
     * player.behaviour again.
     */
    private val behaviour = player.behaviour

    override fun release() {
        // Nothing extra is freed here. The base removes the lifecycle fragment, releases the
        // player and detaches the renderer.
        super.release()
    }

    /**
     * May return null, passed through from the behaviour as is.
     */
    override fun getAspectRatio(): PlayerBehaviour.AspectRatio? = behaviour.aspectRatio

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) {
        behaviour.aspectRatio = mode
    }

    /**
     * Only the behaviour is stopped. The surface and renderer stay attached until release.
     */
    override fun stop() = behaviour.stop()

    override fun getCurrentVolume(): Float = behaviour.currentVolume

    override fun addPlayerEventListener(listener: PlayerEventListener) = behaviour.addPlayerEventListener(listener)

    override fun addPlayerStateListener(listener: PlayerStateListener) = behaviour.addPlayerStateListener(listener)

    override fun forceDraw() = behaviour.forceDraw()

    override fun isPlaying(): Boolean = behaviour.isPlaying

    override fun pause() = behaviour.pause()

    override fun play() = behaviour.play()

    override fun removePlayerEventListener(listener: PlayerEventListener) = behaviour.removePlayerEventListener(listener)

    override fun removePlayerStateListener(listener: PlayerStateListener) = behaviour.removePlayerStateListener(listener)

    override fun setUrl(url: String?) = behaviour.setUrl(url)

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) = behaviour.setUrlWithOptions(url, playOptions)

    override fun setVolume(volume: Float) = behaviour.setVolume(volume)

}
