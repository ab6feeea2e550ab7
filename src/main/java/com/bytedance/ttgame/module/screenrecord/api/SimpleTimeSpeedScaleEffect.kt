/*
 * Describes a constant speed change over one window of the clip, from startTime for duration, at
 * speedScale times normal speed; the default 1.0 leaves speed unchanged.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 变速动效
 *
 * @param startTime 动效在素材中的开始时间
 * @param duration 动效的时长
 * @param speedScale 倍速
 */
class SimpleTimeSpeedScaleEffect(
    override var startTime: Float = 0f,
    override var duration: Float = 0f,
    var speedScale: Double = 1.0
) : ISimpleAnimation {
    override val effectType: SimpleEffectType = SimpleEffectType.TIME_SPEED

    override fun toString(): String {
        return "SimpleTimeSpeedScaleEffect(effectType=$effectType, startTime=$startTime, duration=$duration, speedScale=$speedScale)"
    }
}
