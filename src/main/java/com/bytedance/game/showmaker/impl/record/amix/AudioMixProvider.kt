package com.bytedance.game.showmaker.impl.record.amix

import com.bytedance.game.showmaker.api.record.IAudioTrackDataListener

/** The one audio track handler the game's audio data is given to. */
object AudioMixProvider {
    /**
     * Made once per process, so every caller gets this same handler.
     */
    private val handler = AudioTrackDataHandler()

    fun getListener(): IAudioTrackDataListener = handler
}
