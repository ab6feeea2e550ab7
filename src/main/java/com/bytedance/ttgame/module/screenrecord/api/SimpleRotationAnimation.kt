package com.bytedance.ttgame.module.screenrecord.api

class SimpleRotationAnimation : ISimpleAnimation {
    override val effectType: SimpleEffectType = SimpleEffectType.ROTATION
    override var startTime: Float = 0F
    override var duration: Float = 0F
    var angle: Float = 0f

    var isKeep: Boolean = true             // 如果 Animation startTime + duration < videoTime 则决定 Animation 是keep到 videoTime 还是就丢弃
    var enableBounce: Boolean = false      // 决策控制 Animation 到一个特定 angle 的过程中是否有 value 超过这个 angle
    /**
     * At the default of 0.05, a 90 degree target would overshoot to about 94.5 degrees before
     * settling, if the rate is applied to the target angle.
     */
    var bounceRate: Double = 0.05          // 决策控制 bounce 超过这个 angle 的比例

    constructor()

    /**
     * isKeep, enableBounce and bounceRate keep their defaults here and must be set separately.
     */
    constructor(startTimeT: Float, durationT: Float, angleT: Float) {
        startTime = startTimeT;
        duration = durationT;
        angle = angleT;
    }

    override fun toString(): String {
        return "SimpleRotationAnimation(effectType=$effectType, startTime=$startTime, duration=$duration, angle=$angle, isKeep=$isKeep, enableBounce=$enableBounce, bounceRate=$bounceRate)"
    }
}
