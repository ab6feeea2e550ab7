/*
 * Forwards calls from a Binder stub to a PlayerBehaviour reached through the two constructor
 * functions. Commands go through behaviourAction, which is handed a block to run against the
 * behaviour. Getters call behaviourHolder directly and return a default when it gives null. Each
 * remote listener wrapper is paired with a local PlayerStateListener or PlayerEventListener that
 * forwards callbacks through RemoteDispatcher. The two maps keep that pairing so that removal
 * hands the behaviour the same local object it was given. release clears both maps after releasing
 * the behaviour, so wrappers added earlier can be added again afterwards.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.sub

import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.multiprocess.ICommonPlayerBehaviourWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerStateListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher
import java.util.HashMap

/**
 * 播放器行为接口包装类
 *
 * 该类动态代理base 子进程的 PlayerBehaviour
 */
class RemoteCommonBehaviourWrapper(
    private val behaviourAction: (block: (behaviour: PlayerBehaviour) -> Unit) -> Unit,
    private val behaviourHolder: () -> PlayerBehaviour?
) : ICommonPlayerBehaviourWrapper.Stub() {

    /**
     * Keyed by the remote wrapper, so a second add of the same wrapper is ignored and remove can
     * find the local listener that was registered for it.
     */
    private val mPlayerStateListenerMap =
        HashMap<IPlayerStateListenerWrapper, PlayerStateListener>()

    private val mPlayerEventListenerMap =
        HashMap<IPlayerEventListenerWrapper, PlayerEventListener>()

    override fun setUrl(url: String?) {
        behaviourAction {
            it.setUrl(url)
        }
    }

    /**
     * A null options falls back to plain setUrl instead of passing null through.
     */
    override fun setUrlWithOptions(url: String?, options: PlayOptions?) {
        behaviourAction {
            options?.let { option ->
                it.setUrlWithOptions(url, option)
            } ?: it.setUrl(url)
        }
    }

    override fun play() {
        behaviourAction {
            it.play()
        }
    }

    override fun pause() {
        behaviourAction {
            it.pause()
        }
    }

    override fun stop() {
        behaviourAction {
            it.stop()
        }
    }

    override fun isPlaying(): Boolean {
        // Reads the behaviour on the calling thread rather than through behaviourAction, because a
        // result is needed at once; gives false when no behaviour is available.
        return behaviourHolder()?.isPlaying ?: false
    }

    override fun setVolume(volume: Float) {
        behaviourAction {
            it.setVolume(volume)
        }
    }

    override fun getVolume(): Float {
        // Gives 0.0f when no behaviour is available.
        return behaviourHolder()?.currentVolume ?: 0.0f
    }

    override fun setAspectRatio(enumIndex: Int) {
        behaviourAction {
            // Only ordinals inside the AspectRatio enum are applied; if the enum had four values,
            // 3 would be set while 4 or -1 would leave the ratio unchanged.
            val index = enumIndex.takeIf { index ->
                index >= 0 && index < PlayerBehaviour.AspectRatio.values().size
            } ?: return@behaviourAction
            it.aspectRatio = PlayerBehaviour.AspectRatio.values()[index]
        }
    }

    override fun getAspectRatio(): Int {
        // Gives -1 when there is no behaviour or no ratio, which lies outside the range that
        // setAspectRatio accepts.
        return behaviourHolder()?.aspectRatio?.ordinal ?: -1
    }

    override fun release() {
        behaviourAction {
            it.release()
            // 释放缓存
            mPlayerStateListenerMap.clear()
            mPlayerEventListenerMap.clear()
        }
    }

    override fun addPlayerStateListener(listener: IPlayerStateListenerWrapper?) {
        listener?.let { listenerWrapper ->
            if (!mPlayerStateListenerMap.containsKey(listenerWrapper)) {
                // The map entry is written inside the action block, so the containsKey check above
                // sees this wrapper only once the block has run.
                behaviourAction { behaviour ->
                    val stateListener = object : PlayerStateListener {
                        override fun onPlayerStateChanged(
                            state: Int,
                            subState: Int,
                            msg: String?
                        ) {
                            // Each callback is handed to RemoteDispatcher.dispatch together with
                            // the remote wrapper and a block to call on it.
                            RemoteDispatcher.dispatch(listenerWrapper) {
                                it.onPlayerStateChanged(state, subState, msg)
                            }
                        }

                        override fun onLoadStateChanged(loadState: Int) {
                            RemoteDispatcher.dispatch(listenerWrapper) {
                                it.onLoadStateChanged(loadState)
                            }
                        }
                    }
                    mPlayerStateListenerMap[listenerWrapper] = stateListener
                    behaviour.addPlayerStateListener(stateListener)
                }
            }
        }
    }

    override fun removePlayerStateListener(listener: IPlayerStateListenerWrapper?) {
        listener?.let { listenerWrapper ->
            if (mPlayerStateListenerMap.containsKey(listenerWrapper)) {
                behaviourAction {
                    // The entry is removed inside the action, so it stays in the map until the
                    // block runs; the null check covers an entry that is already gone by then, for
                    // example after release.
                    val playerStateListener = mPlayerStateListenerMap.remove(listenerWrapper)
                    if (null != playerStateListener) {
                        it.removePlayerStateListener(playerStateListener)
                    }
                }
            }
        }
    }

    override fun addPlayerEventListener(listener: IPlayerEventListenerWrapper?) {
        listener?.let { listenerWrapper ->
            if (!mPlayerEventListenerMap.containsKey(listenerWrapper)) {
                // Works the same way as for state listeners: one local PlayerEventListener per
                // wrapper, recorded and registered together inside the action.
                behaviourAction { behaviour ->
                    val eventListener = object : PlayerEventListener {
                        override fun onPlayerEvent(event: Int, data: String?) {
                            RemoteDispatcher.dispatch(listenerWrapper) {
                                it.onPlayerEvent(event, data)
                            }
                        }
                    }
                    mPlayerEventListenerMap[listenerWrapper] = eventListener
                    behaviour.addPlayerEventListener(eventListener)
                }
            }
        }
    }

    override fun removePlayerEventListener(listener: IPlayerEventListenerWrapper?) {
        listener?.let { listenerWrapper ->
            if (mPlayerEventListenerMap.containsKey(listenerWrapper)) {
                behaviourAction {
                    // The null check covers an entry that was cleared before this block ran.
                    val playerEventListener = mPlayerEventListenerMap.remove(listenerWrapper)
                    if (null != playerEventListener) {
                        it.removePlayerEventListener(playerEventListener)
                    }
                }
            }
        }
    }
}
