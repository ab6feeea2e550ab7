package com.bytedance.ttgame.module.screenrecord.api

/**
 * 移动动效
 *
 * @param startTime 动效在素材中的开始时间
 * @param duration 动效的时长
 * @param offsetX 移动x坐标
 * @param offsetY 移动y坐标
 * @param isKeep 是否持续动效
 * @param enableBounce 是否开启回弹效果
 * @param bounceRate 回弹幅率（默认为5%）
 */
class SimpleTranslationAnimation(
    override var startTime: Float = 0f,
    override var duration: Float = 0f,
    var offsetX: Int = 0,
    var offsetY: Int = 0
) : ISimpleAnimation {
    override val effectType: SimpleEffectType = SimpleEffectType.TRANSLATION
    /**
     * These three are not constructor parameters, so they must be set after construction; by
     * default the move is kept and bounce is off.
     */
    var enableBounce: Boolean = false
    var isKeep: Boolean = true
    /**
     * Rate as a fraction: 0.05 is the 5% default.
     */
    var bounceRate: Double = 0.05

    override fun toString(): String {
        return "SimpleTranslationAnimation(effectType=$effectType, startTime=$startTime, duration=$duration, offsetX=$offsetX, offsetY=$offsetY, isKeep=$isKeep, enableBounce=$enableBounce, bounceRate=$bounceRate)"
    }
}
