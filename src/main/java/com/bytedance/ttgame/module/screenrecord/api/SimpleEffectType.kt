/*
 * Effect kinds in three groups, animation, time and filter, with a conversion to integer codes.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class SimpleEffectType {
    // ----Anim----
    TRANSLATION,
    ROTATION,
    SCALE,

    // ----Time----
    TIME_SPEED,
    TIME_CURVE_SPEED,
    TIME_PAUSE,

    // ----Filter----
    GRAY_FILTER,
    GAUSSIAN_BLUR;

    companion object {
        /**
         * Each group has its own hundreds range: animation 0–2, time 100–102 and filter 200–201.
         * The codes come from this when and not from declaration order: TIME_CURVE_SPEED is
         * declared before TIME_PAUSE but gets 102 while TIME_PAUSE gets 101, so ordinal cannot
         * stand in for this. The when has no else, so a new constant will not compile until it is
         * mapped here.
         */
        fun toInt(type: SimpleEffectType): Int {
            return when (type) {
                TRANSLATION -> {
                    0
                }

                ROTATION -> {
                    1
                }

                SCALE -> {
                    2
                }

                TIME_SPEED -> {
                    100
                }

                TIME_PAUSE -> {
                    101
                }

                TIME_CURVE_SPEED -> {
                    102
                }

                GRAY_FILTER -> {
                    200
                }

                GAUSSIAN_BLUR -> {
                    201
                }
            }
        }
    }

}
