/*
 * Serializable base contract for editor effects: a fixed effect type plus a start time, a duration
 * and a keep flag that can all be changed.
 */
package com.bytedance.game.geditor.api.effect

import java.io.Serializable

interface IBaseEffect : Serializable {

    /**
     * 道具类型.
     */
    val effectType: EffectType

    /**
     * 道具开始时间.
     */
    var startTime: Double

    /**
     * 道具时长.
     */
    var duration: Double

    /**
     * 是否保存.
     */
    var isKeep: Boolean
}
