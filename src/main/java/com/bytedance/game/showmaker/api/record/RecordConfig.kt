/*
 * Holds the settings for one recording and serializes them to JSON with short keys. The secondary
 * constructors fill the audio path, offset and mix fields with fixed defaults.
 */
package com.bytedance.game.showmaker.api.record

import org.json.JSONObject

data class RecordConfig constructor(
    var videoQuality: VideoQuality,
    var captureFPS: Int = 30,
    var audioOption: AudioOption,
    var audioPath: String? = null,
    var audioOffsetMs: Long = 0L,
    var targetGameFPS: Int = 0,
    var enableAudioMix: Boolean = false) {


    /**
     * Passes "" rather than the primary constructor's null default for audioPath, and turns audio
     * mixing off.
     */
    constructor(
        quality: VideoQuality,
        captureFPS: Int,
        audioOption: AudioOption
    ) : this(quality, captureFPS, audioOption, "", 0L, 0, false) {

    }

    constructor(
        quality: VideoQuality,
        captureFPS: Int,
        audioOption: AudioOption,
        targetGameFPS: Int
    ) : this(quality, captureFPS, audioOption, "", 0L, targetGameFPS, false) {

    }

    /**
     * Video quality is written as its enum ordinal, so reordering VideoQuality changes the stored
     * value. Audio goes through AudioOption.toInt, which turns REALTIME into 999.
     */
    fun toJSONObj(): JSONObject {
        return JSONObject(
            mapOf(
                "v_quality" to videoQuality.ordinal,
                "cap_fps" to captureFPS,
                "a_option" to audioOption.toInt(),
                "a_path" to audioPath,
                "a_offset" to audioOffsetMs,
                "target_fps" to targetGameFPS,
                "enable_audio_mix" to enableAudioMix
            )
        )
    }
}
