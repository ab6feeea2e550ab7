/*
 * Callback that receives an integer event code with optional string data.
 */
package com.bytedance.gmvideoplayer.player.base.api

interface PlayerEventListener {

    fun onPlayerEvent(event: Int, data: String?)

    companion object {
        const val EVENT_CODE_BASE = 1000
    }
}
