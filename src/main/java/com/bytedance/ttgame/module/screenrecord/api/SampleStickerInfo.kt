/*
 * Describes one image sticker: its path, offset, size, timing, scale type, rotation, opacity and
 * effect list, with offset, timing, angle and effects exposed through ISimpleStickerInfo. The
 * secondary constructors chain toward the primary one, and any value left out takes its default.
 * For example, the path-only form yields offsets and sizes of 0, a start and duration of 0f, and
 * TYPE_FIT_XY. The longer forms call the shorter chain first and then assign angle, effects and
 * alpha in their own bodies.
 */
package com.bytedance.ttgame.module.screenrecord.api

class SampleStickerInfo(
    var imagePath: String,
    override var offsetX: Int = 0,
    override var offsetY: Int = 0,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    override var startTime: Float = 0f,
    override var duration: Float = 0f,
    var scaleType: SimpleVideoScaleType = SimpleVideoScaleType.TYPE_FIT_XY
) : ISimpleStickerInfo{
    override var angle: Float = 0f
    /**
     * Alpha is not part of ISimpleStickerInfo, and only the eleven-argument constructor sets it;
     * in every other case it stays 1f.
     */
    var alpha: Float = 1f
    override var effectList: List<ISimpleAnimation> = arrayListOf()

    /**
     * Angle and effectList are not primary constructor parameters, so they are assigned after the
     * primary constructor has run.
     */
    constructor(
        imagePath: String,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int,
        startTime: Float,
        duration: Float,
        scaleType: SimpleVideoScaleType,
        angle: Float,
        effectList: List<ISimpleAnimation>
    ) : this(
        imagePath,
        offsetX,
        offsetY,
        imageWidth,
        imageHeight,
        startTime,
        duration,
        scaleType
    ) {
        this.angle = angle
        this.effectList = effectList
    }

    constructor(
        imagePath: String,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int,
        startTime: Float,
        duration: Float,
        scaleType: SimpleVideoScaleType,
        angle: Float,
        effectList: List<ISimpleAnimation>,
        alpha: Float
    ): this(
        imagePath,
        offsetX,
        offsetY,
        imageWidth,
        imageHeight,
        startTime,
        duration,
        scaleType,
        angle,
        effectList
    ){
        this.alpha = alpha
    }

    /**
     * 设置图片路径，其余参数使用默认值
     * */
    constructor(imagePath: String) : this(imagePath, 0, 0, 0, 0)

    /**
     * 设置图片路径，偏移位置、宽高
     * */
    constructor(
        imagePath: String,
        offsetX: Int,
        offsetY: Int,
        imageWidth: Int,
        imageHeight: Int = 0
    ) : this(
        imagePath,
        offsetX,
        offsetY,
        imageWidth,
        imageHeight,
        0f,
        0f,
        SimpleVideoScaleType.TYPE_FIT_XY
    )

    /**
     * Lists every stored field, including angle, alpha and effectList, which the primary
     * constructor does not take.
     */
    override fun toString(): String {
        return "SampleStickerInfo(imagePath='$imagePath', offsetX=$offsetX, offsetY=$offsetY, imageWidth=$imageWidth, imageHeight=$imageHeight, startTime=$startTime, duration=$duration, scaleType=$scaleType, angle=$angle, alpha=$alpha, effectList=$effectList)"
    }
}
