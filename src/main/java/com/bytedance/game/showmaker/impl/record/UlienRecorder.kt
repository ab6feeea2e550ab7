package com.bytedance.game.showmaker.impl.record

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.HardwareBuffer
import android.opengl.EGLContext
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import com.bytedance.game.showmaker.api.record.RecordConfig
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.game.showmaker.impl.record.base.RecorderCallback
import com.bytedance.game.showmaker.impl.record.base.RecorderImpl
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.ttgame.record.video.CaptureConsumer
import com.bytedance.ttgame.record.video.CaptureConsumerHWB
import com.bytedance.ttgame.record.video.DefaultCaptureConfigImpl
import com.bytedance.ttgame.record.video.GameCapture
import com.bytedance.ttgame.record.video.IEncoderCallback
import com.bytedance.ttgame.record.video.IGLEncodeService
import com.bytedance.ttgame.record.video.RecordResult
import com.bytedance.ttgame.record.video.SettingsManager
import com.bytedance.ttgame.record.video.VFrameRate
import com.bytedance.ttgame.record.video.base.UlienCaptureError
import com.bytedance.ttgame.record.video.base.UlienCaptureEvent
import com.bytedance.ttgame.record.video.codec.Quality
import com.bytedance.ttgame.record.video.codec.UlienRecordError
import com.bytedance.ttgame.record.video.codec.UlienRecordEvent
import com.bytedance.ttgame.record.video.gl.GLEncodeService
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * The in-process ("inner") recorder, over the ulien capture library: GameCapture takes the game's
 * GL frames, which the engine's render hook hands to Bridge, into a hardware buffer, and the encoder
 * service (GLEncodeService, in its own process, bound at prepare) records them. Needs no capture
 * permission and can pause while the game is away.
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
    private var appContext: Context? = null
    private var encoder: IGLEncodeService? = null
    private var connection: ServiceConnection? = null
    private var bound = false
    private var roundId = ""
    private var videoPath = ""
    private var startTimeMs = 0L
    private var pausedAtMs = 0L
    private var pausedTotalMs = 0L
    private var stoppedAtMs = 0L
    private var ready = false
    private var recording = false
    private var paused = false
    private var replaced = false
    private val frames = AtomicInteger()

    /** The capture's consumer: the hardware buffer, its frames and their start go to the encoder service. */
    private val consumer = object : CaptureConsumer, CaptureConsumerHWB {
        override fun onCaptureStart(eglContext: EGLContext?, textureId: Int, width: Int, height: Int, frameRate: Int, rendererType: Int) {
            encoder?.onCaptureStart(HardwareBuffer.RGBA_8888, 1, width, height, 0)
        }

        override fun onCaptureRecv(textureId: Int, width: Int, height: Int, format: Int) {
        }

        override fun onCaptureStop() {
        }

        override fun setHardwareBuffer(hwb: HardwareBuffer?) {
            encoder?.bindHardwareBuffer(hwb)
        }

        override fun onCaptureRecv(width: Int, height: Int, stride: Int, format: Int, fence: ParcelFileDescriptor?) {
            val now = System.nanoTime()
            if (encoder?.onCaptureRecv(width, height, format, frames.get(), now, now, fence) == 0L) {
                frames.incrementAndGet()
            }
        }
    }

    /** The encoder service's answer: the round's video, or why there is none. */
    private val encoderCallback = object : IEncoderCallback.Stub() {
        override fun onCaptureError(captureError: UlienCaptureError?) {
        }

        override fun onCaptureEvent(captureEvent: UlienCaptureEvent?) {
        }

        override fun onRecordError(recordError: UlienRecordError?) {
        }

        override fun onRecordEvent(recordEvent: UlienRecordEvent?) {
        }

        override fun onResult(recordResult: RecordResult) {
            mainHandler.post { finish(recordResult.resultCode == 0 && File(videoPath).isFile) }
        }
    }

    /** Ready once the capture library is set up and the encoder service is bound. */
    override fun prepare(activity: Activity) {
        val context = activity.applicationContext
        // the encoder service records from the hardware buffer the capture hands it
        SettingsManager.setEnableSingleProcessCodec(true)
        if (!preInited || !GameCapture.init(context)) {
            callback.onCode(12006)
            return
        }
        appContext = context
        if (bound) {
            ready = true
            callback.onCode(0)
            return
        }
        if (connection != null) {
            // the binding asked for answers when it is made
            return
        }
        val serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                encoder = IGLEncodeService.Stub.asInterface(service)
                bound = true
                ready = true
                callback.onCode(0)
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                encoder = null
            }
        }
        val intent = Intent(context, GLEncodeService::class.java)
            .putExtra("subprocess_callback", MakerRuntimeConfig.getMakerConfig()?.subProcessInitCallbackName ?: "")
        if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            connection = serviceConnection
        } else {
            callback.onCode(12006)
        }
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
        val replace = videoReplaceFirst
        replaced = replace.isNotEmpty() && File(replace).isFile
        try {
            File(videoPath).parentFile?.mkdirs()
            if (replaced) {
                File(replace).copyTo(File(videoPath), true)
            } else {
                val service = encoder ?: return 12006
                val quality = when (config.videoQuality) {
                    VideoQuality.R_720P -> Quality.High
                    VideoQuality.R_540P -> Quality.Middle
                    VideoQuality.R_360P -> Quality.Low
                }
                val captureConfig = DefaultCaptureConfigImpl.Builder().setCaptureQuality(quality)
                    .setCaptureVideoFPS(VFrameRate.customize(config.captureFPS, 15, config.targetGameFPS)).build()
                service.init(roundId, videoPath, false,
                    JSONObject().put("capture_config", captureConfig.toJSONObject().toString()).toString(), encoderCallback, null)
                frames.set(0)
                GameCapture.create(appContext).startCapture(captureConfig, consumer)
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "start failed", t)
            return 12006
        }
        recording = true
        paused = false
        pausedTotalMs = 0L
        startTimeMs = SystemClock.elapsedRealtime()
        callback.onEvent(roundId, RecorderEvent(1, "video first frame"))
        return 0
    }

    override fun isRecording(): Boolean = recording

    /** The round ends when the encoder service has written its video (at once for a replaced one). */
    override fun stopRecording(): Boolean {
        if (!recording) {
            return false
        }
        recording = false
        stoppedAtMs = if (paused) pausedAtMs else SystemClock.elapsedRealtime()
        val service = encoder
        if (replaced || service == null) {
            finish(replaced)
            return true
        }
        GameCapture.inst()?.stopCapture(consumer)
        try {
            // no frame started the encoder's recording: no result will come, the round fails now
            val started = service.isRecording()
            service.onCaptureStop()
            if (!started) {
                finish(false)
            }
        } catch (e: Exception) {
            finish(false)
        }
        return true
    }

    private fun finish(stopped: Boolean) {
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
    }

    private fun getDurationUs(): Long = (stoppedAtMs - startTimeMs - pausedTotalMs) * 1000

    override fun isPauseSupported(): Boolean = Build.VERSION.SDK_INT >= 24

    override fun isResumeSupported(): Boolean = Build.VERSION.SDK_INT >= 24

    override fun pauseRecording() {
        if (!recording || paused || !isPauseSupported()) {
            return
        }
        if (!replaced) {
            GameCapture.inst()?.pauseCapture()
        }
        paused = true
        pausedAtMs = SystemClock.elapsedRealtime()
    }

    override fun resumeRecording() {
        if (!recording || !paused) {
            return
        }
        if (!replaced) {
            GameCapture.inst()?.resumeCapture()
        }
        paused = false
        pausedTotalMs += SystemClock.elapsedRealtime() - pausedAtMs
    }
}
