/*
 * Callback with hooks for playback state changes, each carrying a sub-state and an optional
 * message, and for load state changes.
 */
package com.bytedance.gmvideoplayer.player.base.api

interface PlayerStateListener {

    companion object {
        const val STATE_PREPARED = 1
        const val STATE_PLAYING = 2
        const val STATE_PAUSED = 3
        const val STATE_STOPPED = 4
        const val STATE_COMPLETED = 5

        /**
         * Load codes reuse the values one and two from the playback states, so a code's meaning
         * depends on the callback it arrives through.
         */
        const val LOAD_STATE_STARTED = 1
        const val LOAD_STATE_ENDED = 2

        const val LOAD_STATE_ERROR = 6

        const val EVENT_CODE_BASE = 1000
    }

    fun onPlayerStateChanged(state: Int, subState: Int, msg: String?)
    fun onLoadStateChanged(loadState: Int)
}
