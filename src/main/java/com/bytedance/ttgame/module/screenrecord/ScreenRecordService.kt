/*
 * Exposes screen recording as one facade that forwards each call to the recording, processing,
 * sharing or simple-processing service registered in ModuleManager. When that service is missing,
 * it returns a fixed default such as false, an empty string, 0L or an empty list. Every override
 * reports entry and exit to a ModuleApiMonitor, using one identity hash and a text description of
 * its own signature. Setup has two stages: init reads the screen_record block of the SDK config
 * once, and sdkInit creates the network client, registers the settings listener, configures the
 * maker core and starts the processing services. init calls sdkInit unless sdk_lazy_init is set.
 * The guard flags and the parsed config live in the companion object, so every instance shares
 * them, and prepare runs init before it prepares a recording.
 */
package com.bytedance.ttgame.module.screenrecord

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.game.showmaker.api.core.IMakerCoreService
import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.api.core.model.IMakerSdkOpenIdListener
import com.bytedance.game.showmaker.api.core.model.MakerAuthType
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.impl.core.ttnet.IMakerTTNetApi
import com.bytedance.game.showmaker.impl.core.ttnet.MakerNetTTNetImpl
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.url.MakerUrlManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.loccom.api.ILocationCommonService
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.GetRecordVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService
import com.bytedance.ttgame.module.screenrecord.api.IRecordService
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService
import com.bytedance.ttgame.module.screenrecord.api.IReplayShareService
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService
import com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.RecordConfig
import com.bytedance.ttgame.module.screenrecord.api.ReplayGlobal
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.ScreenRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import java.util.Locale

import org.json.JSONObject

/**
 * The class keeps no recording state of its own: apart from the monitor field, everything it
 * remembers sits in the companion object. Each override has the same shape. It calls onApiEnter,
 * makes one delegated call whose nullable result is replaced by a default, calls onApiExit with
 * identical arguments, and then returns. When you add or change a method, keep the enter and exit
 * metadata identical to each other and to the real parameter list, because both calls describe the
 * same signature.
 */
class ScreenRecordService : IScreenRecordService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    override fun isSupported(activity: Activity): Boolean {
        // The args array lists the parameter types by class name, here the single entry
        // "android.app.Activity". In Kotlin, Boolean::class.java is the primitive class, so
        // returns holds the text "boolean", the same text other methods write as a literal.
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isSupported",
            args = arrayOf(Activity::class.java.name),
            returns = Boolean::class.java.name,
        )
        // When no IRecordService is registered, the device counts as unsupported instead of the
        // call throwing.
        val result = ModuleManager.getService(IRecordService::class.java)?.isSupported(activity) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isSupported",
            args = arrayOf(Activity::class.java.name),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * The callback is handed to the process service unchanged. If that service is absent, the
     * callback is never invoked and the caller gets only the empty list.
     */
    override fun fetchLastPendingHighlightVideos(
        app: Application,
        callback: PostProcessCallback
    ): List<String> {
        // Kotlin's List maps to java.util.List, so returns is recorded as "java.util.List".
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchLastPendingHighlightVideos",
            args = arrayOf(Application::class.java.name, PostProcessCallback::class.java.name),
            returns = List::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.fetchLastPendingHighlightVideos(app, callback) ?: emptyList();
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchLastPendingHighlightVideos",
            args = arrayOf(Application::class.java.name, PostProcessCallback::class.java.name),
            returns = List::class.java.name,
        )
        return result
    }

    /**
     * init runs first. A caller that never called init still gets the screen_record config parsed
     * and, unless sdk_lazy_init is true, the SDK set up before the record service prepares. init
     * is guarded by a shared flag, so repeated prepare calls only repeat the delegation to the
     * record service.
     */
    override fun prepare(activity: Activity, callback: ScreenRecordCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "prepare",
            args = arrayOf(Activity::class.java.name, ScreenRecordCallback::class.java.name),
            returns = "void",
        )
        init(activity)
        ModuleManager.getService(IRecordService::class.java)?.prepare(activity, callback);
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "prepare",
            args = arrayOf(Activity::class.java.name, ScreenRecordCallback::class.java.name),
            returns = "void",
        )
    }

    /**
     * Returns the string the record service gives for the new recording. An empty string comes
     * back when no record service is registered, and the caller cannot tell that case from a
     * service that itself returned empty text.
     */
    override fun startScreenRecord(config: RecordConfig): String {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "startScreenRecord",
            args = arrayOf(RecordConfig::class.java.name),
            returns = String::class.java.name,
        )
        val result = ModuleManager.getService(IRecordService::class.java)?.startScreenRecord(config)
            ?: ""
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "startScreenRecord",
            args = arrayOf(RecordConfig::class.java.name),
            returns = String::class.java.name,
        )
        return result
    }

    /**
     * The args array is empty and returns is the literal "long". A missing record service yields
     * 0L, the same value a real zero timestamp would give.
     */
    override fun fetchCurrentRecordingTimestamp(): Long {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchCurrentRecordingTimestamp",
            args = arrayOf(),
            returns = "long",
        )
        val result = ModuleManager.getService(IRecordService::class.java)
            ?.fetchCurrentRecordingTimestamp() ?: 0L;
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchCurrentRecordingTimestamp",
            args = arrayOf(),
            returns = "long",
        )
        return result
    }

    /**
     * Nothing is returned, so when the record service is missing this call does nothing and
     * reports nothing.
     */
    override fun stopScreenRecord() {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "stopScreenRecord",
            args = arrayOf(),
            returns = "void",
        )
        ModuleManager.getService(IRecordService::class.java)?.stopScreenRecord()
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "stopScreenRecord",
            args = arrayOf(),
            returns = "void",
        )
    }

    /**
     * The roundId and callback pass through untouched. The video arrives only through the
     * callback, which is never called if IRecordService is missing.
     */
    override fun getRecordSourceVideo(roundId: String, callback: GetRecordVideoCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getRecordSourceVideo",
            args = arrayOf(
                String::class.java.name,
                GetRecordVideoCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordService::class.java)
            ?.getRecordSourceVideo(roundId, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getRecordSourceVideo",
            args = arrayOf(
                String::class.java.name,
                GetRecordVideoCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * Goes to the process service, not the record service. An empty string means either no service
     * or no id.
     */
    override fun getReplayTrackIdForTask(taskId: String): String {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getReplayTrackIdForTask",
            args = arrayOf(String::class.java.name),
            returns = String::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.getReplayTrackIdForTask(taskId) ?: "";
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getReplayTrackIdForTask",
            args = arrayOf(String::class.java.name),
            returns = String::class.java.name,
        )
        return result
    }

    /**
     * The result comes only through trafficCallback. Its argument list records three class names
     * in parameter order, String, FuncType and WebTrafficCallback, matching the signature.
     */
    override fun getWebTraffic(taskId: String, funcType: FuncType, trafficCallback: WebTrafficCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getWebTraffic",
            args = arrayOf(
                String::class.java.name,
                FuncType::class.java.name,
                WebTrafficCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.getWebTraffic(taskId, funcType, trafficCallback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "getWebTraffic",
            args = arrayOf(
                String::class.java.name,
                FuncType::class.java.name,
                WebTrafficCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * Returns the string from the process service's generateHighlightTask, or an empty string if
     * that service is missing. The task methods below send their taskId to the same
     * IRecordProcessService.
     */
    override fun generateHighlightTask(config: ProcessConfig): String {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "generateHighlightTask",
            args = arrayOf(ProcessConfig::class.java.name),
            returns = String::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.generateHighlightTask(config) ?: "";
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "generateHighlightTask",
            args = arrayOf(ProcessConfig::class.java.name),
            returns = String::class.java.name,
        )
        return result
    }

    /**
     * The answer is delivered only through the callback, so with no process service the caller
     * receives nothing at all.
     */
    override fun hasKeyMoment(taskId: String, callback: QueryKeyMomentCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "hasKeyMoment",
            args = arrayOf(
                String::class.java.name,
                QueryKeyMomentCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.hasKeyMoment(taskId, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "hasKeyMoment",
            args = arrayOf(
                String::class.java.name,
                QueryKeyMomentCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * Delegates with the task id and callback unchanged. As with the other callback-only methods,
     * a missing service means the callback never fires.
     */
    override fun postRecordProcess(taskId: String, callback: PostProcessCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "postRecordProcess",
            args = arrayOf(
                String::class.java.name,
                PostProcessCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.postRecordProcess(taskId, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "postRecordProcess",
            args = arrayOf(
                String::class.java.name,
                PostProcessCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * A false result covers two cases: no process service is registered, or the service reported
     * that it could not pause the task.
     */
    override fun pauseTaskWithId(taskId: String): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "pauseTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.pauseTaskWithId(taskId) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "pauseTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * Same pattern as pauseTaskWithId: false comes both from a missing service and from a refusal
     * by the service.
     */
    override fun deleteTaskWithId(taskId: String): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.deleteTaskWithId(taskId) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * false here likewise merges a missing process service with a failed resume.
     */
    override fun resumeTaskWithId(taskId: String): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "resumeTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.resumeTaskWithId(taskId) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "resumeTaskWithId",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * The save result reaches the caller only via saveToServerCallback, and that callback is never
     * called if the process service is missing.
     */
    override fun saveToServer(taskId: String, saveToServerCallback: SaveToServerCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "saveToServer",
            args = arrayOf(
                String::class.java.name,
                SaveToServerCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.saveToServer(taskId, saveToServerCallback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "saveToServer",
            args = arrayOf(
                String::class.java.name,
                SaveToServerCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * This is the only override routed to ISimpleProcessService; sdkInit is the only other place
     * in the class that uses it. The ranges list is passed on as given, and an empty string
     * returns when the service is absent.
     */
    override fun sampleProcessVideo(
        videoPath: String,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    ): String {
        // MutableList::class.java and List::class.java are both java.util.List, so the recorded
        // name matches the List parameter even though it is written as MutableList.
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "sampleProcessVideo",
            args = arrayOf(
                String::class.java.name,
                MutableList::class.java.name,
                SampleCutResultCallback::class.java.name,
            ),
            returns = String::class.java.name,
        )
        val result = ModuleManager.getService(ISimpleProcessService::class.java)
            ?.sampleProcessVideo(videoPath, ranges, sampleCutResultCallback) ?: "";
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "sampleProcessVideo",
            args = arrayOf(
                String::class.java.name,
                MutableList::class.java.name,
                SampleCutResultCallback::class.java.name,
            ),
            returns = String::class.java.name,
        )
        return result
    }

    /**
     * The params map is forwarded unchanged, so its keys and values must be whatever the process
     * service expects. No validation happens here.
     */
    override fun deleteVideoRecord(
        context: Context,
        params: Map<String, Any>,
        callback: DeleteVideoRecordCallback
    ) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteVideoRecord",
            args = arrayOf(
                Context::class.java.name,
                Map::class.java.name,
                DeleteVideoRecordCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.deleteVideoRecord(context, params, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteVideoRecord",
            args = arrayOf(
                Context::class.java.name,
                Map::class.java.name,
                DeleteVideoRecordCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * Like deleteVideoRecord, this hands context, params and callback straight through, and the
     * list reaches the caller only via the callback.
     */
    override fun fetchUserVideoList(
        context: Context,
        params: Map<String, Any>,
        callback: FetchMarketingCallback
    ) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchUserVideoList",
            args = arrayOf(
                Context::class.java.name,
                Map::class.java.name,
                FetchMarketingCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.fetchUserVideoList(context, params, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "fetchUserVideoList",
            args = arrayOf(
                Context::class.java.name,
                Map::class.java.name,
                FetchMarketingCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * Sharing goes to IReplayShareService. In the recorded signature the Int serverId appears as
     * Integer.TYPE.name, which is "int", so the eight entries line up with the eight parameters.
     */
    override fun shareVideo(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        tags: ArrayList<String>,
        callback: TTShareEventCallback
    ) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareVideo",
            args = arrayOf(
                Activity::class.java.name,
                String::class.java.name,
                String::class.java.name,
                String::class.java.name,
                Integer.TYPE.name,
                String::class.java.name,
                ArrayList::class.java.name,
                TTShareEventCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IReplayShareService::class.java)
            ?.shareVideo(activity, path, aid, shareId, serverId, roleId, tags, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareVideo",
            args = arrayOf(
                Activity::class.java.name,
                String::class.java.name,
                String::class.java.name,
                String::class.java.name,
                Integer.TYPE.name,
                String::class.java.name,
                ArrayList::class.java.name,
                TTShareEventCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * false is returned when no share service is registered, the same as when the service says
     * background sharing is off.
     */
    override fun shareBehindEnable(): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareBehindEnable",
            args = arrayOf(),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IReplayShareService::class.java)
            ?.shareBehindEnable() ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareBehindEnable",
            args = arrayOf(),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * The nullable title is recorded as String like the other text parameters, and withAnchor as
     * the literal "boolean". That keeps ten entries for ten parameters.
     */
    override fun shareVideoBehind(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        title: String?,
        hashTags: java.util.ArrayList<String>,
        withAnchor: Boolean,
        callback: TTShareEventCallback
    ) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareVideoBehind",
            args = arrayOf(
                Activity::class.java.name,
                String::class.java.name,
                String::class.java.name,
                String::class.java.name,
                Integer.TYPE.name,
                String::class.java.name,
                String::class.java.name,
                java.util.ArrayList::class.java.name,
                "boolean",
                TTShareEventCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IReplayShareService::class.java)
            ?.shareVideoBehind(
                activity, path, aid, shareId, serverId, roleId,
                title, hashTags, withAnchor, callback,
            )
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "shareVideoBehind",
            args = arrayOf(
                Activity::class.java.name,
                String::class.java.name,
                String::class.java.name,
                String::class.java.name,
                Integer.TYPE.name,
                String::class.java.name,
                String::class.java.name,
                java.util.ArrayList::class.java.name,
                "boolean",
                TTShareEventCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * This method has no fallback value. null is returned both when no process service exists and
     * when the service itself has no handler, so callers must handle null.
     */
    override fun obtainDownloadHandler(
        app: Application,
        videoFileInfo: VideoFileInfo
    ): IVideoDownloadHandler? {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "obtainDownloadHandler",
            args = arrayOf(
                Application::class.java.name,
                VideoFileInfo::class.java.name,
            ),
            returns = IVideoDownloadHandler::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.obtainDownloadHandler(app, videoFileInfo);
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "obtainDownloadHandler",
            args = arrayOf(
                Application::class.java.name,
                VideoFileInfo::class.java.name,
            ),
            returns = IVideoDownloadHandler::class.java.name,
        )
        return result
    }

    /**
     * The callback may be null and is forwarded as null. The progress is then not reported to
     * anyone.
     */
    override fun queryVideoProgress(aliasId: String, callback: IProgressCallback?) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "queryVideoProgress",
            args = arrayOf(
                String::class.java.name,
                IProgressCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.queryVideoProgress(aliasId, callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "queryVideoProgress",
            args = arrayOf(
                String::class.java.name,
                IProgressCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * false can mean the process service is missing or that it did not delete the file.
     */
    override fun deleteLocalFile(localVideoPath: String): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteLocalFile",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.deleteLocalFile(localVideoPath) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "deleteLocalFile",
            args = arrayOf(String::class.java.name),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * The recorded args list "int" and then String, matching the order of speed and taskId. speed
     * is passed on with no range check here.
     */
    override fun setUploadMaxSpeed(speed: Int, taskId: String): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "setUploadMaxSpeed",
            args = arrayOf(
                Integer.TYPE.name,
                String::class.java.name,
            ),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordProcessService::class.java)
            ?.setUploadMaxSpeed(speed, taskId) ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "setUploadMaxSpeed",
            args = arrayOf(
                Integer.TYPE.name,
                String::class.java.name,
            ),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * With no record service, inner recording is reported as unsupported.
     */
    override fun isSupportInnerRecord(): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isSupportInnerRecord",
            args = arrayOf(),
            returns = Boolean::class.java.name,
        )
        val result = ModuleManager.getService(IRecordService::class.java)
            ?.isSupportInnerRecord() ?: false
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isSupportInnerRecord",
            args = arrayOf(),
            returns = Boolean::class.java.name,
        )
        return result
    }

    /**
     * Parses the screen_record section of the SDK config once per process and, unless lazy init is
     * requested, runs sdkInit straight away. Any context works, because prepare passes an Activity
     * here.
     */
    override fun init(context: Context) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "init",
            args = arrayOf(Context::class.java.name),
            returns = "void",
        )
        // The early return still calls onApiExit, so every enter is paired with an exit even on
        // repeat calls.
        if (isInit) {
            moduleApiMonitor.onApiExit(
                identityHash = "screenrecord:impl:DEFAULT",
                className = IScreenRecordService::class.java.name,
                implClassName = ScreenRecordService::class.java.name,
                methodName = "init",
                args = arrayOf(Context::class.java.name),
                returns = "void",
            )
            return
        }
        // The flag is raised before the config is read, so a later call returns early whatever the
        // parse below did.
        isInit = true

        try {
            // The null-safe chain yields null when the core service, SDK config or raw config is
            // missing. optString yields an empty string when the key is absent.
            val replayServerConfigStr = ModuleManager.getService(ICoreInternalService::class.java)
                ?.getSdkConfig()?.rawConfig?.optString("screen_record",
                    "")
            // Null or empty text leaves screenRecordConfig as it was, an empty JSONObject by
            // default. Malformed text throws, is caught and printed below, and also leaves the old
            // value.
            if (!replayServerConfigStr.isNullOrEmpty()) {
                screenRecordConfig = JSONObject(replayServerConfigStr);
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace();
        }

        // For example, screen_record text of {"sdk_lazy_init": true} skips sdkInit here, and the
        // host must call sdkInit itself later. If the key is absent, false, or the text failed to
        // parse, sdkInit runs now.
        if (!screenRecordConfig.optBoolean("sdk_lazy_init", false)) {
            sdkInit(context)
        }
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "init",
            args = arrayOf(Context::class.java.name),
            returns = "void",
        )
    }

    /**
     * Public so that a host using sdk_lazy_init can trigger the heavy setup later. It has its own
     * flag, separate from init's flag, so it runs once even when reached both from init and
     * directly.
     */
    override fun sdkInit(context: Context) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "sdkInit",
            args = arrayOf(Context::class.java.name),
            returns = "void",
        )
        if (isSdkInit) {
            moduleApiMonitor.onApiExit(
                identityHash = "screenrecord:impl:DEFAULT",
                className = IScreenRecordService::class.java.name,
                implClassName = ScreenRecordService::class.java.name,
                methodName = "sdkInit",
                args = arrayOf(Context::class.java.name),
                returns = "void",
            )
            return
        }
        // Set before any setup step, so a second call returns early regardless of how far the
        // first call got.
        isSdkInit = true
        // The !! throws if no IRetrofitService is registered. The one retrofit built here is
        // shared by the share service and by the maker network layer set up in initShowMaker.
        val retrofit: IRetrofit =
            ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
        (ModuleManager.getService(IReplayShareService::class.java) as ReplayShareService?)?.init(retrofit);
        // The settings listener is registered before the maker core is configured, and it delivers
        // later settings pushes to MakerSettingsManager.
        requestSettings(context)

        initShowMaker(context, retrofit)

        // The location lookup runs on ThreadPoolHelper.executor, so sdkInit does not wait for it.
        // The country code is therefore set some time after sdkInit returns.
        ThreadPoolHelper.executor.execute {
            val locationService = ModuleManager.getService(ILocationCommonService::class.java)
            // The IP-based lookup is tried only when getLocationInfo gives null. If the service is
            // missing, or both lookups give null, the device locale's country is used, for example
            // "US" for an en_US locale.
            val region = locationService?.getLocationInfo(context) ?: locationService?.getLocationByIpSync(context)
            AppHelper.instance.setCountryCode(region?.countryCode ?: Locale.getDefault().country)
        }

        // The download service may be null here and is passed to the process service's init as it
        // is.
        ModuleManager.getService(IRecordProcessService::class.java)
            ?.init(context, ModuleManager.getService(IReplayDownloadService::class.java));
        ModuleManager.getService(ISimpleProcessService::class.java)?.init(context)

        // This event is sent only after all the setup steps above have run without throwing.
        MakerServiceManager.monitorEvent(
            "gsdk_replay_service_init",
            null,
            null,
            null,
        )
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "sdkInit",
            args = arrayOf(Context::class.java.name),
            returns = "void",
        )
    }

    /**
     * Registers under the same key the listener reads back, "gsdk_screenrecord", so the two
     * strings must stay equal. The context parameter is not used.
     */
    private fun requestSettings(context: Context) {
        ModuleManager.getService(ICacheService::class.java)?.let { cacheService ->
            cacheService.addRemoteUpdateListener("gsdk_screenrecord", ScreenRecordConfigListener("gsdk_screenrecord"))
        }
    }

    /**
     * Builds the MakerConfig from SDK identity data and the parsed screen_record options, wires
     * the maker network to the given retrofit, and then starts the maker core.
     */
    private fun initShowMaker(context: Context, retrofit: IRetrofit) {
        AppHelper.instance.setSdkVersion(if ("i18n" == "cn") "2024.3.0.0-rc2" else "2024.3.0.0")
        // Missing values fall back to an empty app id, a server region of 10, an empty device id,
        // and whatever fetchServerId and fetchRoleId resolve.
        val config = MakerConfig(
            context,
            ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.appId ?: "",
            ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.serverRegion
                ?: 10,
            ModuleManager.getService(ICoreInternalService::class.java)?.getDeviceId() ?: "",
            fetchServerId(),
            fetchRoleId(),
        )
        // Absent from screen_record means true.
        config.isNeedRemoteHighlightSwitch =
            screenRecordConfig.optBoolean("need_remote_highlight_switch", true);

        // The open id is looked up on every getSdkOpenId call, not captured now, so it reflects
        // the unique id current at the time of the call. An empty string is used when the config
        // service is missing.
        AppHelper.instance.setSdkOpenIdListener(object : IMakerSdkOpenIdListener {
            override fun getSdkOpenId(): String {
                return ModuleManager.getService(IGameSdkConfigService::class.java)?.getUniqueId() ?: "";
            }
        })

        // The override keeps config's existing libLoaderName when lib_loader_class_name is absent.
        val subProcessInitCallbackName = screenRecordConfig.optString("sub_process_init_callback_name", "");
        config.libLoaderName = screenRecordConfig.optString("lib_loader_class_name", config.libLoaderName);

        // An empty or missing sub_process_init_callback_name falls back to
        // ReplaySubProcessInitCallback's class name.
        if (subProcessInitCallbackName.isEmpty()) {
            config.setSubProcessInitCallbackName(ReplaySubProcessInitCallback::class.java.name);
        }

        // A failure in creating the network API is printed and swallowed.
        // MakerInjectContainer.makerNet then keeps whatever value it had, and initialization goes
        // on.
        try {
            val makerNet = MakerNetTTNetImpl()
            makerNet.setRetrofit(retrofit.create(IMakerTTNetApi::class.java))
            MakerInjectContainer.makerNet = makerNet
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The maker joins paths to its hosts, which end with "/".
        MakerUrlManager.setGSDKHost(ChannelConstants.GSDK_SERVER_URL.trimEnd('/') + "/")
        // The debug and sandbox flags come from the core service and default to false when it or
        // its config is missing. Both are set before initByGSDK receives the config.
        MakerServiceManager.setDebug(ModuleManager.getService(ICoreInternalService::class.java)?.isDebug() ?: false)
        MakerServiceManager.setSandbox(ModuleManager.getService(ICoreInternalService::class.java)?.getSdkConfig()?.mIsSandBox ?: false)
        // This starts the maker core with the built config and GSDK authentication. If the core
        // service is not registered, nothing starts.
        MakerServiceManager.getService(IMakerCoreService::class.java)?.initByGSDK(config, MakerAuthType.AUTH_TYPE_GSDK, false)
    }

    /**
     * Forwards the callback to the process service. A missing service means no answer is ever
     * delivered.
     */
    override fun requestNeedUpdate(callback: INeedUpdateCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "requestNeedUpdate",
            args = arrayOf(
                INeedUpdateCallback::class.java.name,
            ),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)?.requestNeedUpdate(callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "requestNeedUpdate",
            args = arrayOf(
                INeedUpdateCallback::class.java.name,
            ),
            returns = "void",
        )
    }

    /**
     * The trailing comma inside arrayOf is only syntax; the array still holds one class name.
     */
    override fun downloadMaterial(callback: IDownloadMaterialCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "downloadMaterial",
            args = arrayOf(IDownloadMaterialCallback::class.java.name,),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)?.downloadMaterial(callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "downloadMaterial",
            args = arrayOf(IDownloadMaterialCallback::class.java.name,),
            returns = "void",
        )
    }

    /**
     * Clears through the process service. With no such service this is a silent no-op.
     */
    override fun clearCache() {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "clearCache",
            args = arrayOf(),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)?.clearCache()
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "clearCache",
            args = arrayOf(),
            returns = "void",
        )
    }

    /**
     * The size is reported only through the callback.
     */
    override fun calculateCacheSize(callback: ICalculateCacheCallback) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "calculateCacheSize",
            args = arrayOf(ICalculateCacheCallback::class.java.name),
            returns = "void",
        )
        ModuleManager.getService(IRecordProcessService::class.java)?.calculateCacheSize(callback)
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "calculateCacheSize",
            args = arrayOf(ICalculateCacheCallback::class.java.name),
            returns = "void",
        )
    }

    /**
     * The flag goes to the record service. It is not stored here, so with no record service the
     * setting is lost.
     */
    override fun setUsingInnerRecord(useInnerRecord: Boolean) {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "setUsingInnerRecord",
            args = arrayOf("boolean"),
            returns = "void",
        )
        ModuleManager.getService(IRecordService::class.java)?.setUsingInnerRecord(useInnerRecord);
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "setUsingInnerRecord",
            args = arrayOf("boolean"),
            returns = "void",
        )
    }

    /**
     * This reads the settings that the config listener pushed into MakerSettingsManager and never
     * consults a service. The context parameter is unused.
     */
    override fun enableAudioRealTime(context: Context): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "enableAudioRealTime",
            args = arrayOf(Context::class.java.name),
            returns = "boolean",
        )
        // Only the exact value 1 enables it. For example, 1 gives true, while 0, 2 or a missing
        // key gives false.
        val result = MakerSettingsManager.getSettings().optInt("opt_audio_real_time", 0) == 1
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "enableAudioRealTime",
            args = arrayOf(Context::class.java.name),
            returns = "boolean",
        )
        return result
    }

    /**
     * Answers from the record service's audio inner-recording support, or false without that
     * service. The context parameter is unused.
     */
    override fun isAudioHookEnable(context: Context): Boolean {
        moduleApiMonitor.onApiEnter(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isAudioHookEnable",
            args = arrayOf(Context::class.java.name),
            returns = "boolean",
        )
        val result = ModuleManager.getService(IRecordService::class.java)?.isSupportAudioInnerRecord() ?: false;
        moduleApiMonitor.onApiExit(
            identityHash = "screenrecord:impl:DEFAULT",
            className = IScreenRecordService::class.java.name,
            implClassName = ScreenRecordService::class.java.name,
            methodName = "isAudioHookEnable",
            args = arrayOf(Context::class.java.name),
            returns = "boolean",
        )
        return result
    }

    /**
     * These fields behave like statics and are shared by every ScreenRecordService instance.
     * isInit guards config parsing and isSdkInit guards the heavier setup, so in lazy mode init
     * can be done while sdkInit is still pending.
     */
    companion object {
        private var isInit = false
        private var isSdkInit = false
        /**
         * Replaced only when the screen_record text is non-empty and parses. init and
         * initShowMaker read it, so options take effect only if parsed before sdkInit runs.
         */
        private var screenRecordConfig: JSONObject = JSONObject()

        /**
         * The config service's role id wins when it is non-empty. For example, a missing service
         * or a role id of "" makes ReplayGlobal's roleId the result.
         */
        private fun fetchRoleId(): String {
            var result = ModuleManager.getService(IGameSdkConfigService::class.java)?.getRoleId()
                ?: ""
            if (result.isEmpty()) {
                result = ReplayGlobal.getInstance().roleId
            }
            return result
        }

        /**
         * Any exception from toInt gives 0. A missing service also gives 0, and a true 0 is
         * treated the same way, so in all three cases ReplayGlobal's serverId is used instead.
         */
        private fun fetchServerId(): Int {
            var result = try {
                ModuleManager.getService(IGameSdkConfigService::class.java)?.getServerId()
                    ?.toInt() ?: 0
            } catch (ignored: Exception) {
                0
            }
            if (result == 0) {
                result = ReplayGlobal.getInstance().serverId
            }
            return result
        }
    }
}
