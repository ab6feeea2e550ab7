/*
 * Implements a screen-recording service that checks whether the device can record, prepares one of
 * two recorder backends, runs one recording round at a time and turns backend callbacks into
 * results for the caller. mServiceState holds the progress of a round. Public calls change it, and
 * so does RecordCallbackDispatcher, which the backend calls with prepare codes, the first-frame
 * event and the end-of-round result. startRecord only proceeds after prepare has reported success,
 * and a prepare made while a stop is still pending is stored and run on the UI thread once that
 * stop's result arrives. GameActivityLifecycleListener pauses, resumes or ends the recording as
 * the game activity goes to the background and returns. A timer sends periodic recording-time
 * events after the first frame, and almost every step reports a monitoring event.
 */
package com.bytedance.game.showmaker.impl.record

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.record.IAudioTrackDataListener
import com.bytedance.game.showmaker.api.record.IRecordInfoManager
import com.bytedance.game.showmaker.api.record.IRecordService
import com.bytedance.game.showmaker.api.record.RecordCallback
import com.bytedance.game.showmaker.api.record.RecordConfig
import com.bytedance.game.showmaker.api.record.RecordConstants
import com.bytedance.game.showmaker.api.record.RecordEventListener
import com.bytedance.game.showmaker.api.record.RecordResult
import com.bytedance.game.showmaker.api.record.RecorderEvent
import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.game.showmaker.impl.record.RecordService.Companion.RecorderType
import com.bytedance.game.showmaker.impl.record.RecordService.Companion.ServiceState
import com.bytedance.game.showmaker.impl.record.amix.AudioMixProvider
import com.bytedance.game.showmaker.impl.record.base.DeviceBlocklist
import com.bytedance.game.showmaker.impl.record.base.RecorderCallback
import com.bytedance.game.showmaker.impl.record.base.RecorderImpl
import com.bytedance.game.showmaker.impl.record.base.RecordSettings
import com.bytedance.game.showmaker.impl.record.base.RecordTimings
import com.bytedance.game.showmaker.impl.record.base.initQualityLevels
import com.bytedance.game.showmaker.impl.record.policy.RecordSizePolicy
import com.bytedance.game.showmaker.impl.record.policy.VideoFpsPolicy
import com.bytedance.game.showmaker.impl.record.utils.ActivityLifecycleMonitor
import com.bytedance.game.showmaker.impl.record.utils.StorageSpace
import com.bytedance.game.showmaker.impl.record.utils.SyncRecordingTimeTask
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.SettingsUpdateListener
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.monitor.Monitor
import com.bytedance.game.showmaker.lib.common.util.FileUtils
import com.bytedance.ttgame.audio.AudioHook

/**
 * Keeps the state of a single round in the fields declared near the end of the class: round id,
 * video path, backend and state. Each new prepare or start overwrites them.
 */
class RecordService : IRecordService {

    companion object {
        private val TAG = Logger.tag("RecordService")

        /**
         * Declaration order matters: doPrepare compares states with >= PREPARING, and ordinals are
         * reported as record_state. A normal round goes STOPPED, PREPARING, PREPARED,
         * REQUEST_START, RECORDING, REQUEST_STOP and back to STOPPED.
         */
        enum class ServiceState {
            STOPPED,
            REQUEST_STOP, // 停止成功之后有pending的prepare

            PREPARING,
            PREPARED,
            REQUEST_START,
            RECORDING;
        }

        /**
         * initRecordProxy only ever assigns SYSTEM_REC or ULIEN_REC2, and SYSTEM_REC is also the
         * initial value. The ordinal is reported as recorder_type, so reordering the entries
         * changes the reported values.
         */
        enum class RecorderType {
            SYSTEM_REC,
            RESERVED_REC,
            RESERVED_REC2,
            ULIEN_REC,
            ULIEN_REC2
        }
    }

    /**
     * 初始化录屏sdk
     */
    override fun init(context: Context) {
        // The unsynchronized check on the volatile flag skips the lock after the first init. The
        // check is repeated inside the lock so that two threads racing here still initialize only
        // once.
        if (inited) {
            // 防止多次调用
            return
        }
        synchronized(this) {
            if (inited) {
                return
            }
            inited = true
            // Only the application context is kept, so no Activity is retained by this service.
            mAppCtx = context.applicationContext
            Monitor
                .event("sm_record_service_init")
                .report()
            //提前初始化ulien录屏设置
            UlienRecorder.preInit()
            // 当初始化参数为app context，检查的settings为null
            initRecordSettings(context)

            // Registered once because of the inited guard. Updates re-run initRecordSettings with
            // null, so intent overrides are not reapplied at that point.
            MakerSettingsManager.registerSettingsUpdatedListener(mSettingsUpdateListener)
        }
    }

    /**
     * Reloads the settings, then applies the launching intent's overrides only when given an
     * Activity. It then pushes the audio replace config and both parts of the video path replace
     * info into UlienRecorder. It is called from init and from the settings observer, the latter
     * always with null.
     */
    private fun initRecordSettings(context: Context?) {
        RecordSettings.reload()
        // 强制初始化audio、video设置
        if (context is Activity) {
            RecordSettings.updateFromIntent(context.intent)
        }
        val audioReplacePath = RecordSettings.getAudioReplaceConfig()
        UlienRecorder.setAudioReplaceConfig(audioReplacePath)
        val videoPathReplaceInfo = RecordSettings.getVideoPathReplaceInfo()
        UlienRecorder.setVideoReplaceFirst(videoPathReplaceInfo.first)
        UlienRecorder.setVideoReplaceSecond(videoPathReplaceInfo.second)
    }

    /**
     * True only when the detail code is 0. Any non-zero code from checkSupportedDetail means
     * recording is not supported.
     */
    override fun isSupported(context: Context): Boolean {
        val result = isSupportedDetail(context)
        val isSupported = result == 0
        return isSupported
    }

    override fun isSupportedDetail(context: Context): Int {
        // Overwritten here as well, so hasEnoughAvailableSize can refresh storage even when init
        // was never called.
        mAppCtx = context.applicationContext
        val result = checkSupportedDetail(context)
        reportIsSupportedResultIfNeed(result)
        return result
    }

    /**
     * Reports only when the result differs from the previous one. The stored value starts at -1,
     * which checkSupportedDetail never returns, so the first call always reports. For example,
     * calling with 0 twice reports once.
     */
    private fun reportIsSupportedResultIfNeed(result: Int, error: String? = null) {
        if (mLastIsSupportedResult == result) {
            return
        }
        mLastIsSupportedResult = result
        val event = Monitor
            .gsdkEvent("gsdk_replay_is_supported_result")
            .category("result", result)
            .metric("available_size_gb", StorageSpace.getAvailableBytes().toDouble() / 1073741824L)
        if (!error.isNullOrEmpty()) {
            event.extra("error_msg", error)
        }
        event.report()
    }

    private val mGameActivityLifecycleListener = GameActivityLifecycleListener()
    private val mSettingsUpdateListener = SettingsUpdateObserver()
    private var mSyncRecordingTimeTask: SyncRecordingTimeTask? = null

    /**
     * The checks run in a fixed order and the first failure is returned. A blocklisted device with
     * low storage therefore gets 12000, not 12003. The storage check comes last because it
     * refreshes storage information.
     */
    private fun checkSupportedDetail(context: Context): Int {
        if (Build.VERSION.SDK_INT < 21) {
            // API版本过低
            return 12004
        }
        // Matches only an exact "manufacturer/model" string against the blocklist.
        if (DeviceBlocklist.getBlockedDevices().contains("${Build.MANUFACTURER}/${Build.MODEL}")) {
            // 黑名单
            return 12000
        }
        if (RecordSettings.getModuleSettings().optBoolean("disable_record", false)) {
            // 经过settings控制关闭录屏功能
            return 12001
        }
        // Uses a substring match, so the setting string may hold several model names. Any model
        // that appears inside it matches.
        val modelPart = RecordSettings.getModuleSettings().optString("block_list_model", "")
        if (modelPart.contains(Build.MODEL)) {
            // 设备命中测试列表中
            return 12002
        }
        if (!hasEnoughAvailableSize()) {
            // 可用空间不足
            return 12003
        }
        return 0
    }

    /**
     * 检查设置的最小阈值是否满足
     */
    private fun hasEnoughAvailableSize(): Boolean {
        // The isInitialized guard avoids reading the lateinit context before init,
        // isSupportedDetail or doPrepare has set it; without it, storage is not refreshed and the
        // last known value is used.
        if (::mAppCtx.isInitialized) {
            StorageSpace.refresh(mAppCtx)
        }
        val thresholdBytes = if (RecordSizePolicy.isMinSizeEnabled()) {
            RecordSizePolicy.getMinSize()
        } else {
            // Fallback threshold of 3 × 2^30 bytes. With 2.5 × 2^30 bytes free, recording is
            // refused.
            3221225472L
        }
        val canRecord = StorageSpace.getAvailableBytes() >= thresholdBytes
        return canRecord
    }

    /**
     * Only one pending prepare is kept: a second call during REQUEST_STOP replaces the first
     * runnable. The stored runnable is run from onResult after the state becomes STOPPED.
     */
    override fun prepare(activity: Activity, callback: RecordCallback<Boolean>) {
        if (mServiceState == ServiceState.REQUEST_STOP) {
            //挂起直到stop成功之后执行prepare
            Logger.info(TAG, "save pending prepare")
            mPendingRecordRunnable = Runnable {
                Logger.info(TAG, "run pending prepare")
                doPrepare(activity, callback)
            }
        } else {
            doPrepare(activity, callback)
        }
    }

    /**
     * Sets PREPARING before any asynchronous work, so a second prepare is rejected. A failed
     * support check is passed to onCode, which resets the state to STOPPED and answers the stored
     * callback. On success, the backend's prepare later calls onCode itself.
     */
    private fun doPrepare(activity: Activity, callback: RecordCallback<Boolean>?) {
        val currentRecordStatus = mServiceState
        Monitor
            .apiEvent("sm_record_prepare")
            .category("record_state", currentRecordStatus.ordinal)
            .report()

        // Enum comparison uses declaration order: PREPARING, PREPARED, REQUEST_START and RECORDING
        // are rejected, while STOPPED and REQUEST_STOP continue. The rejection leaves the state
        // unchanged.
        if (currentRecordStatus >= ServiceState.PREPARING) {
            // 命中以下条件：准备中或准备完毕或录屏中
            callbackPrepareResult(callback, 12005)
            return
        }

        // 开始准备
        RecordTimings.begin("sm_record_prepare")

        mServiceState = ServiceState.PREPARING
        mAppCtx = activity.applicationContext
        //提前初始化
        RecordSettings.updateFromIntent(activity.intent)
        mMainHandler = Handler(Looper.getMainLooper())
        // Stored so that onCode can answer this prepare exactly once, whether the code comes from
        // the support check below or from the backend.
        mRecorderCallbackDispatcher.prepareCallback = callback

        StorageSpace.refresh(mAppCtx)

        VideoQuality.initQualityLevels(mAppCtx)
        // 生命周期监听初始化
        mGameActivityLifecycleListener.startMonitor(activity)
        val checkResult = isSupportedDetail(mAppCtx)
        if (checkResult == 0) {
            // The settings flag alone chooses the backend. The chosen type decides which recorder
            // receives the dispatcher.
            if (RecordSettings.isUlienRecordEnabled()) {
                initRecordProxy(activity, RecorderType.ULIEN_REC2)
            } else {
                //走mRecorderType = RecorderType.SYSTEM_REC
                initRecordProxy(activity, RecorderType.SYSTEM_REC)
            }
        } else {
            mRecorderCallbackDispatcher.onCode(checkResult)
        }
    }

    /**
     * Each call replaces mRecorderImpl with a new backend that shares the same dispatcher. The
     * ULIEN types and the fallback branch all create UlienRecorder and record ULIEN_REC2.
     */
    private fun initRecordProxy(activity: Activity, type: RecorderType) {
        when (type) {
            RecorderType.SYSTEM_REC -> {
                mRecorderType = RecorderType.SYSTEM_REC
                mRecorderImpl = ScreenRecorderProxy(mRecorderCallbackDispatcher)
                mRecorderImpl!!.prepare(activity)
            }
            RecorderType.ULIEN_REC, RecorderType.ULIEN_REC2 -> {
                mRecorderType = RecorderType.ULIEN_REC2
                mRecorderImpl = UlienRecorder(mRecorderCallbackDispatcher)
                mRecorderImpl!!.prepare(activity)
            }
            else -> {
                mRecorderType = RecorderType.ULIEN_REC2
                mRecorderImpl = UlienRecorder(mRecorderCallbackDispatcher)
                mRecorderImpl!!.prepare(activity)
            }

        }
    }

    /**
     * Returns the round id on success and "" when refused. It moves to REQUEST_START before the
     * storage check; the state becomes RECORDING only when the backend's first-frame event reaches
     * onEvent.
     */
    override fun startRecord(config: RecordConfig, callback: RecordCallback<RecordResult>): String {
        val recordState = mServiceState
        Monitor
            .apiEvent("sm_record_start")
            .category("record_state", recordState.ordinal)
            .category("recorder_type", mRecorderType.ordinal)
            .extra("config", config?.toJSONObj() ?: "")
            .extra("round_id", mRoundId)
            .report()

        if (config == null) {
            Logger.error(TAG, "startScreenRecord fail, config is null", null)
            return ""
        }
        val hlStateMonitor = Monitor
            .hlEvent("mgame_hl_record_start")
            .param(
                "recorder_type",
                if (mRecorderType == RecorderType.SYSTEM_REC) "system" else "ulien"
            )

        // Refused here without touching the state or resultCallback, so the current round, if any,
        // keeps its callback.
        if (recordState != ServiceState.PREPARED) {
            // 验证当前录屏状态合法性
            hlStateMonitor
                .param("error_code", 12006.toString())
                .report()
            callbackRecordResult(callback, "", 12006)
            return ""
        }
        mServiceState = ServiceState.REQUEST_START

        // 在录屏启动之前就确认可用空间是否满足要求
        mRecorderCallbackDispatcher.resultCallback = callback
        if (!hasEnoughAvailableSize()) {
            // Cleared so that onResult's file deletion cannot remove the previous round's video,
            // which a successful round leaves in this field.
            mVideoMediaFilePath = ""
            hlStateMonitor
                .param("error_code", 12003.toString())
                .report()
            mRecorderCallbackDispatcher.onResult(
                "",
                12003,
                12999,
                "no enough remaining rom"
            )
            return ""
        }

        RecordTimings.begin("sm_record_start")

        // Quality is adjusted first because the fps policy takes the adjusted quality as input.
        config.videoQuality = RecordSizePolicy.adjustVideoQuality(config.videoQuality)

        val captureFps = config.captureFPS
        // Values from 0 to 60 are kept; for example, 90 or -1 become 30. The policy then adjusts
        // the result.
        if (captureFps < 0 || 60 < captureFps) {
            config.captureFPS = 30
        }
        config.captureFPS = VideoFpsPolicy.adjustCaptureFps(config.videoQuality, config.captureFPS)

        mStartRecordConfig = config
        // Record info and the video path are keyed by the round id that onCode generated when
        // prepare succeeded.
        RecordInfoManager.startRecordInfo(mRoundId, config)
        mVideoMediaFilePath = StorageSpace.getVideoPath(mRoundId)
        val recorderImpl = mRecorderImpl
        recorderImpl?.startRecording(config, mVideoMediaFilePath, mRoundId)

        hlStateMonitor.report()
        Monitor.gsdkEvent("gsdk_replay_record_info")
            .category("event_name", "start")
            .category("status", 2)
            .category("recorder_type", mRecorderType.ordinal)
            .category("v_quality", config.videoQuality.ordinal)
            .category("capture_fps", config.captureFPS)
            .category("target_fps", config.targetGameFPS)
            .category("a_option", config.audioOption.toInt())
            .extra("round_id", mRoundId)
            .extra("v_path", mVideoMediaFilePath)
            .extra("a_path", config.audioPath)
            .report()

        return mRoundId
    }

    /**
     * Cancels any earlier timer first, so only one runs. Ticks are dropped while the game activity
     * is inactive, and tickCount counts only delivered ticks. The first delivered tick is labelled
     * "first frame" and later ones "cycle sched", unless the tick carries its own data.
     */
    private fun startSyncRecordingTimeTask(startDelayMillis: Long, intervalMillis: Long) {
        mSyncRecordingTimeTask?.cancel()
        val timer = object : SyncRecordingTimeTask(Long.MAX_VALUE, intervalMillis, true) {
            var tickCount = 0
            override fun onTick(phaseIndex: Long, data: Any?) {
                if (mGameActivityLifecycleListener.activityInactive) {
                    return
                }
                if (++tickCount == 1) {
                    val eventListener = mRecorderCallbackDispatcher.eventListener
                    eventListener?.onRecordEvent(RecorderEvent(2, data ?: "first frame"))
                } else {
                    val eventListener = mRecorderCallbackDispatcher.eventListener
                    eventListener?.onRecordEvent(RecorderEvent(2, data ?: "cycle sched"))
                }
            }
        }
        mSyncRecordingTimeTask = timer
        timer.start(startDelayMillis)
    }

    /**
     * Also true in the REQUEST_START window before the first frame, if the backend already reports
     * that it is recording.
     */
    override fun isRecording(): Boolean {
        val serviceState = mServiceState
        if (serviceState == ServiceState.RECORDING) {
            return true
        }
        val recorderImpl = mRecorderImpl
        return recorderImpl != null && recorderImpl.isRecording()
    }

    /**
     * Returns 0 when no backend has been prepared yet.
     */
    override fun fetchCurrentRecordingTimestamp(): Long {
        val recorderImpl = mRecorderImpl
        if (recorderImpl != null) {
            return recorderImpl.getRecordingTimestamp()
        }
        return 0
    }

    override fun stopRecord() {
        val serviceState = mServiceState
        Monitor.apiEvent("sm_record_stop")
            .category("record_state", serviceState.ordinal)
            .category("recorder_type", mRecorderType.ordinal)
            .extra("round_id", mRoundId)
            .report()
        // The state is read once and passed on, so the reported state and the one acted upon are
        // the same.
        stopScreenRecordInternal(serviceState)
    }

    /**
     * Read by the sync timer on each tick, so a listener set mid-round takes effect at the next
     * tick.
     */
    override fun setRecordEventListener(listener: RecordEventListener) {
        mRecorderCallbackDispatcher.eventListener = listener
    }

    override fun isSupportVideoInnerRecord(): Boolean {
        // 录屏引擎支持情况
        val isSupported = RecordSettings.isUlienRecordEnabled()
        return isSupported
    }

    /**
     * The duration is measured from the timing started in doPrepare. The callback gets true only
     * for code 0, and every code is reported first.
     */
    private fun callbackPrepareResult(cb: RecordCallback<Boolean>?, result: Int) {
        Monitor.gsdkEvent("gsdk_replay_record_info")
            .category("event_name", "prepare")
            .category("status", 2)
            .category("recorder_type", mRecorderType.ordinal)
            .category("result_code", result)
            .metric(
                "duration",
                RecordTimings.end("sm_record_prepare")
            )
            .extra("round_id", mRoundId)
            .extra("settings", RecordSettings.getModuleSettings())
            .report()

        cb?.onResult(result == 0)
    }

    /**
     * Sets REQUEST_STOP before anything else so that a prepare arriving meanwhile is deferred.
     * With no recording under way, the round ends at once with 12007 or 12008. Otherwise the
     * backend's stop later reaches onResult, which sets STOPPED and runs any pending prepare.
     */
    private fun stopScreenRecordInternal(recordState: ServiceState) {
        // 内部方法调用，需做二次判状态，防止重复调用
        if (recordState == ServiceState.REQUEST_STOP || recordState == ServiceState.STOPPED) {
            return
        }
        mServiceState = ServiceState.REQUEST_STOP
        mGameActivityLifecycleListener.stopMonitor()
        // 清理无效定时器
        mSyncRecordingTimeTask?.cancel()
        RecordInfoManager.stopRecordInfo(mRoundId)

        // If a stop in PREPARING is followed by a backend prepare success, onCode leaves STOPPED
        // in place, because it only advances from PREPARING.
        if (recordState == ServiceState.PREPARING || recordState == ServiceState.PREPARED) {
            mServiceState = ServiceState.STOPPED
            callbackRecordResult(mRecorderCallbackDispatcher.resultCallback, mRoundId, 12007)
            mRecorderCallbackDispatcher.resultCallback = null
            return
        }
        if (recordState == ServiceState.REQUEST_START || recordState == ServiceState.RECORDING) {
            val recorderImpl = mRecorderImpl
            if (recorderImpl != null && recorderImpl.isRecording()) {
                recorderImpl.stopRecording()
            } else {
                mServiceState = ServiceState.STOPPED
                callbackRecordResult(mRecorderCallbackDispatcher.resultCallback, mRoundId, 12008)
                mRecorderCallbackDispatcher.resultCallback = null
            }
        }
    }

    /**
     * Reports the end of the round twice, then builds the caller's result. Code 0 gives a success
     * error object. Other codes carry the code description, subError (12999 by default) and the
     * message.
     */
    private fun callbackRecordResult(
        cb: RecordCallback<RecordResult>?,
        roundId: String,
        error: Int,
        subError: Int = 12999,
        errorMsg: String? = null
    ) {
        Monitor.hlEvent("mgame_hl_record_end")
            .param("recorder_type", if (mRecorderType == RecorderType.SYSTEM_REC) "system" else "ulien")
            .param("result", if (error == 0) "1" else "0")
            .param("error_code", error.toString())
            .report()

        Monitor.gsdkEvent("gsdk_replay_record_status_all")
            .category("result", error)
            .category("sub_error", subError)
            .category("status", error)
            .category("recorder_type", mRecorderType.ordinal)
            .category("current_state", mServiceState.ordinal)
            .metric("available_size_gb", StorageSpace.getAvailableBytes().toDouble() / 1073741824L)
            .extra("extra_msg", errorMsg)
            .report()

        if (error == 0) {
            cb?.onResult(RecordResult(roundId, MakerError.createSuccess()))
            return
        }
        if (error == 12997) {
            cb?.onResult(RecordResult(roundId, MakerError(error, RecordConstants.codeDesc(error), subError, errorMsg)))
            return
        }
        cb?.onResult(RecordResult(roundId, MakerError(error, RecordConstants.codeDesc(error), subError, errorMsg)))
    }

    /**
     * Exposes the RecordInfoManager object that startRecord, stopScreenRecordInternal and the
     * lifecycle listener also update.
     */
    override val recordInfoManager: IRecordInfoManager
        get() = RecordInfoManager

    /**
     * Requires both the audio hook to be enabled and audio capture to be supported.
     */
    override fun isSupportAudioInnerRecord(): Boolean {
        val hookEnable = AudioHook.isHookEnable()
        return hookEnable && AudioHook.isSupportAudioCapture()
    }

    /**
     * Clears the path after deleting, so repeated calls do not delete again. The record info for
     * the given round is dropped in every case, even when the path is empty.
     */
    private fun deleteRecordMediaFile(roundId: String) {
        if (mVideoMediaFilePath.isNotEmpty()) {
            FileUtils.deleteFile(mVideoMediaFilePath)
            mVideoMediaFilePath = ""
        }
        RecordInfoManager.deleteRecordInfo(roundId, 0)
    }

    /**
     * Set by init, isSupportedDetail or doPrepare; hasEnoughAvailableSize checks isInitialized
     * before use.
     */
    private lateinit var mAppCtx: Context
    private var mMainHandler: Handler? = null
    private var mStartRecordConfig: RecordConfig? = null
    /**
     * Volatile so that a runnable stored by prepare is visible to the thread that delivers
     * onResult.
     */
    @Volatile
    private var mPendingRecordRunnable: Runnable? = null
    @Volatile
    private var inited: Boolean = false

    /**
     * Read and changed both by the public calls and by the dispatcher callbacks coming from the
     * backend.
     */
    private var mServiceState: ServiceState = ServiceState.STOPPED
    private var mRecorderImpl: RecorderImpl? = null
    private var mRecorderType = RecorderType.SYSTEM_REC
    /**
     * Milliseconds since the epoch, as a string, set on each successful prepare. It is empty
     * before the first one.
     */
    private var mRoundId: String = ""
    /**
     * Empty means there is no file for deleteRecordMediaFile to remove.
     */
    private var mVideoMediaFilePath: String = ""

    override val audioTrackDataListener: IAudioTrackDataListener?
        get() = AudioMixProvider.getListener()

    /**
     * 记录上一次触发的状态，防止相同值导致重复上报
     */
    private var mLastIsSupportedResult = -1

    /**
     * The single RecorderCallback handed to every backend that initRecordProxy creates.
     */
    private val mRecorderCallbackDispatcher = RecordCallbackDispatcher()

    private inner class GameActivityLifecycleListener : ActivityLifecycleMonitor() {
        private var pausedByRecorder = false
        var activityInactive = false

        // Flags are reset on each prepare, so a pause from an earlier round cannot trigger a
        // resume in this one.
        override fun startMonitor(activity: Activity) {
            super.startMonitor(activity)
            pausedByRecorder = false
            activityInactive = false
        }

        // Adds one to the round's suspend count, using -1 when there is no record info. The Ulien
        // backend pauses while the count is at most the setting. Otherwise a RECORDING round is
        // stopped and ended with 12009. For example, with a maximum of 3, the fourth pause ends
        // the round.
        override fun onActivityPaused(activity: Activity) {
            if (!isGameActivity(activity)) {
                return
            }
            val suspendCount = RecordInfoManager.getRecordInfo(mRoundId)?.run {
                suspendCount = suspendCount + 1
                suspendCount
            } ?: -1
            RecordTimings.begin("paused")
            Monitor
                .event("sm_game_activity_state")
                .category("recorder_type", mRecorderType.ordinal)
                .category("record_state", mServiceState.ordinal)
                .category("state", "paused")
                .metric("suspend_count", suspendCount)
                .extra("round_id", mRoundId)
                .report()

            // Makes sync-timer ticks return early while the game is in the background.
            activityInactive = true
            if (mRecorderImpl is UlienRecorder && suspendCount <= RecordSettings.getMaxSuspendCount()) {
                if (mRecorderImpl?.isRecording() == true) {
                    mRecorderImpl?.pauseRecording()
                    pausedByRecorder = true
                }
            } else if (mServiceState == ServiceState.RECORDING) {
                stopScreenRecordInternal(ServiceState.RECORDING)
                // Ends the round at once; onResult clears resultCallback, so a later result from
                // the backend's stop is not delivered a second time.
                mRecorderCallbackDispatcher.onResult(
                    mRoundId,
                    12009,
                    12999,
                    "game activity background"
                )
            }
        }

        // Resumes only a pause this listener made itself. The sync timer is then restarted with
        // the resume delay from settings.
        override fun onActivityResumed(activity: Activity) {
            if (!isGameActivity(activity)) {
                return
            }
            Monitor
                .event("sm_game_activity_state")
                .category("recorder_type", mRecorderType.ordinal)
                .category("record_state", mServiceState.ordinal)
                .category("state", "resumed")
                .metric(
                    "duration",
                    RecordTimings.end("paused")
                )
                .extra("round_id", mRoundId)
                .report()
            activityInactive = false

            if (pausedByRecorder) {
                mRecorderImpl?.resumeRecording()
                pausedByRecorder = false
            }
            // 重启定时任务
            mSyncRecordingTimeTask?.restart(RecordSettings.getResumeSyncDelayMs(), "activity resume")
        }

        // Marks the activity inactive so timer ticks stop, but the recording itself is not stopped
        // here.
        override fun onActivityDestroyed(activity: Activity) {
            if (!isGameActivity(activity)) {
                return
            }
            activityInactive = true
            Monitor
                .event("sm_game_activity_state")
                .category("recorder_type", mRecorderType.ordinal)
                .category("record_state", mServiceState.ordinal)
                .category("state", "destroyed")
                .extra("round_id", mRoundId)
                .report()
        }
    }

    private inner class RecordCallbackDispatcher : RecorderCallback {
        @Volatile
        var prepareCallback: RecordCallback<Boolean>? = null

        @Volatile
        var resultCallback: RecordCallback<RecordResult>? = null

        @Volatile
        var eventListener: RecordEventListener? = null

        /**
         * Code 0 creates a new round id and advances only from PREPARING to PREPARED; any other
         * code sets STOPPED. The prepare callback is answered once and then cleared, so later
         * codes are not reported again.
         */
        override fun onCode(code: Int) {
            if (code == 0) {
                //生成roundId
                mRoundId = System.currentTimeMillis().toString()
                mServiceState = if (mServiceState == ServiceState.PREPARING) {
                    ServiceState.PREPARED
                } else {
                    mServiceState
                }
            } else {
                // prepare fail
                mServiceState = ServiceState.STOPPED
            }
            val cb = prepareCallback
            if (cb != null) {
                callbackPrepareResult(cb, code)
                prepareCallback = null
            }
        }

        /**
         * 一次录屏结束
         */
        override fun onResult(roundId: String, code: Int, subCode: Int, msg: String?) {
            // The state becomes STOPPED for any code, and the earlier state decides whether a
            // deferred prepare runs. That prepare is posted to the UI thread after the state
            // change, so doPrepare's state check lets it through.
            val preState = mServiceState
            mServiceState = ServiceState.STOPPED
            // 删除录屏文件
            if (code != 0) {
                deleteRecordMediaFile(roundId)
            }
            val cb = resultCallback
            if (cb != null) {
                callbackRecordResult(cb, roundId, code, subCode, msg)
                resultCallback = null
            }
            // 录屏stop所有流程(包括未prepare成功录屏结束)处理完毕之后才会进入下次录屏循环
            if (preState == ServiceState.REQUEST_STOP && mPendingRecordRunnable != null) {
                val pendingRecordRunnable = mPendingRecordRunnable
                mPendingRecordRunnable = null
                AppHelper.runOnUiThread { pendingRecordRunnable?.run() }
            }
        }

        /**
         * 录屏事件回调
         */
        override fun onEvent(roundId: String, event: RecorderEvent) {
            // Only event 1, the first frame, is handled. It moves the state to RECORDING, reports
            // the time since startRecord began timing, and starts the sync timer with the
            // first-delay and interval settings.
            if (event.event == 1) {
                // 第一帧上报和开启是异步
                mServiceState = ServiceState.RECORDING
                Monitor
                    .event("sm_record_first_frame")
                    .category("recorder_type", mRecorderType.ordinal)
                    .metric(
                        "duration",
                        RecordTimings.elapsed("sm_record_start")
                    )
                    .extra("round_id", mRoundId)
                    .report()

                // 开启定时任务
                val recordingTimeInterval = RecordSettings.getSyncIntervalMs()
                val firstRecordingTimeToNotify = RecordSettings.getFirstSyncDelayMs()
                startSyncRecordingTimeTask(firstRecordingTimeToNotify, recordingTimeInterval)
            }
        }
    }

    private inner class SettingsUpdateObserver : SettingsUpdateListener {
        /**
         * Passing null applies the reloaded settings without any activity intent overrides.
         */
        override fun onSettingsUpdated(updated: Boolean) {
            // 更新audio、video settings
            initRecordSettings(null)
        }
    }

}
