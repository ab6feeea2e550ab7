/*
 * Binder stub that forwards player events from another process to a local listener; after release,
 * incoming events are dropped.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import com.bytedance.gmvideoplayer.player.base.api.PlayerEventListener
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerEventListenerWrapper

class InterprocessPlayerEventListener(listener: PlayerEventListener?) :
    IPlayerEventListenerWrapper.Stub() {

    private var listener: PlayerEventListener? = listener

    override fun onPlayerEvent(eventCode: Int, bundle: String?) {
        listener?.onPlayerEvent(eventCode, bundle)
    }

    fun release() {
        this.listener = null
    }
}
