package com.bytedance.ttgame.module.screenrecord.api

/**
 * 灰度滤镜
 *
 * @param startTime 效果在素材中的开始时间
 * @param duration 效果的时长
 */
class SimpleGrayFilterEffect(
    override var startTime: Float = 0f,
    override var duration: Float = 0f
) : ISimpleAnimation {
    /**
     * Fixed for the class; only startTime and duration may change after construction.
     */
    override val effectType: SimpleEffectType = SimpleEffectType.GRAY_FILTER

    override fun toString(): String {
        return "SimpleGrayFilterEffect(effectType=$effectType, startTime=$startTime, duration=$duration)"
    }
}
