package com.bytedance.ttgame.module.screenrecord.api

class SimpleScaleAnimation : ISimpleAnimation {
    override val effectType: SimpleEffectType = SimpleEffectType.SCALE
    override var startTime: Float = 0F
    override var duration: Float = 0F
    var scaleX: Float = 1F
    var scaleY: Float = 1F

    var isKeep: Boolean = true             // 如果 Animation startTime + duration < videoTime 则决定 Animation 是keep到 videoTime 还是就丢弃
    var enableBounce: Boolean = false      // 决策控制 Animation 到一个特定 scale 的过程中是否有 value 超过这个 scale
    /**
     * At the default of 0.05, a scale target of 2.0 would peak near 2.1 before settling, if the
     * rate is applied to the target scale.
     */
    var bounceRate: Double = 0.05          // 决策控制 bounce 超过这个 scale 的比例

    constructor()

    /**
     * Scale X and Y are set independently, so unequal values stretch the frame; bounce and keep
     * settings keep their defaults.
     */
    constructor(startTimeT: Float, durationT: Float, scaleXT: Float, scaleYT: Float) {
        startTime = startTimeT;
        duration = durationT;
        scaleX = scaleXT;
        scaleY = scaleYT;
    }

    override fun toString(): String {
        return "SimpleScaleAnimation(effectType=$effectType, startTime=$startTime, duration=$duration, scaleX=$scaleX, scaleY=$scaleY, isKeep=$isKeep, enableBounce=$enableBounce, bounceRate=$bounceRate)"
    }
}
