/*
 * Output video quality levels, each with a mutable width, height and custom bitrate that are set
 * at runtime.
 */
package com.bytedance.game.showmaker.api.record

/**
 * 输出视频质量。
 */
enum class VideoQuality {
    R_360P,
    R_540P,
    R_720P;

    var width: Int = 0
    var height: Int = 0

    /**
     * 自定义视频码率
     */
    var customBitrate = 0

    companion object {

        var inited = false

    }

}
