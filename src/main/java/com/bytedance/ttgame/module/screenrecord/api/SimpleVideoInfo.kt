/*
 * Holds one video clip for editing: its local path, trimmed range, volume, scale mode and attached
 * effects. Every field but filePath has a default, so each constructor sets only what it receives.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

/**
 * 视频片段信息
 *
 * filePath 本地路径
 * trimStartTime 裁剪开始时间
 * trimDuration 裁剪持续时间
 * volume 音量
 * scaleType 画面缩放模式
 * effectList 动效
 */
open class SimpleVideoInfo : Serializable {
    var volume: Float = 1f
    var scaleType: SimpleVideoScaleType = SimpleVideoScaleType.TYPE_CENTER_CROP
    var effectList: List<ISimpleAnimation> = mutableListOf()
    /**
     * Declared without an initializer, so every constructor must assign it; null is accepted.
     */
    var filePath: String?
    var trimStartTime: Double = 0.0
    var trimDuration: Double = 0.0

    /**
     * Leaves trim at 0.0, volume at 1, center-crop scaling and an empty effect list.
     */
    constructor(filePath: String?) {
        this.filePath = filePath
    }

    constructor(
        filePath: String?,
        trimStartTime: Double,
        trimDuration: Double,
        volume: Float,
        scaleType: SimpleVideoScaleType
    ) {
        this.filePath = filePath
        this.trimStartTime = trimStartTime
        this.trimDuration = trimDuration
        this.volume = volume
        this.scaleType = scaleType
    }

    /**
     * Same as the five-argument form plus effects; the given list is stored directly, not copied.
     */
    constructor(
        filePath: String?,
        trimStartTime: Double,
        trimDuration: Double,
        volume: Float,
        scaleType: SimpleVideoScaleType,
        effectList: List<ISimpleAnimation>
    ) {
        this.filePath = filePath
        this.trimStartTime = trimStartTime
        this.trimDuration = trimDuration
        this.volume = volume
        this.scaleType = scaleType
        this.effectList = effectList
    }

    override fun toString(): String {
        return "SimpleVideoInfo(filePath=$filePath, trimStartTime=$trimStartTime, trimDuration=$trimDuration, volume=$volume, scaleType=$scaleType, effectList=$effectList)"
    }
}
