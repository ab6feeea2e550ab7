package com.bytedance.game.showmaker.impl.record

import android.app.Activity
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import com.bytedance.game.showmaker.api.record.RecordConfig
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.impl.record.base.RecorderCallback
import com.bytedance.game.showmaker.impl.record.base.RecorderImpl
import com.bytedance.game.showmaker.lib.common.helper.Logger
import java.io.File
import java.lang.ref.WeakReference

/**
 * The in-process ("inner") recorder: draws the game activity's window into a MediaRecorder
 * surface at the capture fps. Needs no capture permission and can pause while the game is away.
 */
class UlienRecorder(private val callback: RecorderCallback) : RecorderImpl {

    companion object {
        private val TAG = Logger.tag("UlienRecorder")

        /** Files recorded in place of the first/second capture when set (settings, for testing). */
        @Volatile
        var videoReplaceFirst: String = ""
            private set
        @Volatile
        var videoReplaceSecond: String = ""
            private set
        @Volatile
        var audioReplaceConfig: String = ""
            private set
        private var preInited = false

        fun preInit() {
            preInited = true
        }

        fun setAudioReplaceConfig(path: String) {
            audioReplaceConfig = path
        }

        fun setVideoReplaceFirst(path: String) {
            videoReplaceFirst = path
        }

        fun setVideoReplaceSecond(path: String) {
            videoReplaceSecond = path
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var activityRef: WeakReference<Activity>? = null
    private var recorder: MediaRecorder? = null
    private var surface: Surface? = null
    private var roundId = ""
    private var videoPath = ""
    private var frameIntervalMs = 33L
    private var startTimeMs = 0L
    private var pausedAtMs = 0L
    private var pausedTotalMs = 0L
    private var ready = false
    private var recording = false
    private var paused = false

    private val drawFrame = object : Runnable {
        override fun run() {
            if (!recording || paused) {
                return
            }
            val view = activityRef?.get()?.window?.decorView
            val target = surface
            if (view != null && target != null) {
                val canvas = target.lockCanvas(null)
                try {
                    view.draw(canvas)
                } finally {
                    target.unlockCanvasAndPost(canvas)
                }
            }
            mainHandler.postDelayed(this, frameIntervalMs)
        }
    }

    override fun prepare(activity: Activity) {
        activityRef = WeakReference(activity)
        ready = preInited
        callback.onCode(if (ready) 0 else 12006)
    }

    override fun isReady(): Boolean = ready

    override fun getRecordingTimestamp(): Long {
        if (!recording) {
            return 0L
        }
        val now = if (paused) pausedAtMs else SystemClock.elapsedRealtime()
        return now - startTimeMs - pausedTotalMs
    }

    override fun startRecording(config: RecordConfig, videoPath: String, roundId: String): Int {
        if (!ready || recording) {
            return 12006
        }
        this.roundId = roundId
        this.videoPath = videoPath
        val quality = config.videoQuality
        frameIntervalMs = 1000L / config.captureFPS.coerceAtLeast(1)
        val replace = videoReplaceFirst
        try {
            File(videoPath).parentFile?.mkdirs()
            if (replace.isNotEmpty() && File(replace).isFile) {
                File(replace).copyTo(File(videoPath), true)
            } else {
                val mediaRecorder = MediaRecorder()
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                mediaRecorder.setOutputFile(videoPath)
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                mediaRecorder.setVideoSize(quality.width, quality.height)
                mediaRecorder.setVideoFrameRate(config.captureFPS)
                if (quality.customBitrate > 0) {
                    mediaRecorder.setVideoEncodingBitRate(quality.customBitrate)
                }
                mediaRecorder.prepare()
                mediaRecorder.start()
                recorder = mediaRecorder
                surface = mediaRecorder.surface
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "start failed", t)
            release()
            return 12006
        }
        recording = true
        paused = false
        pausedTotalMs = 0L
        startTimeMs = SystemClock.elapsedRealtime()
        mainHandler.post(drawFrame)
        callback.onEvent(roundId, RecorderEvent(1, "video first frame"))
        return 0
    }

    override fun isRecording(): Boolean = recording

    override fun stopRecording(): Boolean {
        if (!recording) {
            return false
        }
        recording = false
        mainHandler.removeCallbacks(drawFrame)
        val stopped = try {
            recorder?.stop()
            true
        } catch (e: RuntimeException) {
            false
        }
        release()
        ready = false
        if (stopped) {
            RecordInfoManager.getRecordInfo(roundId)?.apply {
                videoEnd = true
                videoInfo = RecordInfoManager.MediaFileInfo(1, videoPath, 0L, getDurationUs())
            }
            callback.onResult(roundId, 0, 12999, "success")
        } else {
            callback.onResult(roundId, 12008, 12999, "recorder stop failed")
        }
        return true
    }

    private fun getDurationUs(): Long = (SystemClock.elapsedRealtime() - startTimeMs - pausedTotalMs) * 1000

    override fun isPauseSupported(): Boolean = Build.VERSION.SDK_INT >= 24

    override fun isResumeSupported(): Boolean = Build.VERSION.SDK_INT >= 24

    override fun pauseRecording() {
        if (!recording || paused || !isPauseSupported()) {
            return
        }
        recorder?.pause()
        paused = true
        pausedAtMs = SystemClock.elapsedRealtime()
        mainHandler.removeCallbacks(drawFrame)
    }

    override fun resumeRecording() {
        if (!recording || !paused) {
            return
        }
        recorder?.resume()
        paused = false
        pausedTotalMs += SystemClock.elapsedRealtime() - pausedAtMs
        mainHandler.post(drawFrame)
    }

    private fun release() {
        recorder?.release()
        recorder = null
        surface = null
    }
}
