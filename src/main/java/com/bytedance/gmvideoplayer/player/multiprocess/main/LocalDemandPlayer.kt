/*
 * Forwards every player call from this process to a player that lives in another process, reached
 * through a bound service. The constructor posts a connection to the main thread; once the service
 * answers, it syncs settings and emulator state, creates the remote player by class name, replays
 * any queued commands under the instance lock and watches the remote binder for death. Until then,
 * usePlayer queues each command in playerActions, while getters read the current player field
 * directly and never queue. State listeners are wrapped for cross-process delivery, tracked in
 * playerMap and released on disconnect, binder death or release.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.Surface
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.FrameBuffer
import com.bytedance.gmvideoplayer.player.base.api.FrameBufferAbility
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerStateListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher

class LocalDemandPlayer(context: Context, playerClass: Class<out Player>) : DemandPlayerBehaviour, Player, BitmapAbility, FrameBufferAbility {

    companion object {
        const val TAG = "LocalDemandPlayer"
        /**
         * Lives in the companion, so one value applies to all instances; when true, release also
         * sends killSubProcess after the player's own release.
         */
        var enableCloseProcessOnRelease = false
    }

    /**
     * Stays null until the connect callback assigns it, so getters called before then get their
     * fallback values.
     */
    private var player: IDemandPlayerWrapper? = null
    /**
     * Commands issued before the remote player exists; they are replayed in insertion order and
     * then cleared, always under the lock on this instance.
     */
    private var playerActions = ArrayList<((IDemandPlayerWrapper) -> Unit)>()
    /**
     * Maps each caller listener to its cross-process wrapper, so removal can find the same wrapper
     * and repeated adds are skipped.
     */
    private val playerMap = HashMap<PlayerStateListener, IPlayerStateListenerWrapper>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private val connector = ServiceConnector(context)

    init {
        connector.setOnDisconnected {
            onServiceDisconnect("service disconnect")
        }
        // The connection starts on the main thread at a later turn of its looper, so calls made in
        // the meantime go through the queue.
        mainHandler.post {
            connector.connect { service ->
                try {
                    // A failure while syncing settings or emulator state is only logged, and the
                    // player is still created below.
                    if (NetworkConfig.settings != null) {
                        service.syncSettings(NetworkConfig.settings)
                    }
                    //同步是否模拟器
                    service.setIsEmulator(EmulatorCheckerManager.getEmulatorState())
                } catch (t: Throwable) {
                    VideoLog.errorWithThrowable(TAG, "sync settings failed", t)
                }
                player = service.createDemandPlayerWrapper(playerClass.name)
                // Draining under the same lock as usePlayer keeps a concurrent call from adding to
                // the list while it is being replayed.
                synchronized(this@LocalDemandPlayer) {
                    player?.let {
                        playerActions.forEach { func ->
                            RemoteDispatcher.callSafely(it, func)
                        }
                        playerActions.clear()

                        // On death, each tracked listener receives a state change before
                        // onServiceDisconnect releases and clears its wrapper.
                        it.asBinder().linkToDeath(object : IBinder.DeathRecipient {
                            override fun binderDied() {
                                playerMap.keys.forEach { listener ->
                                    listener.onPlayerStateChanged(5, 1000, "player process death")
                                }
                                onServiceDisconnect("player process death")
                            }
                        }, 0)
                    }
                }
            }
        }
    }

    override fun getBehaviour(): DemandPlayerBehaviour {
        return this
    }

    override fun setSurface(surface: Surface?) {
        usePlayer { it.setSurface(surface) }
    }

    /**
     * Both player calls go through usePlayer, so before connection they are queued; local listener
     * cleanup runs immediately either way.
     */
    override fun release() {
        usePlayer { it.release() }
        if (enableCloseProcessOnRelease) {
            usePlayer { it.killSubProcess() }
        }
        connector.disconnect()
        onServiceDisconnect("release")
    }

    override fun setUrl(url: String?) {
        usePlayer { it.behaviour.setUrl(url) }
    }

    override fun setUrlWithOptions(url: String?, playOptions: PlayOptions) {
        usePlayer { it.behaviour.setUrlWithOptions(url, playOptions) }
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
        // Getters pass the current player and a fallback instead of queuing, since a result is
        // needed now.
        return RemoteDispatcher.callOrDefault(player, false) { it.behaviour.isPlaying }
    }

    override fun setVolume(volume: Float) {
        usePlayer { it.behaviour.volume = volume }
    }

    override fun getCurrentVolume(): Float {
        return RemoteDispatcher.callOrDefault(player, 0f) { it.behaviour.volume }
    }

    override fun setAspectRatio(mode: PlayerBehaviour.AspectRatio) {
        // The mode crosses the process boundary as its ordinal, and getAspectRatio maps the index
        // back.
        usePlayer { it.behaviour.setAspectRatio(mode.ordinal) }
    }

    override fun getAspectRatio(): PlayerBehaviour.AspectRatio? {
        // The fallback is -1, so an unconnected player yields null; an index equal to or past the
        // enum size, say 5 with 5 values, also yields null.
        val index = RemoteDispatcher.callOrDefault(player, -1) { it.behaviour.aspectRatio }
        if (index < 0) {
            return null
        }
        if (index >= PlayerBehaviour.AspectRatio.values().size) {
            return null
        }
        return PlayerBehaviour.AspectRatio.values()[index]
    }

    override fun setData(source: DataSource) {
        // The source is wrapped so the remote player can call back into it across processes.
        usePlayer { it.behaviour.setData(InterprocessDataSourceImpl(source)) }
    }

    override fun setLoop(loop: Boolean) {
        usePlayer { it.behaviour.setLoop(loop) }
    }

    override fun seekTo(seconds: Double) {
        usePlayer { it.behaviour.seekTo(seconds) }
    }

    override fun setSpeed(speed: Double) {
        usePlayer { it.behaviour.setSpeed(speed) }
    }

    override fun getDuration(): Double {
        return RemoteDispatcher.callOrDefault(player, 0.0) { it.behaviour.duration }
    }

    override fun getTime(): Double {
        return RemoteDispatcher.callOrDefault(player, 0.0) { it.behaviour.time }
    }

    /**
     * Event listeners are accepted but not forwarded.
     */
    override fun addPlayerEventListener(listener: PlayerEventListener) {
    }

    override fun removePlayerEventListener(listener: PlayerEventListener) {
    }

    override fun addPlayerStateListener(listener: PlayerStateListener) {
        if (playerMap.containsKey(listener)) {
            return
        }
        // The map entry is created inside the action, so it exists only once the action runs
        // against a connected player.
        usePlayer {
            val stateListenerWrapper = InterprocessPlayerStateListener(listener)
            playerMap[listener] = stateListenerWrapper
            it.behaviour.addPlayerStateListener(stateListenerWrapper)
        }
    }

    override fun removePlayerStateListener(listener: PlayerStateListener) {
        if (!playerMap.containsKey(listener)) {
            return
        }
        usePlayer {
            // Removing from the map first keeps a second remove call from releasing the same
            // wrapper twice.
            playerMap.remove(listener)?.let { stateListenerWrapper ->
                it.behaviour.removePlayerStateListener(stateListenerWrapper)
                if (stateListenerWrapper is InterprocessPlayerStateListener) {
                    stateListenerWrapper.release()
                }
            }
        }
    }

    override fun getFrame(): Bitmap? {
        return RemoteDispatcher.callOrDefault(player, null) { it.frame }
    }

    override fun getFrameBuffer(copy: Boolean): FrameBuffer? {
        return RemoteDispatcher.callOrDefault(player, null) { it.getFrameBuffer(copy) }
    }

    /**
     * When the emulator state is marked dirty, it is pushed to the connected service before the
     * action; any error there is dropped so the action still goes ahead.
     */
    private fun usePlayer(action: (IDemandPlayerWrapper) -> Unit) {
        //检测是否脏数据，在锁外同步模拟器状态
        try {
            if (EmulatorCheckerManager.isDirty()) {
                val service = connector.service
                service?.setIsEmulator(EmulatorCheckerManager.getEmulatorState())
                EmulatorCheckerManager.setDirty(false)
            }
        } catch (ignore: Throwable) {
        }

        // Shares the lock with the connect callback, so an action is either queued before the
        // replay or run against the player afterwards.
        synchronized(this) {
            val wrapper = player
            if (wrapper != null) {
                RemoteDispatcher.callSafely(wrapper, action)
            } else {
                playerActions.add(action)
            }
        }
    }

    override fun forceDraw() {
        usePlayer {
            it.forceDraw()
        }
    }

    /**
     * The cast holds because addPlayerStateListener only ever stores
     * InterprocessPlayerStateListener values in playerMap.
     */
    private fun onServiceDisconnect(reason: String) {
        VideoLog.debug(TAG, "onServiceDisconnect: $reason")
        playerMap.entries.forEach { (_, wrapper) ->
            (wrapper as InterprocessPlayerStateListener).release()
        }
        playerMap.clear()
    }

}
