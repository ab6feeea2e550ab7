package com.bytedance.gmvideoplayer.player.multiprocess.main

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.FrameBuffer
import com.bytedance.gmvideoplayer.player.base.api.FrameBufferAbility
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher

/**
 * The host-side face of a common player that runs in the player process (PlayerService). Calls
 * made before the service connects are queued and replayed in order; getters answer defaults
 * until then.
 */
class LocalCommonPlayer(context: Context, playerClass: Class<out Player>) : PlayerBehaviour, Player, BitmapAbility, FrameBufferAbility {

    companion object {
        const val TAG = "LocalCommonPlayer"
    }

    private var player: ICommonPlayerWrapper? = null
    private val playerActions = ArrayList<((ICommonPlayerWrapper) -> Unit)>()
    private val stateListeners = HashMap<PlayerStateListener, InterprocessPlayerStateListener>()
    private val eventListeners = HashMap<PlayerEventListener, InterprocessPlayerEventListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val connector = ServiceConnector(context)

    init {
        connector.setOnDisconnected {
            onServiceDisconnect("service disconnect")
        }
        mainHandler.post {
            connector.connect { service ->
                try {
                    NetworkConfig.settings?.let { service.syncSettings(it) }
                    service.setIsEmulator(EmulatorCheckerManager.getEmulatorState())
                } catch (t: Throwable) {
                    VideoLog.errorWithThrowable(TAG, "sync settings failed", t)
                }
                player = service.createCommonPlayerWrapper(playerClass.name)
                synchronized(this@LocalCommonPlayer) {
                    player?.let {
                        playerActions.forEach { func ->
                            RemoteDispatcher.callSafely(it, func)
                        }
                        playerActions.clear()
                    }
                }
            }
        }
    }

    override fun getBehaviour(): PlayerBehaviour {
        return this
    }

    override fun setSurface(surface: Surface?) {
        usePlayer { it.setSurface(surface) }
    }

    override fun release() {
        usePlayer { it.release() }
        connector.disconnect()
        onServiceDisconnect("release")
    }

    override fun setUrl(url: String?) {
        usePlayer { it.behaviour.setUrl(url) }
    }

    override fun setUrlWithOptions(url: String?, options: PlayOptions?) {
        usePlayer { it.behaviour.setUrlWithOptions(url, options) }
    }

    override fun play() {
        usePlayer { it.behaviour.play() }
    }

    override fun pause() {
        usePlayer { it.behaviour.pause() }
    }

    override fun stop() {
        usePlayer { it.behaviour.stop() }
    }

    override fun isPlaying(): Boolean {
        return RemoteDispatcher.callOrDefault(player, false) { it.behaviour.isPlaying }
    }

    override fun setVolume(volume: Float) {
        usePlayer { it.behaviour.volume = volume }
    }

    override fun getCurrentVolume(): Float {
        return RemoteDispatcher.callOrDefault(player, 0f) { it.behaviour.volume }
    }

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) {
        // Only the ordinal crosses the process boundary.
        usePlayer { it.behaviour.setAspectRatio(mode.ordinal) }
    }

    override fun getAspectRatio(): PlayerBehaviour.AspectRatio? {
        val index = RemoteDispatcher.callOrDefault(player, -1) { it.behaviour.aspectRatio }
        return PlayerBehaviour.AspectRatio.values().getOrNull(index)
    }

    override fun addPlayerStateListener(listener: PlayerStateListener) {
        if (stateListeners.containsKey(listener)) {
            return
        }
        // Kept at once, not when the player connects, so a remove before then finds it.
        val wrapper = InterprocessPlayerStateListener(listener)
        stateListeners[listener] = wrapper
        usePlayer {
            it.behaviour.addPlayerStateListener(wrapper)
        }
    }

    override fun removePlayerStateListener(listener: PlayerStateListener) {
        val wrapper = stateListeners.remove(listener) ?: return
        usePlayer {
            it.behaviour.removePlayerStateListener(wrapper)
            wrapper.release()
        }
    }

    override fun addPlayerEventListener(listener: PlayerEventListener) {
        if (eventListeners.containsKey(listener)) {
            return
        }
        // Kept at once, not when the player connects, so a remove before then finds it.
        val wrapper = InterprocessPlayerEventListener(listener)
        eventListeners[listener] = wrapper
        usePlayer {
            it.behaviour.addPlayerEventListener(wrapper)
        }
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
        val wrapper = eventListeners.remove(listener) ?: return
        usePlayer {
            it.behaviour.removePlayerEventListener(wrapper)
            wrapper.release()
        }
    }

    override fun getFrame(): Bitmap? {
        return RemoteDispatcher.callOrDefault(player, null) { it.frame }
    }

    override fun getFrameBuffer(isMakeTest: Boolean): FrameBuffer? {
        return RemoteDispatcher.callOrDefault(player, null) { it.getFrameBuffer(isMakeTest) }
    }

    override fun forceDraw() {
        // The common player draws every frame it gets; there is nothing to redraw.
    }

    private fun usePlayer(action: (ICommonPlayerWrapper) -> Unit) {
        synchronized(this) {
            val wrapper = player
            if (wrapper != null) {
                RemoteDispatcher.callSafely(wrapper, action)
            } else {
                playerActions.add(action)
            }
        }
    }

    private fun onServiceDisconnect(reason: String) {
        VideoLog.debug(TAG, "onServiceDisconnect: $reason")
        stateListeners.values.forEach { it.release() }
        stateListeners.clear()
        eventListeners.values.forEach { it.release() }
        eventListeners.clear()
    }
}
