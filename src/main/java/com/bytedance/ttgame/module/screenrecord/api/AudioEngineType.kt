package com.bytedance.ttgame.module.screenrecord.api

/**
 * 游戏的音频引擎类型。DEFAULT 表示没有注入的引擎音频，录屏用系统采集的声音。
 */
enum class AudioEngineType {
    DEFAULT,
    UNITY,
    WWISE,
    CRIWARE;

    companion object {
        /**
         * 0 to 3 in declaration order; any other value falls back to DEFAULT.
         */
        @JvmStatic
        fun fromInt(type: Int): AudioEngineType {
            // The numbers are written out here, so reordering the constants does not change what
            // fromInt answers.
            return when (type) {
                1 -> UNITY
                2 -> WWISE
                3 -> CRIWARE
                else -> DEFAULT
            }
        }
    }
}
