/*
 * A serializable animation step with a fixed effect type and a mutable start time and duration.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

interface ISimpleAnimation : Serializable {
    val effectType: SimpleEffectType
    var startTime: Float
    var duration: Float
}
