package com.bytedance.ttgame.module.screenrecord.recoder

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

// Stand-in (this package holds no file of the first commit) for the replay engine's record
// manager: the records of this run by round id, where the audio recorder leaves its audio file
// and the time span it covers, and the main-thread handler the recorders call back on.

object RecordManager {

    val mMainHandler = Handler(Looper.getMainLooper())

    val mRecordMaps = ConcurrentHashMap<String, RecordInfo>()

    /** The game audio of a record: its file and first and last frame times (us). */
    data class AudioRecordInfo(val path: String, val firstFrameTsUs: Long, val lastFrameTsUs: Long)

    class RecordInfo {
        @Volatile
        var audio: AudioRecordInfo? = null
            private set

        fun setAudioRecordInfo(info: AudioRecordInfo) {
            audio = info
        }
    }
}
