/*
 * Exposes a demand player behaviour through an AIDL stub so that another process can drive it.
 * Commands are wrapped in lambdas and passed to behaviourAction, which runs them against the
 * behaviour. Queries read the behaviour directly from behaviourHolder and return a fixed default
 * when it is null. Remote data sources and state listeners are wrapped in local adapters, and
 * their calls go back across the process boundary through RemoteDispatcher. playerMap links each
 * remote listener to its local adapter, so that removal can hand the same adapter back to the
 * behaviour.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.sub

import com.bytedance.gmvideoplayer.player.base.api.PlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.base.api.DemandPlayerBehaviour
import com.bytedance.gmvideoplayer.player.base.api.PlayOptions
import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.multiprocess.IDemandPlayerBehaviourWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerStateListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher

class RemoteDemandBehaviourWrapper(
    private val behaviourAction: ((DemandPlayerBehaviour) -> Unit) -> Unit,
    private val behaviourHolder: () -> DemandPlayerBehaviour?,
) : IDemandPlayerBehaviourWrapper.Stub() {

    /**
     * Each remote listener wrapper is mapped to the adapter registered with the behaviour. This
     * lets add reject duplicates and lets remove unregister the exact object that was added.
     */
    private val playerMap: MutableMap<IPlayerStateListenerWrapper, PlayerStateListener> = HashMap()

    override fun setUrl(url: String) {
        behaviourAction {
            it.setUrl(url)
        }
    }

    /**
     * A null options value falls back to plain setUrl rather than passing null on.
     */
    override fun setUrlWithOptions(url: String, options: PlayOptions?) {
        behaviourAction {
            if (options == null) {
                it.setUrl(url)
            } else {
                it.setUrlWithOptions(url, options)
            }
        }
    }

    override fun setData(dataSource: IInterprocessDataSource?) {
        // A null source is dropped here, and behaviourAction is never invoked.
        if (dataSource == null) {
            return
        }
        behaviourAction { behaviour ->
            behaviour.setData(object : DataSource {
                override fun close() {
                    RemoteDispatcher.callSafely(dataSource) { it.close() }
                }

                override fun readAt(
                    position: Long,
                    buffer: ByteArray,
                    offset: Int,
                    size: Int
                ): Int {
                    // A size of zero or less returns 0 without any remote call.
                    if (size <= 0) {
                        return 0
                    } else {
                        // If the remote call fails, callOrDefault yields null, and the read below
                        // reports 0 bytes.
                        val readAt =
                            RemoteDispatcher.callOrDefault(dataSource, null) {
                                it.readAt(position, offset, size)
                            }
                        // Copies the returned bytes into the caller's buffer at offset. For
                        // example, offset 16 and size 100 fill buffer[16..115].
                        readAt?.also { sync ->
                            sync.data?.copyInto(buffer, offset, 0, sync.size)
                        }
                        // The count returned is the size reported by the remote result, not the
                        // requested size.
                        return readAt?.size ?: 0
                    }
                }

                // A failed remote size query reports 0.
                override fun getSize(): Long {
                    val size =
                        RemoteDispatcher.callOrDefault(dataSource, 0L) { it.size }
                    return size
                }

            })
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

    override fun release() {
        behaviourAction {
            it.release()
            // The map is emptied after the behaviour is released, so a later add of the same
            // wrapper registers a fresh adapter instead of being rejected as a duplicate.
            playerMap.clear()
        }
    }

    override fun setLoop(loop: Boolean) {
        behaviourAction {
            it.setLoop(loop)
        }
    }

    override fun seekTo(seconds: Double) {
        behaviourAction {
            it.seekTo(seconds)
        }
    }

    override fun setSpeed(speed: Double) {
        behaviourAction {
            it.setSpeed(speed)
        }
    }

    override fun isPlaying(): Boolean {
        // Queries bypass behaviourAction and read whatever behaviour the holder currently returns.
        // With none, this reports false.
        return behaviourHolder.invoke()?.isPlaying() ?: false
    }

    override fun setVolume(volume: Float) {
        behaviourAction {
            it.setVolume(volume)
        }
    }

    override fun getVolume(): Float {
        return behaviourHolder.invoke()?.getCurrentVolume() ?: 0f
    }

    /**
     * enumIndex is an ordinal of PlayerBehaviour.AspectRatio. A negative index, or one equal to or
     * above values.size, is silently ignored.
     */
    override fun setAspectRatio(enumIndex: Int) {
        behaviourAction {
            val values: Array<PlayerBehaviour.AspectRatio> = PlayerBehaviour.AspectRatio.values()
            if (enumIndex in values.indices) {
                it.setAspectRatio(values[enumIndex])
            }
        }
    }

    /**
     * -1 means there is either no behaviour or no aspect ratio to report.
     */
    override fun getAspectRatio(): Int = behaviourHolder.invoke()?.getAspectRatio()?.ordinal ?: -1

    override fun getDuration(): Double {
        return behaviourHolder.invoke()?.getDuration() ?: 0.0
    }

    override fun getTime(): Double {
        return behaviourHolder.invoke()?.getTime() ?: 0.0
    }

    override fun addPlayerStateListener(wrapper: IPlayerStateListenerWrapper?) {
        // A null wrapper is ignored, and so is one already in the map, which prevents double
        // registration.
        if (wrapper == null || playerMap.containsKey(wrapper)) {
            return
        }
        behaviourAction { behaviour ->
            val playerListener = object : PlayerStateListener {
                // Each callback is forwarded to the remote wrapper through callSafely.
                override fun onPlayerStateChanged(mainState: Int, subState: Int, msg: String?) {
                    RemoteDispatcher.callSafely(wrapper) {
                        it.onPlayerStateChanged(mainState, subState, msg)
                    }
                }

                override fun onLoadStateChanged(loadState: Int) {
                    RemoteDispatcher.callSafely(wrapper) {
                        it.onLoadStateChanged(loadState)
                    }
                }
            }
            // The adapter is stored before it is registered, so a later remove can find it.
            playerMap[wrapper] = playerListener
            behaviour.addPlayerStateListener(playerListener)
        }
    }

    override fun removePlayerStateListener(wrapper: IPlayerStateListenerWrapper?) {
        // A wrapper that was never added is ignored, so no action is queued for it.
        if (wrapper == null || !playerMap.containsKey(wrapper)) {
            return
        }
        behaviourAction { behaviour ->
            val playerListener: PlayerStateListener? = playerMap.remove(wrapper)
            playerListener?.also { behaviour.removePlayerStateListener(it) }
        }
    }
}
