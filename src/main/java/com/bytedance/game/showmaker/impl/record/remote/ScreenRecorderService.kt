package com.bytedance.game.showmaker.impl.record.remote

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.IBinder
import android.os.SystemClock
import com.bytedance.game.showmaker.impl.record.IScreenRecorder
import com.bytedance.game.showmaker.impl.record.IScreenRecorderClient
import com.bytedance.game.showmaker.service.IRemoteServiceProxy
import org.json.JSONObject
import java.io.File

/**
 * Records the screen in the recording process: MediaProjection mirrors the display into a
 * MediaRecorder surface. The client binder comes with the bind intent.
 */
class ScreenRecorderService : IRemoteServiceProxy {

    companion object {
        /**
         * Shared by all service instances in this process: the permission page sets it and every
         * start reads it.
         */
        @Volatile
        private var projection: MediaProjection? = null

        fun grantProjection(context: Context, resultCode: Int, data: Intent) {
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            projection = manager.getMediaProjection(resultCode, data)
        }
    }

    private var client: IScreenRecorderClient? = null
    private var appContext: Context? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null
    private var token: String? = null
    private var videoPath: String? = null
    private var firstTimestampUs = 0L

    private val binder = object : IScreenRecorder.Stub() {
        // The proxy sends: round id, quality, fps, bitrate, width, height, video path.
        override fun start(token: String?, quality: Int, fps: Int, bitrate: Int, width: Int, height: Int, path: String?) {
            startRecording(token, fps, bitrate, width, height, path)
        }

        override fun fetchRecordingTimestamp(token: String?): Long {
            // Only the round that started may read the clock; another token, or no recorder, gives
            // 0.
            if (recorder == null || token != this@ScreenRecorderService.token) {
                return 0L
            }
            // Nanoseconds to microseconds, minus the start, then to milliseconds: 5,000,000 us
            // after start reads 5000.
            return (SystemClock.elapsedRealtimeNanos() / 1000 - firstTimestampUs) / 1000
        }

        override fun stop(token: String?) {
            stopRecording(token)
        }

        override fun checkPermission(): Boolean = projection != null
    }

    override fun onBind(service: Service, intent: Intent?): IBinder {
        appContext = service.applicationContext
        intent?.getBundleExtra("client")?.getBinder("client")?.let {
            client = IScreenRecorderClient.Stub.asInterface(it)
        }
        return binder
    }

    override fun onStartCommand(service: Service, intent: Intent, flags: Int, startId: Int) {}

    override fun onDestroy() {
        release()
    }

    @Synchronized
    private fun startRecording(token: String?, fps: Int, bitrate: Int, width: Int, height: Int, path: String?) {
        // Stored before the checks, so even a failed start reports under this token.
        this.token = token
        val mediaProjection = projection
        // Fails before any recorder is made, so nothing needs releasing.
        if (mediaProjection == null || path.isNullOrEmpty()) {
            reportResult(token, false, 12101, "no media projection")
            return
        }
        try {
            File(path).parentFile?.mkdirs()
            val mediaRecorder = MediaRecorder(appContext!!)
            // MediaRecorder needs this order: source, format, output, encoder and size, then
            // prepare; its surface exists only after prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setOutputFile(path)
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            mediaRecorder.setVideoSize(width, height)
            mediaRecorder.setVideoFrameRate(fps)
            // Without a bitrate, 4 bits per pixel per second: 720x1560 gives 4,492,800.
            mediaRecorder.setVideoEncodingBitRate(if (bitrate > 0) bitrate else width * height * 4)
            mediaRecorder.prepare()
            recorder = mediaRecorder
            // The display mirrors the screen into the recorder's surface.
            display = mediaProjection.createVirtualDisplay(
                "screen_record", width, height, appContext!!.resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null
            )
            mediaRecorder.start()
            videoPath = path
            // Start time taken after start, on the same clock that fetchRecordingTimestamp reads.
            firstTimestampUs = SystemClock.elapsedRealtimeNanos() / 1000
            client?.onResult(token, 1, null)
        } catch (t: Throwable) {
            // Any failure frees what was made, so the next start begins with no recorder or
            // display.
            release()
            reportResult(token, false, 12006, t.toString())
        }
    }

    @Synchronized
    private fun stopRecording(token: String?) {
        // A stop from another round, or with nothing recording, is ignored.
        if (recorder == null || token != this.token) {
            return
        }
        // Taken before stop, so it marks the last moment recorded.
        val lastTimestampUs = SystemClock.elapsedRealtimeNanos() / 1000
        val stopped = try {
            recorder?.stop()
            true
        } catch (t: RuntimeException) {
            false
        }
        release()
        // onStop is sent whether or not stop succeeded; the result follows it.
        client?.onStop(token, mapOf("path" to videoPath))
        if (stopped) {
            val json = JSONObject()
            json.put("isSuccess", true)
            json.put("path", videoPath)
            json.put("first_timestamp_us", firstTimestampUs)
            json.put("last_timestamp_us", lastTimestampUs)
            client?.onResult(token, 0, json.toString())
        } else {
            reportResult(token, false, 12008, "recorder stop failed")
        }
    }

    private fun reportResult(token: String?, success: Boolean, error: Int, message: String) {
        val json = JSONObject()
        json.put("isSuccess", success)
        json.put("error", error)
        json.put("message", message)
        // Code 0 carries both successes and failures; isSuccess in the JSON tells them apart.
        client?.onResult(token, 0, json.toString())
    }

    private fun release() {
        // The display goes first, so nothing draws into a released surface.
        display?.release()
        display = null
        recorder?.release()
        recorder = null
    }
}
