/*
 * Describes one serializable sticker: its animation list, a Float start time and duration, a
 * rotation angle and integer x and y offsets.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

interface ISimpleStickerInfo : Serializable {
    var effectList: List<ISimpleAnimation>
    var startTime: Float
    var duration: Float
    var angle: Float
    var offsetX: Int
    var offsetY: Int
}
