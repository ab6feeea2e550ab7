/*
 * Drives one speech-to-text engine through its lifecycle and relays engine events to an
 * ISpeechRecognitionListener. initMonitor and initSpeechEngine run first: the latter creates the
 * engine, sets its options, initialises it and attaches a SpeechEngineListener. startRecord,
 * stopRecord and cancelRecord then send directives and report each return code to the listener,
 * while a shared countdown timer forces stopRecord after 59 seconds. Engine messages are moved
 * onto an executor, parsed from JSON and dispatched by type, and final results also reach the
 * optional result callback with the recorded duration.
 */
package gsdk.impl.asr.DEFAULT

import android.content.Context
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.CountDownTimer
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.google.gson.Gson
import com.ss.android.common.applog.AppLog
import timber.log.Timber

class SpeechRecognitionManager private constructor(){
    //初始化状态回调
    private var initCallback: ((Boolean) -> Unit)? = null
    /**
     * Set by initSpeechEngine and read by every engine callback; notifications are skipped while
     * it is null.
     */
    private var listener: ISpeechRecognitionListener? = null
    //语音转文字引擎实例
    private var engine: SpeechEngine? = null
    // 识别回调
    private var resultCallback: ((Long, RecognitionResult?) -> Unit)? = null
    // 超时监听
    private var timer: CountDownTimer? = null
    //实例id
    private var engineId: Long = -1
    //语音时长
    private var recordTimeMillis: Long = 0L

    /**
     * The holder builds the manager when InstanceHolder is first read, and the companion reads it
     * once, so every getManager call returns the same instance.
     */
    private object InstanceHolder {
        val manager = SpeechRecognitionManager()
    }

    companion object {
        fun getManager(): SpeechRecognitionManager = instance
        private val instance: SpeechRecognitionManager = InstanceHolder.manager
    }

    fun getResultCallback(): ((Long, RecognitionResult?) -> Unit)? {
        return resultCallback
    }

    fun setResultCallback(callback: ((Long, RecognitionResult?) -> Unit)?) {
        resultCallback = callback
    }

    fun setInitCallback(callback: ((Boolean) -> Unit)?) {
        initCallback = callback
    }

    //初始化日志服务
    fun initMonitor(ctx: Context, sdkConfig: SdkConfig) {
        val configUrl = ModuleManager.getService(IMainInternalService::class.java)?.getUrl("asr_config_url")?: ""

        val reportUrl =  ModuleManager.getService(IMainInternalService::class.java)?.getUrl("asr_report_url")?:""

        // When updateVersionCode is 0 the installed app's version code is read instead; any other
        // value is used as is.
        val appVersionCode = if (sdkConfig.updateVersionCode == 0) {
            AppInfoUtil.getAppVersionCode(ctx)
        } else {
            sdkConfig.updateVersionCode
        }

        // The SDK version passed is getSdkVersion for the cn flavor and getGlobalSdkVersion
        // otherwise.
        SpeechEngineGenerator.initMonitor(
            ctx,
            AppLog.getServerDeviceId(),
            sdkConfig.appId,
            if (isCnFlavor()) ModuleManager.getService<IGameSdkConfigService>()!!
                .getSdkVersion() else ModuleManager.getService<IGameSdkConfigService>()!!
                .getGlobalSdkVersion(), appVersionCode.toString(), configUrl, reportUrl
        )

        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> initASRMonitor")
    }

    //初始化语音识别引擎
    fun initSpeechEngine(ctx: Context, savePath: String, asrCluster: String, callback:ISpeechRecognitionListener?) {
        val speechUrl = ModuleManager.getService(IMainInternalService::class.java)?.getUrl("asr_address") ?: ""

        // The listener is replaced on each init, so a later call redirects all callbacks to the
        // new one.
        listener = callback
        //初始化语音识别引擎
        engine = SpeechEngineGenerator.getInstance()
        //配置日志等级
        engineId = engine?.createEngine()?: -1
        // Debug builds log at TRACE and write engine logs to the speech_log folder; other builds
        // keep only FATAL.
        if (ModuleManager.getService(IMainInternalService::class.java)!!.isDebug()) {
            engine?.setOptionString(engineId, "log_level", "TRACE")
            engine?.setOptionString(
                engineId,
                "debug_path",
                getSpeechLogPath(ctx)
            )
        } else {
            engine?.setOptionString(engineId, "log_level", "FATAL")
        }

        //音频保存
        engine?.setOptionString(
            engineId,
            "asr_rec_path",
            VoiceFileUtils.ensureRecordDir(savePath)
        )
        //录音音频的声道数量，1 为单声道（Mono）
        engine?.setOptionInt(engineId, "channel", 1)
        engine?.setOptionString(
            engineId,
            "engine_name",
            "asr"
        )
        //自动停止识别
        engine?.setOptionBoolean(
            engineId,
            "asr_auto_stop",
            false
        )
        //语音的appid
        engine?.setOptionString(engineId, "appid", "gsdk_android")
        //用户 ID
        engine?.setOptionString(
            engineId,
            "uid",
            "gsdk_android_user"
        )
        //语音识别host
        engine?.setOptionString(
            engineId,
            "asr_address",
            speechUrl
        )
        //语音识别uri
        engine?.setOptionString(
            engineId,
            "asr_uri",
            "/api/v2/asr"
        )
        //语音识别流程cluster
        engine?.setOptionString(
            engineId,
            "asr_cluster",
            asrCluster
        )
        //是否开启音频能量值获取
        engine?.setOptionBoolean(engineId, "enable_get_volume", true)
        //录音源类型
        engine?.setOptionString(
            engineId,
            "recorder_data_source_type",
            "Recorder"
        )
        //是否显示标点
        engine?.setOptionBoolean(
            engineId,
            "asr_show_punctuation",
            true
        )
        // A null status, which occurs when no engine exists, also differs from 0 and so takes the
        // failure branch.
        val errorInitStatus = engine?.initEngine(engineId)
        if (errorInitStatus != 0) {
            AsrLogger.logInitResult("init Failed = $errorInitStatus")
            listener?.initFiled(AsrErrorConverter.toGsdkError(-10001, "Init Engine Failed"))
        } else {
            AsrLogger.logInitResult("init success")
            initCallback?.let {
                it(true)
            }
            listener?.initSuccess("Init Engine Success")
        }
        // The message listener is attached whether or not initialisation succeeded.
        engine?.setListener(SpeechEngineListener())
        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> speechEngineInit")
    }

    fun startRecord() {
        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> startRecord")
        // Builds the timer on the first call only; later calls reuse it.
        createTimer()
        //启动语音识别引擎前先发送 2001 指令
        engine?.sendDirective(
            engineId,
            2001,
            ""
        )
        //启动语音识别引擎
        val startEngineRet = engine?.sendDirective(
            engineId,
            1000,
            ""
        )
        // As with init, a null return when no engine exists counts as failure, and then neither
        // the timestamp nor the timer is started.
        if (startEngineRet != 0) {
            AsrLogger.logStartRecord("start record failed = $startEngineRet")
            listener?.startRecordFailed(AsrErrorConverter.toGsdkError(-10006, "ASR errorCode = $startEngineRet"))
        } else {
            AsrLogger.logStartRecord("start record success")
            recordTimeMillis = System.currentTimeMillis()
            listener?.startRecordSuccess()
            //录音计算时长
            timer?.start()
        }
    }

    private fun createTimer() {
        // The 59000 ms countdown with 1000 ms ticks is created once and shared by every session,
        // so stop and cancel only cancel it, never discard it.
        timer ?: run {
            timer = object : CountDownTimer(
                59000L,
                1000L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // Only the last 10 seconds are logged, e.g. 9000 ms left is logged but 12000
                    // ms is not.
                    if (millisUntilFinished > 10000L) {
                        return
                    }
                    Timber.tag("SpeechRecognitionService").d("Timer onTick:$millisUntilFinished")
                }

                override fun onFinish() {
                    // On expiry stopRecord runs on the executor from getExecutor(3); without the
                    // service or executor, recording is not stopped automatically.
                    val executorService =
                        ModuleManager.getService<IMainInternalService>()?.getExecutor(3)
                    executorService?.let { el ->
                        el.execute {
                            stopRecord()
                        }
                    }
                }
            }
        }
    }

    fun stopRecord() {
        // Turns the start timestamp into the session length that later 1204 results pass to the
        // result callback.
        recordTimeMillis = System.currentTimeMillis() - recordTimeMillis
        //停止录音
        val stopEngineRet = engine?.sendDirective(
            engineId,
            1100,
            ""
        )
        if (stopEngineRet != 0) {
            AsrLogger.logStopRecord("stop record failed = $stopEngineRet")
            listener?.stopRecordFailed(AsrErrorConverter.toGsdkError(-10007, "ASR errorCode = $stopEngineRet"))
        } else {
            AsrLogger.logStopRecord("stop record success")
            listener?.stopRecordSuccess()
        }
        timer?.cancel()
        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> stopRecord")
    }

    /**
     * Mirrors stopRecord but sends directive 1001, leaves recordTimeMillis untouched and reports
     * through the cancel callbacks.
     */
    fun cancelRecord() {
        val cancelEngineRet = engine?.sendDirective(
            engineId,
            1001,
            ""
        )
        if (cancelEngineRet != 0) {
            AsrLogger.logCancelRecord("cancel record failed = $cancelEngineRet")
            listener?.cancelRecordFailed(AsrErrorConverter.toGsdkError(-10008, "ASR errorCode = $cancelEngineRet"))
        } else {
            AsrLogger.logCancelRecord("cancel record success")
            listener?.cancelRecordSuccess()
        }
        timer?.cancel()
        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> cancelRecord")
    }

    //释放语音识别引擎，在不使用语音识别功能时调用
    fun unInitEngine() {
        // Sends the same 1001 directive as cancelRecord but only logs the return code, without
        // notifying the listener.
        val unInitRet = engine?.sendDirective(
            engineId,
            1001,
            ""
        )
        AsrLogger.logUnInit("unInit " + if (unInitRet != 0) {
            "failed = $unInitRet"
        } else {
            "success"
        })
        // Engine and id are cleared only if an id was assigned, so initSpeechEngine must run again
        // before recording.
        if (engineId != -1L) {
            engine = null
            engineId = -1
        }
        AsrLogger.getGLogService().d("gsdk_asr_service", "ASRManager -> unInitEngine")
    }

    private fun getSpeechLogPath(context: Context): String {
        // Without external storage the debug path is empty; a failed mkdir is logged and the path
        // is still returned.
        val externalFile = context.getExternalFilesDir("speech_log") ?: return ""
        val exists = externalFile.exists()
        if (!exists) {
            try {
                externalFile.mkdir()
            } catch (e: Exception) {
                Timber.tag("SpeechRecognitionService").e(e.toString())
            }
        }
        return externalFile.absolutePath
    }

    private inner class SpeechEngineListener: SpeechEngine.SpeechListener {
        private val gson = Gson()

        private val executor =
            ModuleManager.getService<IMainInternalService>()?.getExecutor(3)

        override fun onSpeechMessage(type: Int, data: ByteArray, len: Int) {
            // Each message is handed to the executor from getExecutor(3), so handling leaves the
            // engine's callback thread; with no executor the message is dropped.
            executor?.let { el ->
                el.execute {
                    handleMessage(type, len, data, this@SpeechRecognitionManager, this@SpeechEngineListener)
                }
            }
        }

        private fun handleMessage(type: Int, len: Int, data: ByteArray, manager: SpeechRecognitionManager, self: SpeechRecognitionManager.SpeechEngineListener) {
            // Type 1400 payloads are never decoded as text; only their length is logged, and the
            // empty message goes on to parsing.
            val message = if (type == 1400) {
                Timber.tag("SpeechRecognitionService")
                    .i("Message type: $type data len: $len")
                ""
            } else {
                String(data)
            }
            // 音量消息，不解析识别结果
            if (type == 1600) {
                AsrLogger.logVoiceVolume(message)
                // An empty volume message counts as 0.0, otherwise the text is parsed as a number,
                // and no recognition parsing follows.
                manager.listener?.volumeLevel(if (message.isEmpty()) 0.0 else message.toDouble())
                return
            }
            // Any JSON failure leaves asrResult null rather than aborting the handler.
            val asrResult = try {
                self.gson.fromJson(message, RecognitionResult::class.java)
            } catch (e: Exception) {
                null
            }
            AsrLogger.logAsrResult("type = $type, asrResult = $asrResult")
            // result is the text of the first entry, or empty when parsing failed or the list is
            // null or empty.
            val result = if (asrResult?.result.isNullOrEmpty()) {
                ""
            } else {
                asrResult!!.result[0].text
            }
            // Types other than those listed are only logged.
            when (type) {
                1001 -> {
                    manager.listener?.engineStart(message)
                }
                1002 -> {
                    manager.listener?.engineStop(message)
                }
                1003 -> {
                    AsrLogger.logStopRecord("engine error = $message")
                    manager.listener?.engineError(AsrErrorConverter.toGsdkError(-10005, message))
                    // An engine error also stops the auto-stop countdown.
                    manager.timer?.cancel()
                }
                // 中间识别结果
                1201 -> {
                    manager.listener?.partialResult(result, message)
                }
                // 最终识别结果
                1204 -> {
                    // 识别回调
                    val callback = manager.getResultCallback()
                    callback?.let {
                        // recordTimeMillis holds a duration only once stopRecord has run; before
                        // that it is still the start timestamp.
                        it(recordTimeMillis, asrResult)
                    }
                    manager.listener?.translateResult(result)
                }
            }
        }
    }
}
