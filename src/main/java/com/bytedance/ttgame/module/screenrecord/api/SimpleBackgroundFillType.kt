/*
 * Background fill kinds, with a lookup from integer codes.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class SimpleBackgroundFillType {
    COLOR,
    GAUSSIAN_BLUR,
    IMAGE;

    companion object {
        /**
         * Maps 0, 1 and 2 to COLOR, GAUSSIAN_BLUR and IMAGE, and maps any other code to COLOR.
         */
        fun fromInt(type: Int): SimpleBackgroundFillType {
            when (type) {
                0 -> return COLOR
                1 -> return GAUSSIAN_BLUR
                2 -> return IMAGE
                else -> return COLOR
            }
        }
    }
}
