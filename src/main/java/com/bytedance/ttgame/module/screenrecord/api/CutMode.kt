/*
 * Cut modes that are rebuilt from integer codes through fromInt.
 */
package com.bytedance.ttgame.module.screenrecord.api

enum class CutMode {
    AI, //AI剪切
    CLIENT, //客户端剪切
    SIMPLE, //简单剪切
    PICTURE, //图片剪切
    COLLECTION, //合集剪切
    ACTIVITY; //活动合集剪切

    companion object {
        /**
         * Maps codes 2, 3, 5, 6, 7 and 8 to a mode; any other code, such as 4 or 0, falls back to
         * SIMPLE, so it never throws. JvmStatic lets Java call CutMode.fromInt directly.
         */
        @JvmStatic
        fun fromInt(mode: Int): CutMode {
            return when (mode) {
                2 -> AI
                3 -> CLIENT
                5 -> SIMPLE
                6 -> PICTURE
                7 -> COLLECTION
                8 -> ACTIVITY
                else -> SIMPLE
            }
        }
    }
}
