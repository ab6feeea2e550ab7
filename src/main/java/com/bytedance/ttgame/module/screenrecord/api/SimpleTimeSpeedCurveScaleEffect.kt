/*
 * Describes a speed change driven by a curve. The effect reports type TIME_CURVE_SPEED and carries
 * a list of time/speed anchors. The inherited startTime and duration are kept only to satisfy
 * ISimpleAnimation and are deprecated as unused.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

/**
 * 时间曲线变速
 */
class SimpleTimeSpeedCurveScaleEffect(
    var speedAnchorList: MutableList<SimpleTimeSpeedAnchor> = mutableListOf()
) : ISimpleAnimation {

    class SimpleTimeSpeedAnchor(
        var time: Double = 0.0,
        var speed: Double = 0.0
    ) : Serializable {
        override fun toString(): String {
            return "SimpleTimeSpeedAnchor(time=$time, speed=$speed)"
        }
    }

    override val effectType: SimpleEffectType = SimpleEffectType.TIME_CURVE_SPEED

    @Deprecated("曲线变速该字段无效")
    override var startTime: Float = 0f

    @Deprecated("曲线变速该字段无效")
    override var duration: Float = 0f

    override fun toString(): String {
        return "SimpleTimeSpeedCurveScaleEffect(effectType=$effectType, startTime=$startTime, duration=$duration, speedAnchorList=$speedAnchorList)"
    }
}
