package com.bytedance.ttgame.module.screenrecord.api

/**
 * 字幕信息
 *
 * @param startTime 在换元中位置
 * @param duration 持续时间
 * @param offsetX x坐标
 * @param offsetY y坐标
 * @param text 字幕内容
 * @param textColor 字体颜色，示例："#FF000000"
 * @param textSize 字体大小
 * @param angle 角度
 * @param textWidth 字幕宽度
 * @param fontPath 字体的绝对路径
 * @param textAlignmentModel 对齐模式
 * @param effectList 字幕动画
 */
class SimpleTextInfo(
    override var startTime: Float = 0f,
    override var duration: Float = 0f,
    override var offsetX: Int = 0,
    override var offsetY: Int = 0,
    var text: String = "",
    var textSize: Float = 9f,
    var textColor: String = "#FF000000",
    var textWidth: Int = 0,
    var fontPath: String = "",
    var textAlignmentModel: SimpleTextAlignmentMode = SimpleTextAlignmentMode.MODE_LEFT
) : ISimpleStickerInfo {
    override var angle: Float = 0f
    /**
     * Defaults to a fresh empty list per instance, so captions never share one effect list.
     */
    override var effectList: List<ISimpleAnimation> = mutableListOf()

    /**
     * Delegates to the primary constructor with every other field at its default, so a caption
     * built this way starts at 0 with zero duration and a 9f black left-aligned text.
     */
    constructor(text: String) : this(0f, 0f, 0, 0, text)

    /**
     * angle and effectList are not primary-constructor parameters, so this overload is the only
     * constructor that sets them; it builds via the primary constructor first, then overwrites
     * both.
     */
    constructor(
        startTime: Float,
        duration: Float,
        offsetX: Int,
        offsetY: Int,
        text: String,
        textSize: Float,
        textColor: String,
        textWidth: Int,
        fontPath: String,
        textAlignmentModel: SimpleTextAlignmentMode,
        angle: Float,
        effectList: List<ISimpleAnimation>
    ) : this(
        startTime,
        duration,
        offsetX,
        offsetY,
        text,
        textSize,
        textColor,
        textWidth,
        fontPath,
        textAlignmentModel
    ) {
        this.angle = angle
        this.effectList = effectList
    }

    /**
     * Hand-written because this is a plain class; it lists every field, including angle and
     * effectList declared outside the primary constructor.
     */
    override fun toString(): String {
        return "SimpleTextInfo(startTime=$startTime, duration=$duration, offsetX=$offsetX, offsetY=$offsetY, text='$text', textSize=$textSize, textColor='$textColor', textWidth=$textWidth, fontPath='$fontPath', textAlignmentModel=$textAlignmentModel, angle=$angle, effectList=$effectList)"
    }
}
