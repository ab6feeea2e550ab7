/*
 * Implements speech recognition on top of SpeechRecognitionManager and hands each final result to
 * voice upload. init stores the activity and listener and installs the manager's init and result
 * callbacks. It then prepares the save path, a voice message service and a RemoteClusterListener,
 * which initializes the engine with a cluster when remote settings update. Recording calls are
 * refused until the manager's init callback has set initSuccess. A recognition result flows from
 * the result callback through uploadVoice to UploadResultListener, which reports to mListener.
 * Each public API method pairs a moduleApiMonitor enter call with an exit call, and the exit call
 * also runs on early returns.
 */
package com.bytedance.ttgame.module.asr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.widget.Toast

import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.asr.api.ASRInitConfig
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService
import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.module.bridge.WebAsrBridgeModule
import com.bytedance.ttgame.module.rtc.api.IRtcService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson

import gsdk.impl.asr.DEFAULT.SpeechRecognitionManager
import gsdk.impl.asr.DEFAULT.AsrErrorConverter
import gsdk.impl.asr.DEFAULT.AsrLogger
import gsdk.impl.asr.DEFAULT.SpeechPermissionRequester
import gsdk.impl.asr.DEFAULT.VoiceMessageServiceImpl

import java.util.concurrent.TimeUnit

import org.json.JSONObject

import timber.log.Timber

/**
 * 语音识别类
 */
class SpeechRecognitionService : ISpeechRecognitionService {

    companion object {
        /**
         * Subfolder of the app's external files directory where voice files are stored.
         */
        private const val DIR_NAME = "ASR"
        const val TAG = "SpeechRecognitionService"

        /**
         * One key serves two purposes: it names the remote settings object holding the cluster
         * JSON, and it is the key the update listener is registered under.
         */
        const val SETTINGS_ID = "gsdk_asr_cluster_new"
    }

    /**
     * Only the manager's init callback from extendHandler writes this flag. While it is false,
     * startRecord, stopRecord, cancelRecord and unInit report -10002 and return. It is volatile so
     * a write from the callback is seen by the threads that call those methods.
     */
    @Volatile
    private var initSuccess = false

    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * Assigned in init. Other methods read it only after the initSuccess check, and that flag can
     * only become true after init has assigned this field.
     */
    private lateinit var mContext: Activity
    /**
     * Read by RemoteClusterListener when it initializes the engine. It is "" when the app has no
     * external files directory.
     */
    internal lateinit var savePath: String
    /**
     * Null until init runs. Every callback goes through ?., so events raised before init are
     * dropped.
     */
    internal var mListener: ISpeechRecognitionListener? = null
    /**
     * Shared with UploadResultListener, which serializes the RecognitionResult into each
     * ASRResult.
     */
    internal val mGson: Gson = Gson()

    // 支持语种配置
    internal val defaultCluster = JSONObject("{\"Chinese\":\"input\",\"English\":\"input_sirius_en\"}")

    // manager，管理语音消息
    private var voiceMessageService: VoiceMessageServiceImpl? = null


    /**
     * The manager's monitor is set up only in the main process. The web bridge is registered in
     * the main process and in any process whose name contains "webview".
     */
    internal fun onInit(app : Context, sdkConfig : SdkConfig) {
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> onInit")
        if (ProcessUtils.isInMainProcess(app)) {
            SpeechRecognitionManager.getManager().initMonitor(app, sdkConfig)
        }

        if (ProcessUtils.isInMainProcess(app) || ProcessUtils.getProcessName(app).contains("webview")) {
            BridgeManager.registerGlobalBridge(WebAsrBridgeModule())
        }
    }

    /**
     * extendHandler runs before prepare, so the init and result callbacks are in place before the
     * RemoteClusterListener registered in prepare can start the engine.
     */
    override fun init(initConfig: ASRInitConfig) {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", arrayOf("com.bytedance.ttgame.module.asr.api.ASRInitConfig"), "void")
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> init")
        mContext = initConfig.activity
        mListener = initConfig.initListener
        extendHandler()
        prepare(initConfig)
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "init", arrayOf("com.bytedance.ttgame.module.asr.api.ASRInitConfig"), "void")
    }

    override fun startRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> startRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("startRecord")
            mListener?.startRecordFailed(AsrErrorConverter.toGsdkError(-10002, "Uninitialized Engine"))
            // Matches the enter call above so that every enter call is paired with an exit call,
            // even on this early return.
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
            return
        }
        // 检查麦克风使用权限
        SpeechPermissionRequester.requestPermissions(mContext, arrayOf(Manifest.permission.RECORD_AUDIO)) { grantResult: Int, permission: String? ->
            when (grantResult) {
                // Result 0 is the granted case. The mic must pass the probe before the RTC
                // microphone call (true) and the start of recording; otherwise engineError gets
                // -10003.
                0 -> {
                    // 检查麦克风是否被占用
                    if (!validateMicAvailability()) {
                        AsrLogger.logOccupyAudio()
                        mListener?.engineError(AsrErrorConverter.toGsdkError(-10003, "Audio be occupy"))
                        return@requestPermissions
                    }
                    // If there is no RTC service, recording starts without that call.
                    val rtc: IRtcService? = ModuleManager.getService(IRtcService::class.java)
                    rtc?.disableMicrophone(mContext, true)
                    SpeechRecognitionManager.getManager().startRecord()
                }
                -1 -> {
                    // -1 and every other non-zero result both report startRecordFailed, but with
                    // different error codes and debug toasts.
                    AsrLogger.logNoPermission(permission)
                    mListener?.startRecordFailed(AsrErrorConverter.toGsdkError(-10012, String.format("doesn't grant %s permission", permission)))
                    try {
                        // The !! throws if the main internal service is missing. The catch below
                        // swallows that, so the failure callback above has still been sent.
                        val iMainInternalService : IMainInternalService = ModuleManager.getService(IMainInternalService::class.java)!!
                        if (iMainInternalService.isDebug()) {
                            Toast.makeText(mContext, "ErrorCode: -112011", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    AsrLogger.logNoPermission(permission)
                    mListener?.startRecordFailed(AsrErrorConverter.toGsdkError(-10011, String.format("doesn't grant %s permission", permission)))
                    try {
                        val iMainInternalService : IMainInternalService = ModuleManager.getService(IMainInternalService::class.java)!!
                        if (iMainInternalService.isDebug()) {
                            Toast.makeText(mContext, "ErrorCode: -110010", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs as soon as requestPermissions returns, so it does not wait for the grant callback
        // that actually starts recording.
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "startRecord", arrayOf(), "void")
    }

    override fun stopRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> stopRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("stopRecord")
            mListener?.stopRecordFailed(AsrErrorConverter.toGsdkError(-10002, "Uninitialized Engine"))
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
            return
        }
        // Passes false, the counterpart of the true passed in startRecord. cancelRecord and unInit
        // do the same.
        val rtc: IRtcService? = ModuleManager.getService(IRtcService::class.java)
        rtc?.disableMicrophone(mContext, false)
        SpeechRecognitionManager.getManager().stopRecord()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopRecord", arrayOf(), "void")
    }

    override fun cancelRecord() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> cancelRecord")
        if (!initSuccess) {
            AsrLogger.logNotInit("cancelRecord")
            mListener?.cancelRecordFailed(AsrErrorConverter.toGsdkError(-10002, "Uninitialized Engine"))
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
            return
        }
        val rtc: IRtcService? = ModuleManager.getService(IRtcService::class.java)
        rtc?.disableMicrophone(mContext, false)
        SpeechRecognitionManager.getManager().cancelRecord()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "cancelRecord", arrayOf(), "void")
    }

    override fun unInit() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> unInit")
        // Unlike the other guarded methods, unInit reports an uninitialized engine through
        // engineError rather than through a *Failed callback.
        if (!initSuccess) {
            AsrLogger.logNotInit("unInit")
            mListener?.engineError(AsrErrorConverter.toGsdkError(-10002, "Uninitialized Engine"))
            moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
            return
        }
        val rtc: IRtcService? = ModuleManager.getService(IRtcService::class.java)
        rtc?.disableMicrophone(mContext, false)
        // initSuccess is not cleared here; it changes only when the manager's init callback
        // reports a new state.
        SpeechRecognitionManager.getManager().unInitEngine()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "unInit", arrayOf(), "void")
    }

    // 获取语音消息服务类
    override fun getVoiceMessageService(): IVoiceMessageService? {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", arrayOf(), "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService")
        // Null until prepare has run inside init.
        val service: IVoiceMessageService? = voiceMessageService
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "getVoiceMessageService", arrayOf(), "com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService")
        return service
    }

    // 播放语音消息
    override fun playVoice(voiceIds: List<String>) {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", arrayOf("java.util.List"), "void")
        // Does nothing before init, because voiceMessageService is still null.
        voiceMessageService?.play(voiceIds)
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "playVoice", arrayOf("java.util.List"), "void")
    }

    // 停止语音播放
    override fun stopVoice() {
        moduleApiMonitor.onApiEnter("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", arrayOf(), "void")
        voiceMessageService?.stop()
        moduleApiMonitor.onApiExit("asr:impl:DEFAULT", "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService", "com.bytedance.ttgame.module.asr.SpeechRecognitionService", "stopVoice", arrayOf(), "void")
    }

    // callback to set handle function
    private fun extendHandler() {
        // The result callback passes the recording duration and the parsed result, which may be
        // null, to uploadVoice.
        SpeechRecognitionManager.getManager().setInitCallback { state -> initSuccess = state }
        SpeechRecognitionManager.getManager().setResultCallback { time, result -> uploadVoice(time, result) }
    }

    /**
     * init args
     * @param config ASR init config
     */
    private fun prepare(config: ASRInitConfig) {
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> prepare")
        // The path is computed first because both the voice config below and RemoteClusterListener
        // read savePath.
        savePath = getSavePath(config.activity)

        // init voiceMessageService
        val voiceConfig = VoiceMessageConfig.Builder()
            .setVoiceStorePath(savePath)
            .setExpireTime(5, TimeUnit.MINUTES)
            .setPlayMode(config.playMode)
            .setPlayVoiceListener(config.playVoiceListener)
            .build()
        // Each call to prepare creates a new instance and replaces the earlier one, using voice
        // files that expire after 5 minutes.
        voiceMessageService = VoiceMessageServiceImpl()
        voiceMessageService?.initWithConfig(config.activity, voiceConfig)

        // reload the ASR cluster whenever remote settings update
        val cache : ICacheService? = ModuleManager.getService(ICacheService::class.java)
        // With no cache service, no listener is registered here. The engine is initialized with a
        // cluster only through this listener's onUpdate.
        cache?.addRemoteUpdateListener(SETTINGS_ID, RemoteClusterListener(config, this))
    }

    private fun uploadVoice(time: Long, result: RecognitionResult?) {
        AsrLogger.getGLogService().d("gsdk_asr_service", "SpeechRecognitionService -> uploadVoice")
        // A null result is treated as a JSON parse failure. finalResultFailed then gets a null
        // ASRResult and -10004.
        if (result == null) {
            AsrLogger.logUploadResult("Recognition result failed, reason is jsonFormatException")
            mListener?.finalResultFailed(null, AsrErrorConverter.toGsdkError(-10004, "Recognition result failed, reason is jsonFormatException"))
            return
        }
        // For example, reqid "abc" gives the voice id "rec_abc".
        val voiceId = "rec_" + result.reqid
        // Only the first entry's text is used, and an empty result list gives "".
        val text = if (result.result.isNotEmpty()) result.result[0].text else ""
        // When voiceMessageService is null the upload is skipped and no final result is reported.
        voiceMessageService?.uploadVoice(voiceId, UploadResultListener(text, this, result, time))
    }

    /**
     * Get voice storage address
     * @return path
     */
    private fun getSavePath(context: Context): String {
        //判断文件夹目录是否存在
        val externalFilesDir = context.getExternalFilesDir(DIR_NAME) ?: return ""
        // A null directory already returned "" above. Otherwise mkdir is tried, its Boolean result
        // is not checked, and the path is returned either way.
        if (!externalFilesDir.exists()) {
            try {
                //创建目录
                externalFilesDir.mkdir()
            } catch (e: Exception) {
                Timber.tag(TAG).e(e.toString())
            }
        }
        return externalFilesDir.absolutePath
    }

    // the mic counts as free only if it was idle and really starts recording
    private fun validateMicAvailability(): Boolean {
        // A probe recorder only: 44100 Hz, mono, default encoding and a 44100-byte buffer. It is
        // released before the real recording starts.
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100)
        var available = false
        try {
            // The state is read before starting. The probe counts as free only if the recorder was
            // stopped then and actually reaches the recording state.
            val wasStopped = audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED
            audioRecord.startRecording()
            // If startRecording leaves the recorder in any state other than RECORDING, for example
            // because the mic is held elsewhere, available stays false.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()
            } else {
                available = wasStopped
            }
            audioRecord.stop()
        } catch (e: IllegalStateException) {
            // AudioRecord throws IllegalStateException from startRecording or stop when it did not
            // initialize, and that case counts as unavailable.
            Timber.tag(TAG).e(e.toString())
            available = false
        } finally {
            // Release always runs so the native recorder frees the mic before
            // SpeechRecognitionManager opens it.
            audioRecord.release()
        }
        return available
    }

}
