package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

/**
 * simple编辑的输出信息：导出视频的宽高或大小索引、帧率、码率和背景填充。
 */
class SimpleOutputInfo : Serializable {
    var width: Int = 0
    var height: Int = 0
    var outputSizeIndex: Int = 0
    /**
     * 30 unless a constructor sets it; bitrate stays 0 until set afterwards.
     */
    var fps: Int = 30
    var bitrate: Int = 0
    /**
     * Java serialization writes this field too, so its class must stay Serializable or writing
     * this object fails.
     */
    var backgroundFillInfo: SimpleBackgroundFillInfo = SimpleBackgroundFillInfo()

    /**
     * An explicit output size; outputSizeIndex stays 0.
     */
    constructor(width: Int, height: Int, fps: Int) {
        this.width = width
        this.height = height
        this.fps = fps
    }

    /**
     * The size chosen by index; width and height stay 0.
     */
    constructor(outputSizeIndex: Int, fps: Int) {
        this.outputSizeIndex = outputSizeIndex
        this.fps = fps
    }

    override fun toString(): String {
        return "SimpleOutputInfo(width=$width, height=$height, outputSizeIndex=$outputSizeIndex, fps=$fps, " +
                "bitrate=$bitrate, backgroundFillInfo=$backgroundFillInfo)"
    }
}
