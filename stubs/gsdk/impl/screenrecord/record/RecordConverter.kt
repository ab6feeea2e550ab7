/*
 * Stand-in for the replay module's record converter (outside code): turns the game-facing record
 * types into the recorder's and back. Failures become GSDKError(-129999) with the recorder's code
 * and message as the extra error; recorder codes are passed on unchanged.
 */
package gsdk.impl.screenrecord.record

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.record.AudioOption
import com.bytedance.game.showmaker.api.record.MixMediaFileResult
import com.bytedance.game.showmaker.api.record.RecordAudioFileResult
import com.bytedance.game.showmaker.api.record.RecordResult
import com.bytedance.game.showmaker.api.record.RecordVideoFileResult
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Quality
import com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult
import com.bytedance.ttgame.module.screenrecord.api.RecordEvent
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordResult

object RecordConverter {
    fun convertErrorCode(code: Int): Int = code

    fun toVideoQuality(quality: Quality): VideoQuality = when (quality) {
        Quality.LOW -> VideoQuality.R_360P
        Quality.MEDIUM -> VideoQuality.R_540P
        Quality.HIGH -> VideoQuality.R_720P
    }

    fun toAudioOption(type: AudioEngineType): AudioOption = AudioOption.fromInt(type.ordinal)

    fun toScreenRecordResult(result: RecordResult): ScreenRecordResult = ScreenRecordResult(toGSDKError(result.error))

    fun toRecordEvent(event: RecorderEvent): RecordEvent? = when (event.event) {
        RecorderEvent.EVENT_VIDEO_FIRST_FRAME -> RecordEvent.FIRST_FRAME
        RecorderEvent.EVENT_SYNC_RECORDING_TIMESTAMP -> RecordEvent.SYNC_TIME
        else -> null
    }

    fun mixMediaToRecordVideoResult(result: MixMediaFileResult, roundId: String?): RecordVideoResult =
        RecordVideoResult(roundId ?: "", result.path, 0L, toGSDKError(result.error))

    fun toRecordVideoResult(result: RecordVideoFileResult, roundId: String?): RecordVideoResult =
        RecordVideoResult(roundId ?: "", result.path, result.offsetMs, toGSDKError(result.error))

    fun toRecordAudioResult(result: RecordAudioFileResult, roundId: String?): RecordAudioResult =
        RecordAudioResult(roundId ?: "", result.path.firstOrNull() ?: "", result.offsetMs.firstOrNull() ?: 0L, toGSDKError(result.error))

    private fun toGSDKError(error: MakerError): GSDKError =
        if (error.isSuccess) GSDKError(0, "success")
        else GSDKError(-129999, "", convertErrorCode(error.code), error.message)
}
