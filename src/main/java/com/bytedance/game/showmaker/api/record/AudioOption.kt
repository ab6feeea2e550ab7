/*
 * Maps each audio source option to an integer code and back; REALTIME uses the fixed code 999, the
 * others their ordinal, 0 to 3.
 */
package com.bytedance.game.showmaker.api.record

enum class AudioOption {
    NO_AUDIO, //无声
    AUDIO_UNITY,
    AUDIO_WWISE,
    AUDIO_CRIWARE, //CRI
    REALTIME; //实时音频

    fun toInt(): Int {
        return Companion.toInt(this)
    }

    companion object {

        @JvmStatic
        fun toInt(audioOption: AudioOption): Int {
            return if (audioOption == REALTIME) 999 else audioOption.ordinal
        }

        @JvmStatic
        fun fromInt(type: Int): AudioOption {
            return when (type) {
                // Unknown codes, such as 4 or -1, fall back to NO_AUDIO.
                999 -> REALTIME; 0 -> NO_AUDIO; 1 -> AUDIO_UNITY; 2 -> AUDIO_WWISE; 3 -> AUDIO_CRIWARE; else -> NO_AUDIO
            }
        }
    }
}
