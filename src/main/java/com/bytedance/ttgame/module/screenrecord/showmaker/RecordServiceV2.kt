/*
 * Wraps the showmaker record service behind the module's IRecordService. Configs, results, error
 * codes and events are translated through RecordConverter, and each public method brackets its
 * work with ModuleApiMonitor enter and exit reports. init looks up the backing service and caches
 * it. Most other methods forward to that cached instance, and fall back to a default or to an
 * error built from mInitResult when it is null. A successful prepare stores the
 * ScreenRecordCallback that later receives startScreenRecord results, and the non-empty round id
 * returned by startScreenRecord keys later file lookups and deletion.
 */
package com.bytedance.ttgame.module.screenrecord.showmaker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.api.record.MixMediaFileResult
import com.bytedance.game.showmaker.api.record.MixMediaType
import com.bytedance.game.showmaker.api.record.RecordCallback
import com.bytedance.game.showmaker.api.record.RecordResult
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.game.showmaker.impl.record.base.RecordSettings
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener
import com.bytedance.ttgame.module.screenrecord.api.IRecordService
import com.bytedance.ttgame.module.screenrecord.api.OutputFileType
import com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig
import com.bytedance.ttgame.module.screenrecord.api.RecordEventListener
import com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback
import gsdk.impl.screenrecord.record.RecordConverter
import gsdk.impl.screenrecord.record.RecordErrorMapper

/**
 * Holds the cached backing service, the callback stored by prepare, the event listener, the last
 * round id and the pending bitrates. All of these persist across calls on the same instance.
 */
class RecordServiceV2 : IRecordService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    private var mServiceCallback: ScreenRecordCallback? = null
    private var mEventListener: RecordEventListener? = null
    /**
     * Last value returned by startScreenRecord. It is empty when no service was cached or the
     * recorder returned null.
     */
    private var mRoundId: String = ""
    /**
     * Filled by init. It stays null if the service manager has no record service, which turns most
     * methods into no-ops or default results.
     */
    private var mRecordServiceImpl: com.bytedance.game.showmaker.api.record.IRecordService? = null
    /**
     * Application context captured by each init call that finds no cached service.
     */
    private var mAppCtx: Context? = null

    /**
     * The custom bitrates default to 0 and are read only by prepare, so a setRecordBitrate made
     * after prepare has no effect until the next prepare.
     */
    private var mCustomHighBitrate: Int = 0

    private var mCustomBaseBitrate: Int = 0

    private var mCustomLowBitrate: Int = 0

    /**
     * Raw code reported when the backing service is missing. It starts at 7 and is set to 6 only
     * when the service lookup fails. isSupportedDetail passes it through RecordConverter, while
     * the fallback GSDKError results use it as is.
     */
    private var mInitResult = 7

    override fun init(context: Context) {
        // Each report names the module, the interface, this class, the method, the parameter types
        // and the return type. The exit call repeats the same strings, so renaming a method or
        // changing its signature means updating both reports.
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "init",
            arrayOf("android.content.Context"), "void"
        )
        // After a successful lookup this guard makes init a cheap no-op. If the lookup returned
        // null, the guard passes again, so every later init or isSupportedDetail call retries the
        // lookup.
        if (mRecordServiceImpl == null) {
            mAppCtx = context.applicationContext
            mRecordServiceImpl = MakerServiceManager.getService(com.bytedance.game.showmaker.api.record.IRecordService::class.java)
            if (mRecordServiceImpl == null) {
                // Recorded so that later fallbacks report the lookup failure instead of the
                // initial value.
                mInitResult = 6
            }
            // The service is initialized with the context exactly as passed, while mAppCtx keeps
            // that context's application context.
            mRecordServiceImpl?.init(context)
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "init",
            arrayOf("android.content.Context"), "void"
        )
    }

    override fun isSupported(activity: Activity): Boolean {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupported",
            arrayOf("android.app.Activity"), "boolean"
        )
        // Only a converted detail code of exactly 0 counts as supported; every other code yields
        // false.
        val value = isSupportedDetail(activity) == 0
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupported",
            arrayOf("android.app.Activity"), "boolean"
        )
        return value
    }

    override fun isSupportedDetail(activity: Activity): Int {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupportedDetail",
            arrayOf("android.app.Activity"), "int"
        )
        // Calling init here lets callers ask about support without calling init first. init
        // receives the application context, never the activity itself.
        init(activity.applicationContext)
        // Without a service the raw mInitResult is used instead. Both paths then go through the
        // same RecordConverter mapping, so callers see a single code space.
        var value:Int = mRecordServiceImpl?.isSupportedDetail(activity) ?: mInitResult
        value = RecordConverter.convertErrorCode(value)
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupportedDetail",
            arrayOf("android.app.Activity"), "int"
        )
        return value
    }

    /**
     * Not declared as an override, unlike its neighbours. It reports false when no service has
     * been cached.
     */
    fun isRecording(): Boolean {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isRecording",
            arrayOf(), "boolean"
        )
        val value =  mRecordServiceImpl?.isRecording() ?: false
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isRecording",
            arrayOf(), "boolean"
        )
        return value
    }

    override fun prepare(activity: Activity, callback: ScreenRecordCallback) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "prepare",
            arrayOf("android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"), "void")
        // The custom bitrates reach the recorder through the activity intent only while prepare runs
        val originalIntent: Intent? = activity.intent
        // A null intent is replaced by a fresh one for the duration of the call so the bundle has
        // somewhere to go; the finally block puts the null back.
        val intent = originalIntent ?: Intent()
        activity.intent = intent
        val extra = Bundle().apply {
            putInt("custom_high_bit_rate", mCustomHighBitrate)
            putInt("custom_base_bit_rate", mCustomBaseBitrate)
            putInt("custom_low_bit_rate", mCustomLowBitrate)
        }
        // The three current bitrates travel in one Bundle under a single extra key, so one
        // removeExtra clears them all afterwards.
        intent.putExtra("show_maker_gsdk_compact_bundle", extra)
        try {

            // When no service is cached, nothing is prepared and the callback is never invoked.
            mRecordServiceImpl?.prepare(activity, object :RecordCallback<Boolean> {
                override fun onResult(result: Boolean) {
                    result as Boolean

                    // Only a successful prepare stores the callback. After a failed prepare, any
                    // callback stored by an earlier success remains and keeps receiving results.
                    if (result) {
                        mServiceCallback = callback
                    }
                    // The caller is told the outcome in both cases, after a successful callback
                    // has already been stored.
                    callback.onPrepareResult(result)
                }
            })
        } finally {
            // Runs even if prepare throws, so the activity never keeps the extra or the temporary
            // intent. When the original intent is non-null, the extra is also removed from it.
            intent.removeExtra("show_maker_gsdk_compact_bundle")
            activity.intent = originalIntent
            moduleApiMonitor.onApiExit(
                "screenrecord:impl:record",
                "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
                "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "prepare",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback"), "void")
        }
    }

    override fun setRecordEventListener(eventListener: RecordEventListener) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setRecordEventListener",
            arrayOf("com.bytedance.ttgame.module.screenrecord.api.RecordEventListener"), "void"
        )
        // Only stored here. startScreenRecord wires the recorder's events to this field, which is
        // read at event time, so replacing the listener later redirects events without a new
        // recording.
        mEventListener = eventListener
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setRecordEventListener",
            arrayOf("com.bytedance.ttgame.module.screenrecord.api.RecordEventListener"), "void"
        )
    }

    override fun startScreenRecord(recordConfig: RecordConfig): String {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "startScreenRecord",
            arrayOf("com.bytedance.ttgame.module.screenrecord.api.RecordConfig"), "java.lang.String"
        )
        // A missing quality falls back to 540p; otherwise RecordConverter maps the module's value.
        val videoQuality: VideoQuality = recordConfig.quality?.let {
            RecordConverter.toVideoQuality(it)
        } ?: VideoQuality.R_540P
        // The fields are passed positionally, so their order must match the parameter order of the
        // showmaker RecordConfig constructor.
        val config = com.bytedance.game.showmaker.api.record.RecordConfig(videoQuality
            , recordConfig.captureFPS
            , RecordConverter.toAudioOption(recordConfig.audioEngineType)
            , recordConfig.audioPath
            , recordConfig.audioOffset
            , recordConfig.targetGameFPS
            , recordConfig.enableAudioMix)
        // Each result goes to whatever callback the last successful prepare stored. If prepare
        // never succeeded, mServiceCallback is null and the result is dropped.
        mRoundId = mRecordServiceImpl?.startRecord(config, object : RecordCallback<RecordResult> {
            override fun onResult(recordResult: RecordResult) {
                mServiceCallback?.onResult(RecordConverter.toScreenRecordResult(recordResult))
            }
        }) ?: ""
        // The event bridge is registered only for a started round, and each successful start
        // registers a new bridge object.
        if (mRoundId.isNotEmpty()) {
            mRecordServiceImpl?.setRecordEventListener(object :
                com.bytedance.game.showmaker.api.record.RecordEventListener {
                override fun onRecordEvent(event: RecorderEvent) {
                    // Events the converter cannot name come back as null and are not forwarded.
                    val recordEventName = RecordConverter.toRecordEvent(event)
                    if (recordEventName != null) {
                        // Null event data is replaced with a new Any, so the listener always
                        // receives a non-null payload.
                        mEventListener?.onEvent(recordEventName,
                            event.data ?: Any()
                        )
                    }
                }
            })
        }
        val value = mRoundId
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "startScreenRecord",
            arrayOf("com.bytedance.ttgame.module.screenrecord.api.RecordConfig"), "java.lang.String"
        )
        return value
    }

    override fun fetchCurrentRecordingTimestamp(): Long {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "fetchCurrentRecordingTimestamp",
            arrayOf(), "long"
        )
        // Returns 0 when no service is cached.
        val value =  mRecordServiceImpl?.fetchCurrentRecordingTimestamp() ?: 0L
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "fetchCurrentRecordingTimestamp",
            arrayOf(), "long"
        )
        return value
    }

    override fun stopScreenRecord() {
                moduleApiMonitor.onApiEnter(
                    "screenrecord:impl:record",
                    "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
                    "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "stopScreenRecord",
                    arrayOf(), "void"
                )
        // Without a cached service the stop is skipped silently.
        mRecordServiceImpl?.let {
            it.stopRecord()
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "stopScreenRecord",
            arrayOf(), "void"
        )
    }

    override fun getRecordSourceVideo(
        roundId: String,
        outputFileType: OutputFileType,
        getRecordVideoCallback: GetRecordVideoCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getRecordSourceVideo",
             arrayOf("java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.OutputFileType", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"), "void"
        )
        // Only MKV maps to MKV; every other OutputFileType value produces MP4.
        val outputFileTypeImpl =
            if (outputFileType == OutputFileType.MKV) MixMediaType.MKV else MixMediaType.MP4
        // The info manager is reached through the cached service, so a missing service and a
        // missing manager both take the error branch below.
        val recordInfoManager = mRecordServiceImpl?.recordInfoManager
        if (recordInfoManager != null) {
            // The result arrives through the callback and is converted together with the round id
            // that was requested.
            recordInfoManager.getRecordMixMediaFile(
                roundId,
                outputFileTypeImpl,
                object : RecordCallback<MixMediaFileResult> {
                    override fun onResult(result: MixMediaFileResult) {
                        getRecordVideoCallback?.onResult(RecordConverter.mixMediaToRecordVideoResult(result, roundId))
                    }
                })
        } else {
            // The fallback has the same shape as in getPureRecordVideo and getPureRecordAudio: an
            // empty path, a 0, and a GSDKError with code -129999. The error's inner code is
            // mInitResult, and RecordErrorMapper turns it into the message.
            getRecordVideoCallback?.onResult(RecordVideoResult(
                roundId?:"",
                "",
                0,
                GSDKError(
                    -129999,
                    "",
                    mInitResult,
                    RecordErrorMapper.messages.getMessage(mInitResult)
                )
            ))
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getRecordSourceVideo",
            arrayOf("java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.OutputFileType", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"), "void"
        )
    }

    override fun getRecordSourceVideo(
        roundId: String,
        getRecordVideoCallback: GetRecordVideoCallback
    ) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getRecordSourceVideo",
            arrayOf("java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"), "void"
        )
        // The two-argument form defaults to MKV. The inner call makes its own enter and exit
        // reports, nested inside this method's pair.
        getRecordSourceVideo(roundId, OutputFileType.MKV, getRecordVideoCallback)
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getRecordSourceVideo",
            arrayOf("java.lang.String", "com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback"), "void"
        )
    }

    override fun getPureRecordVideo(roundId: String): RecordVideoResult {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getPureRecordVideo",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult"
        )
        // The chain yields null when the service, its info manager or the video file for the round
        // is missing. Every such null falls through to the error result below.
        val value =  mRecordServiceImpl?.let {
            return@let it.recordInfoManager?.getRecordVideoFile(roundId)?.let {
                    RecordConverter.toRecordVideoResult(it, roundId)
            }
        } ?: let {
            // This fallback is built whenever the chain above yields null. It carries mInitResult
            // even when a service exists and only the file is missing.
            RecordVideoResult(
                roundId?:"",
                "",
                0,
                GSDKError(
                    -129999,
                    "",
                    mInitResult,
                    RecordErrorMapper.messages.getMessage(mInitResult)
                )
            )
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getPureRecordVideo",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.screenrecord.api.RecordVideoResult"
        )
        return value
    }

    override fun getPureRecordAudio(roundId: String): RecordAudioResult {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getPureRecordAudio",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult"
        )
        // Same lookup and fallback as getPureRecordVideo, but it fetches the audio file and builds
        // a RecordAudioResult.
        val value =  mRecordServiceImpl?.let {
            return@let it.recordInfoManager?.getRecordAudioFile(roundId)?.let {
                    RecordConverter.toRecordAudioResult(it, roundId)
            }
        } ?: let {
            RecordAudioResult(
                roundId?:"",
                "",
                0,
                GSDKError(
                    -129999,
                    "",
                    mInitResult,
                    RecordErrorMapper.messages.getMessage(mInitResult)
                )
            )
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getPureRecordAudio",
            arrayOf("java.lang.String"), "com.bytedance.ttgame.module.screenrecord.api.RecordAudioResult"
        )
        return value
    }

    override fun setUsingInnerRecord(usingInnerRecord: Boolean) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setUsingInnerRecord",
            arrayOf("boolean"), "void"
        )
        // Writes to the RecordSettings singleton, not to the cached service. It therefore works
        // before init, and the setting is shared by every RecordServiceV2.
        RecordSettings.instance.setUsingInnerRecord(usingInnerRecord)
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setUsingInnerRecord",
            arrayOf("boolean"), "void"
        )
    }

    override fun isSupportInnerRecord(): Boolean {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupportInnerRecord",
            arrayOf(), "boolean"
        )
        // Reads the same singleton that setUsingInnerRecord writes, so the answer does not depend
        // on init.
        val value = RecordSettings.instance.isSupportInnerRecord()
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupportInnerRecord",
            arrayOf(), "boolean"
        )
        return value
    }

    override fun deleteRecordSourceVideo(roundId: String) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "deleteRecordSourceVideo",
            arrayOf("java.lang.String"), "void"
        )
        // Skipped silently when the service or its info manager is missing.
        mRecordServiceImpl?.let {
            it.recordInfoManager?.deleteRecordInfo(roundId)
        }
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
            "deleteRecordSourceVideo",
            arrayOf("java.lang.String"),
            "void"
        )
    }

    override fun isSupportAudioInnerRecord(): Boolean {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "isSupportAudioInnerRecord",
            arrayOf(), "boolean"
        )
        // Returns false when no service is cached.
        val value =  mRecordServiceImpl?.isSupportAudioInnerRecord() ?: false
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2",
            "isSupportAudioInnerRecord",
            arrayOf(), "boolean"
        )
        return value
    }

    override fun setRecordBitrate(highBitrate: Int, baseBitrate: Int, lowBitrate: Int) {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setRecordBitrate",
            arrayOf("int", "int", "int"), "void"
        )
        // The values are only stored here; they reach the recorder at the next prepare, inside the
        // intent bundle.
        mCustomHighBitrate = highBitrate
        mCustomBaseBitrate = baseBitrate
        mCustomLowBitrate = lowBitrate
        moduleApiMonitor.onApiExit(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "setRecordBitrate",
            arrayOf("int", "int", "int"), "void"
        )
    }

    /**
     * Volatile, so an adapter assigned on one thread is visible to other threads that read the
     * field.
     */
    @Volatile
    private var mListener: IAudioTrackDataListener?=null

    override fun getAudioTrackDataListener(): IAudioTrackDataListener {
        moduleApiMonitor.onApiEnter(
            "screenrecord:impl:record",
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getAudioTrackDataListener",
            arrayOf(), "com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener"
        )
        // The adapter is created once and reused. The service is fetched straight from
        // MakerServiceManager, not from mRecordServiceImpl, so this works without init.
        if (mListener == null){
            val service = MakerServiceManager.getService(com.bytedance.game.showmaker.api.record.IRecordService::class.java)
            val listener = service?.audioTrackDataListener
            // If there is no service or no showmaker listener, the adapter wraps null and drops
            // every onHandleData call. That adapter stays cached.
            mListener = AudioTrackDataListenerAdapter(listener)
        }
       // The exit report runs inside also, just before the cached adapter is returned.
       return mListener!!.also {
            moduleApiMonitor.onApiExit(
                "screenrecord:impl:record",
                "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
                "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2", "getAudioTrackDataListener",
                arrayOf(), "com.bytedance.ttgame.module.screenrecord.api.IAudioTrackDataListener"
            )
        }
    }
}
