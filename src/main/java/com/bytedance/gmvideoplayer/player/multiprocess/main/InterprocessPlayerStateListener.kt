/*
 * Binder stub that forwards player and load state changes from another process to a local
 * listener.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import com.bytedance.gmvideoplayer.player.base.api.PlayerStateListener
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerStateListenerWrapper

class InterprocessPlayerStateListener(listener: PlayerStateListener?) :
    IPlayerStateListenerWrapper.Stub() {
    private var listener: PlayerStateListener? = listener

    override fun onPlayerStateChanged(fromState: Int, toState: Int, msg: String?) {
        listener?.onPlayerStateChanged(fromState, toState, msg)
    }

    override fun onLoadStateChanged(state: Int) {
        listener?.onLoadStateChanged(state)
    }

    /**
     * Dropping the reference makes later callbacks no-ops and lets the listener be collected while
     * the stub lives on.
     */
    fun release() {
        this.listener = null
    }
}
