/*
 * Error codes reported through AudioRecordCallback.onEvent by AudioRecorder. Zero means no error,
 * and each later code is one more than the code before it.
 */
package com.bytedance.ttgame.module.screenrecord.recoder.audio

object AudioErrorCode {
    const val NO_ERROR = 0
    const val ERROR_ENCODER_THREAD_EXCEPTION = NO_ERROR + 1
    const val ERROR_WAVE_AUDIO_WRITER_INIT = ERROR_ENCODER_THREAD_EXCEPTION + 1
    const val ERROR_WAVE_AUDIO_WRITER_FINISH = ERROR_WAVE_AUDIO_WRITER_INIT + 1
    const val ERROR_AUDIO_FILE_LENGTH_44 = ERROR_WAVE_AUDIO_WRITER_FINISH + 1
}
