/*
 * Runs screen recording in a separate process on behalf of a RecorderCallback. prepare binds the
 * remote recorder service, or reuses a cached binder, then checks permission and may start a
 * permission activity; the nested client stub gets results back over Binder. An AtomicInteger
 * moves from idle to preparing, ready, recording, first frame, stopping and back to idle, and
 * prepare, startRecording and stopRecording each act only from particular states. Client callbacks
 * update that state and hand results to the callback on the main thread. The client and the
 * recorder binder sit in companion soft references so later proxies can reuse them.
 */
package com.bytedance.game.showmaker.impl.record

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.bytedance.game.showmaker.api.record.RecordConfig
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.impl.record.base.RecorderCallback
import com.bytedance.game.showmaker.impl.record.base.RecorderImpl
import com.bytedance.game.showmaker.impl.record.remote.ScreenRecorderActivity
import com.bytedance.game.showmaker.impl.record.remote.ScreenRecorderService
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.monitor.Monitor
import com.bytedance.game.showmaker.service.RemoteServiceCallback
import com.bytedance.game.showmaker.service.ShowMakerRemoteActivity
import com.bytedance.game.showmaker.service.ShowMakerRemoteService
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class ScreenRecorderProxy(private var callback: RecorderCallback?) : RecorderImpl {

    companion object {
        /**
         * Shared by every proxy in the process; prepare sets it when the projection service lookup
         * returns null, and nothing here resets it.
         */
        var projectionUnsupported = false
        /**
         * The client and recorder caches outlive single proxies until the soft references are
         * cleared; the recorder cache is also nulled when the remote binder dies.
         */
        var clientCache: SoftReference<ScreenRecorderClient>? = null
        var recorderCache: SoftReference<IScreenRecorder?>? = null

        private const val STATE_IDLE = 0
        private const val STATE_STOPPING = 1
        private const val STATE_PREPARING = 2
        private const val STATE_READY = 3
        private const val STATE_RECORDING = 4
        /**
         * Set when the service reports its first video frame; isRecording and stopRecording treat
         * it like STATE_RECORDING.
         */
        private const val STATE_FIRST_FRAME = 5

        private val TAG = Logger.tag("ScreenRecorderProxy")
    }

    /**
     * 0                   // 空闲
     * 1 = STATE_STOPPING  // 录屏停止中
     * 2 = STATE_PREPARING // 准备录屏中
     * 3 = STATE_READY     // 就绪可以录屏
     * 4 = STATE_RECORDING // 录屏中
     */
    private val state = AtomicInteger(STATE_IDLE)

    /**
     * Every callback delivery is posted here, so the callback runs on the main thread even though
     * the client stub is called from Binder.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val client: IScreenRecorderClient

    private var recorder: IScreenRecorder? = null

    /**
     * Volatile because Binder callbacks and main-thread runnables read it; remote results carry it
     * as a token and are ignored when it does not match.
     */
    @Volatile
    private var currentRoundId: String? = null

    /**
     * A cached client is rebound to this proxy, so an earlier proxy sharing it stops getting
     * callbacks.
     */
    init {
        @Suppress("NAME_SHADOWING") var clientCache = clientCache?.get()
        if (clientCache == null) {
            clientCache = ScreenRecorderClient()
            Companion.clientCache = SoftReference(clientCache)
        } else {
            Logger.info(TAG, "using screen recorder client cache")
        }
        clientCache.bind(this)
        client = clientCache

        recorder = recorderCache?.get()
        if (recorder != null) {
            Logger.info(TAG, "using screen recorder service cache")
        }
    }

    override fun prepare(activity: Activity) {
        // Only an idle proxy prepares; a repeat call while preparing, ready or recording returns
        // without any callback.
        if (!state.compareAndSet(STATE_IDLE, STATE_PREPARING)) {
            return
        }

        if (!projectionUnsupported) {
            if (activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) == null) {
                projectionUnsupported = true
                // Calling the local stub directly takes the same path as a remote result: state
                // goes back to IDLE and 12103 is posted to the callback.
                client.onPrepareResult(false, 12103)
                return
            }
        }

        // With a cached binder no bind happens: granted permission makes the proxy ready at once
        // (result 0), otherwise the permission activity reports later through the client binder.
        if (recorder != null) {
            if (!recorder!!.checkPermission()) {
                showPermissionPopup(activity)
            } else {
                client.onPrepareResult(false, 0)
            }
            return
        }

        val intent = Intent(activity, ShowMakerRemoteService::class.java)
        intent.putExtra("debug", MakerRuntimeConfig.isDebug())
        val bundle = Bundle()
        // The client binder travels in a Bundle so the service process can call back into this
        // one.
        bundle.putBinder("client", client.asBinder())
        intent.putExtra("client", bundle)

        val serviceCallback = object : RemoteServiceCallback {
            override fun onBinderReceived(binder: IBinder?) {
                Logger.info(TAG, "remote service connected, binder: ${binder?.hashCode() ?: 0}")

                // On remote process death both recorder references are dropped and a failed event
                // 0 with 12208 goes through onResult for the current round; if no round has
                // started, currentRoundId is null, so state returns to IDLE but postResult drops
                // the result.
                binder?.linkToDeath({
                    recorder = null
                    recorderCache = null
                    val json = JSONObject()
                    json.put("isSuccess", false)
                    json.put("error", 12208)
                    json.put("message", "screen record process death")
                    client.onResult(currentRoundId, 0, json.toString())

                }, 0)
                recorder = IScreenRecorder.Stub.asInterface(binder)
                recorderCache = SoftReference(recorder)
                if (!recorder!!.checkPermission()) {
                    showPermissionPopup(activity)
                } else {
                    client.onPrepareResult(false, 0)
                }
            }
        }

        // If binding cannot start, prepare fails with 12116 and the proxy returns to IDLE.
        if (!ShowMakerRemoteService.bindService(
                activity,
                intent,
                "screen_recorder_service",
                ScreenRecorderService::class.java,
                serviceCallback
            )
        ) {
            client.onPrepareResult(false, 12116)
        }
    }

    override fun isReady(): Boolean = state.get() == STATE_READY

    private fun showPermissionPopup(activity: Activity) {
        val intent = Intent(activity, ShowMakerRemoteActivity::class.java)
        intent.putExtra("debug", MakerRuntimeConfig.isDebug())
        val bundle = Bundle()
        bundle.putBinder("client", client.asBinder())
        intent.putExtra("client", bundle)
        Monitor.event("mgame_hl_permission_pop_show").report()
        ShowMakerRemoteActivity.startWithListener(activity, intent, ScreenRecorderActivity::class.java)
    }

    /**
     * The callback is read when the runnable runs, so a callback cleared in between drops the
     * code.
     */
    private fun postCode(code: Int) {
        mainHandler.post(object : Runnable {
            override fun run() {
                val callback = callback
                callback?.onPrepareResult(code)
            }
        })
    }

    /**
     * currentRoundId is also read at run time; when it is null the result is dropped.
     */
    private fun postResult(code: Int, data: String) {
        mainHandler.post(object : Runnable {
            override fun run() {
                val callback = callback
                callback?.onRecordResult(currentRoundId ?: return, code, 12999, data)
            }
        })
    }

    private fun postEvent(event: Int, data: Any) {
        mainHandler.post(object : Runnable {
            override fun run() {
                val callback = callback
                callback?.onRecordEvent(currentRoundId!!, RecorderEvent(event, data))
            }
        })
    }

    /**
     * Returns 0 when no remote recorder is bound.
     */
    override fun getRecordingTimestamp(): Long {
        return recorder?.fetchRecordingTimestamp(currentRoundId) ?: 0L
    }

    override fun startRecording(config: RecordConfig, videoPath: String, roundId: String): Int {
        // Recording starts only from READY; any other state gets 12006, and that includes a second
        // call while already recording.
        if (!state.compareAndSet(STATE_READY, STATE_RECORDING)) {
            return 12006
        }
        // A ready proxy without a recorder goes back to IDLE with 12117, so prepare must run
        // again.
        if (recorder == null) {
            state.set(STATE_IDLE)
            return 12117
        }
        try {
            // The round id is set before start so that callbacks for this round match the token.
            currentRoundId = roundId
            recorder?.start(
                currentRoundId,
                config.videoQuality.ordinal,
                config.captureFPS,
                config.videoQuality.customBitrate,
                config.videoQuality.width,
                config.videoQuality.height,
                videoPath
            )
        } catch (exception: Exception) {
            Logger.info(TAG, "start with exception. ", exception)
            exception.printStackTrace()
            return 12006
        }
        return 0
    }

    /**
     * True from the start request until the remote side ends the round, including after the first
     * frame.
     */
    override fun isRecording(): Boolean {
        return state.get() == STATE_RECORDING || state.get() == STATE_FIRST_FRAME
    }

    /**
     * Returns true only when a stop was requested for a round that is recording; the proxy stays
     * in STOPPING until onStop or onResult event 0 for the same token sets IDLE.
     */
    override fun stopRecording(): Boolean {
        if (currentRoundId == null) {
            return false
        }
        val stateGot = state.get()
        if (stateGot != STATE_RECORDING && stateGot != STATE_FIRST_FRAME) {
            return false
        }

        state.set(STATE_STOPPING)
        recorder?.stop(currentRoundId)

        return true
    }

    /**
     * Pause and resume are not offered by this recorder.
     */
    override fun isPauseSupported(): Boolean {
        return false
    }

    override fun isResumeSupported(): Boolean {
        return false
    }

    /**
     * The Binder stub the remote process calls. It holds the proxy weakly, and each callback
     * returns silently once that proxy has been collected.
     */
    class ScreenRecorderClient : IScreenRecorderClient.Stub() {

        private var mProxyRef: WeakReference<ScreenRecorderProxy>? = null

        fun bind(proxy: ScreenRecorderProxy) {
            mProxyRef = WeakReference(proxy)
        }

        /**
         * Result 0 means READY and any other code means IDLE; for example, 12116 leaves the proxy
         * idle and posts 12116 to the callback.
         */
        override fun onPrepareResult(requestPermissions: Boolean, result: Int) {
            val proxy = mProxyRef?.get() ?: return
            if (0 == result) {
                proxy.state.set(STATE_READY)
            } else {
                proxy.state.set(STATE_IDLE)
            }
            // Only results that came from the permission activity are reported, as "1" for granted
            // and "0" otherwise.
            if (requestPermissions) {
                Monitor.event("mgame_hl_permission_pop_result")
                    .put("result", if (0 == result) "1" else "0")
                    .report()
            }
            proxy.postCode(result)
        }

        override fun onStop(token: String?, videoInfo: MutableMap<*, *>?) {
            val proxy = mProxyRef?.get() ?: return
            // A token mismatch is a late stop of an earlier round; it is logged and the current
            // round is left as it is.
            if (proxy.currentRoundId != token) {
                Logger.warn(
                    TAG,
                    "onEvent token[$token] is not equal current roundId:${proxy.currentRoundId}"
                )
                return
            }
            Logger.info(TAG, "onStop: result=$token")
            // A matching stop ends the round; the video info map is not read here.
            proxy.state.set(STATE_IDLE)
        }

        override fun onResult(token: String?, event: Int, data: String?) {
            val proxy = mProxyRef?.get() ?: return
            if (proxy.currentRoundId != token) {
                Logger.warn(
                    TAG,
                    "onEvent token[$token] is not equal current roundId:${proxy.currentRoundId}"
                )
                return
            }
            Logger.info(TAG, "onEvent: token=$token, event=$event, data=$data")
            // Event 0 is the final result and event 1 the first frame; other event values are only
            // logged.
            when (event) {
                0 -> {
                    proxy.state.set(STATE_IDLE)
                    // Null data becomes an empty object, so isSuccess defaults to false and the
                    // callback gets error 0 with an empty message.
                    val json = if (data != null) JSONObject(data) else JSONObject()
                    if (json.optBoolean("isSuccess", false)) {
                        val videoPath = json.optString("path", null)
                        val firstTimestampUs = json.optLong("first_timestamp_us")
                        val lastTimestampUs = json.optLong("last_timestamp_us")
                        val roundId = proxy.currentRoundId
                        // When record info exists for the round, it is marked ended with the path
                        // and the first and last timestamps; success is posted either way.
                        RecordInfoManager.getRecordInfo(roundId!!)?.apply {
                            videoEnd = true
                            videoInfo = RecordInfoManager.MediaFileInfo(1, videoPath, firstTimestampUs, lastTimestampUs)
                        }
                        proxy.postResult(0, "success")
                    } else {
                        proxy.postResult(
                            json.optInt("error"),
                            json.optString("message")
                        )
                    }
                }
                1 -> {
                    // The first frame moves the state on and tells the callback through an event
                    // rather than a result.
                    proxy.state.set(STATE_FIRST_FRAME)
                    proxy.postEvent(1, "video first frame")
                }
            }
        }
    }
}
