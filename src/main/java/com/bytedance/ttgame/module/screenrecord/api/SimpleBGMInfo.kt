/*
 * Serializable settings for a background music track: file path, start and end video indices,
 * volume and looping.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

class SimpleBGMInfo : Serializable {
    var filePath: String? = null
    var startVideoIndex: Int = 0
    var endVideoIndex: Int = 0
    var volume: Float = 1.0f
    var isLoop: Boolean = true

    /**
     * Sets only the path, so both indices stay 0, volume stays 1.0 and looping stays on.
     */
    constructor(filePath: String?) {
        this.filePath = filePath
    }

    /**
     * Sets every field from its arguments; loop is stored in isLoop.
     */
    constructor(filePath: String?, startVideoIndex: Int, endVideoIndex: Int, volume: Float, loop: Boolean) {
        this.filePath = filePath
        this.startVideoIndex = startVideoIndex
        this.endVideoIndex = endVideoIndex
        this.volume = volume
        this.isLoop = loop
    }

    override fun toString(): String {
        return "SimpleBGMInfo(filePath=$filePath, startVideoIndex=$startVideoIndex, endVideoIndex=$endVideoIndex, volume=$volume, isLoop=$isLoop)"
    }


}
