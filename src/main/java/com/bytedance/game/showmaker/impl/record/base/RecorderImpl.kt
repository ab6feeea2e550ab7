package com.bytedance.game.showmaker.impl.record.base

import android.app.Activity
import com.bytedance.game.showmaker.api.record.RecordConfig

/** One way of recording the screen; results go to the RecorderCallback it was made with. */
interface RecorderImpl {
    fun prepare(activity: Activity)

    fun isReady(): Boolean

    fun getRecordingTimestamp(): Long

    /** Returns 0 when recording was started, else an error code. */
    fun startRecording(config: RecordConfig, videoPath: String, roundId: String): Int

    fun isRecording(): Boolean

    fun stopRecording(): Boolean

    fun isPauseSupported(): Boolean

    fun isResumeSupported(): Boolean

    /**
     * Both default to doing nothing, so a recorder without pause or resume needs only its two
     * isSupported checks.
     */
    fun pauseRecording() {}

    fun resumeRecording() {}
}
