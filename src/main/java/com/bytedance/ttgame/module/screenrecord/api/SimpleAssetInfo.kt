/*
 * Serializable record of an asset's width, height and duration in a duration field named in
 * seconds, with a validity flag. The flag stays true unless a constructor taking valid sets it.
 */
package com.bytedance.ttgame.module.screenrecord.api

import java.io.Serializable

class SimpleAssetInfo(var width: Int = 0, var height: Int = 0, var durationS: Double = 0.0) : Serializable {
    var isValid: Boolean = true

    /**
     * Sets only validity; width and height stay 0 and durationS stays 0.0.
     */
    constructor(valid: Boolean) : this() {
        isValid = valid
    }

    constructor(valid: Boolean, width: Int, height: Int, durationS: Double) : this(width, height, durationS) {
        isValid = valid
    }

    /**
     * Duration defaults to 0.0, so SimpleAssetInfo(1280, 720) has durationS 0.0.
     */
    constructor(width: Int, height: Int) : this(width, height, 0.0)

    constructor(durationS: Double) : this(0, 0, durationS)

    override fun toString(): String {
        return "SimpleAssetInfo(isValid=$isValid, width=$width, height=$height, durationS=$durationS)"
    }


}
