/*
 * Configures the Npth crash library once per instance and forwards the ICrashService calls to it.
 * init picks upload URLs from a cached domain switch, adds emulator data and an init timestamp to
 * a shared attach-user-data object, and registers the SDK and its ids as tags. It then collects
 * component versions on a background executor. The API methods, each bracketed by ModuleApiMonitor
 * enter and exit calls, add params, tags, scene data and callbacks, or report game crashes. The
 * deprecated report builds and uploads a CrashLog itself on the library's handler thread.
 */
package com.bytedance.ttgame.module.crash

import android.content.Context
import android.text.TextUtils

import com.bytedance.crash.CrashType
import com.bytedance.crash.Global
import com.bytedance.crash.Npth
import com.bytedance.crash.NpthBus
import com.bytedance.crash.dumper.MemoryInfo
import com.bytedance.crash.entity.Header
import com.bytedance.crash.entity.CrashLog
import com.bytedance.crash.monitor.MonitorHolder
import com.bytedance.crash.runtime.RuntimeScheduler
import com.bytedance.crash.upload.CrashUploadHandler
import com.bytedance.crash.upload.Uploader
import com.bytedance.crash.upload.UrlBuilder
import com.bytedance.crash.util.LogUtils
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.crash.DEFAULT.CrashAttachUserData
import gsdk.impl.crash.DEFAULT.CrashCommonParams
import gsdk.impl.crash.DEFAULT.CrashUploadUrls
import gsdk.impl.crash.DEFAULT.NativeCrashMonitorLifecycleCallback

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

import timber.log.Timber

class CrashService : ICrashService{
    /**
     * Notified on entry and exit of each ICrashService method below, with the same module,
     * interface, class, method, parameter-type and return-type strings for both calls.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()
    /**
     * One shared object whose userData map collects custom params, emulator fields and the init
     * time; each change re-registers it with Npth for all crash types.
     */
    private var npthAttachUserData = CrashAttachUserData()
    /**
     * Guards init so its body runs once per instance, even under concurrent calls.
     */
    private val initialized = AtomicBoolean(false)
    private val IS_EMULATOR = "is_emulator"

    override fun addCustomParams(extraParams: Map<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void")
        // putAll overwrites values for keys already present, so a repeated key keeps the latest
        // value; earlier entries, including those written by init, stay in the map.
        npthAttachUserData.userData.putAll(extraParams)
        Npth.addAttachUserData(npthAttachUserData,CrashType.ALL)
        Timber.tag(TAG).d("addCustomParams = $extraParams")
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void")
    }

    override fun addTags(tagMap: Map<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void")
        Npth.addTags(tagMap)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void")
    }

    override fun addSceneTag(sence: String) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void")
        // Each call registers a new SceneTagUserData built from the given scene string.
        Npth.addAttachUserData(SceneTagUserData(sence),CrashType.ALL)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void")
    }

    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String","java.lang.String","java.lang.String"), "void")
        // Arguments arrive as reason, name, stack but are passed to Npth with the name first.
        Npth.reportGameException(name, reason, stackTrace)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String","java.lang.String","java.lang.String"), "void")
    }

    fun init(context: Context) {


        // compareAndSet flips the flag before any setup runs, so a second call, or a call after
        // setup threw part-way, skips the whole body.
        if (initialized.compareAndSet(false, true)) {
            val settings = ModuleManager.getService(ICacheService::class.java)
            // A missing cache service leaves the switch at true, as does a missing key through the
            // default passed to optBoolean. The value is stored in the companion object and
            // selects all three upload URLs below.
            mUseGPMDomain = settings?.optBoolean(SETTINGS_ID, true) ?: true
            Npth.setCrashFilter(CrashFilter())
            val configManager = Npth.getConfigManager()
            configManager.setJavaCrashUploadUrl(CrashUploadUrls.getJavaCrashUploadUrl(mUseGPMDomain))
            configManager.setLaunchCrashUrl(CrashUploadUrls.getLaunchCrashUrl(mUseGPMDomain))
            configManager.setNativeCrashUrl(CrashUploadUrls.getNativeCrashUrl(mUseGPMDomain))

            val coreService = ModuleManager.getService(ICoreInternalService::class.java)
            // Debug mode is off when the core service is absent.
            configManager.setDebugMode(coreService?.isDebug ?: false)

            // Defaults used when either cached read fails; they are replaced only after both reads
            // succeed.
            var isEmulator = "-1"
            var emulatorType = ""
            try {
                // The !! turns an absent cache service or a null result into an exception, caught
                // below so init continues with the defaults.
                val isEmulatorValue = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", IS_EMULATOR, "-1")!!
                val emulatorTypeValue = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", "emulator_type", "")!!
                Timber.tag(TAG).i("$IS_EMULATOR: $isEmulatorValue emulator_type: $emulatorTypeValue")
                emulatorType = emulatorTypeValue
                isEmulator = isEmulatorValue
            }catch (e:Exception){
                Timber.tag(TAG).i(e.toString())
            }
            // Only the values 0 and 1 are attached; the default -1, or any other string, leaves
            // both emulator keys out of the report data.
            if("0" == isEmulator || "1" == isEmulator){
                npthAttachUserData.userData.put(IS_EMULATOR,isEmulator)
                npthAttachUserData.userData.put("emulator_type",emulatorType)
            }
            npthAttachUserData.userData.put("npthInitTime",System.currentTimeMillis().toString())
            Npth.addAttachUserData(npthAttachUserData,CrashType.ALL)

            // Lowers the priority of the default handler thread, whose handler the deprecated
            // reportCrash posts its upload to.
            RuntimeScheduler.getDefaultHandlerThread().priority = Thread.MIN_PRIORITY
            // True whenever the current process is not the main one; it is handed to
            // Global.setSubProcess before Npth.init.
            val isNative = !ProcessUtils.isInMainProcess(context)
            /**
             * npth init
             */
            Npth.setOpenNewAnrMonitor(true)
            Npth.setANRCheckEnable(true)
            Global.setSubProcess(isNative)
            // The ANR options and the sub-process flag are set before this call.
            Npth.init(
                context,
                CrashCommonParams()
            )
            Timber.tag(TAG).d("npth init, native = $isNative")
            // The i18n flavor swaps both the SDK id and the version source. The !! calls throw out
            // of init when IGameSdkConfigService is absent, after the initialized flag is already
            // set.
            var sdkId = 2292
            var sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
            if (isI18nFlavor()) {
                sdkId = 2293
                sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
            }
            Npth.registerSdk(sdkId, sdkVersion)
            // These three tags receive null when the core service or its sdkConfig is missing.
            Npth.addTag("app_id",ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.appId)
            Npth.addTag("gpm_id",ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.gpmId)
            Npth.addTag("game_id",ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.gameId)


            // 生命周期
            val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
            // Nothing is registered when the lifecycle service is absent.
            lifecycleService?.registerActivityLifecycleCallbacks(NativeCrashMonitorLifecycleCallback())
            // init traverse sdk
            ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.submit {
                try {
                    val suite = ModuleManager.getGSDKSuite()
                    val jsonObject = JSONObject()
                    var hasIsolate = false
                    // Components with an empty version are left out; for example, a with version
                    // 1.2 and b with an empty version give {"a":"1.2"}.
                    for (component in suite.components.values) {
                        if (component.version.isNotEmpty()) {
                            jsonObject.put(component.name, component.version)
                            hasIsolate = true
                        }
                    }
                    if (hasIsolate) {
                        val specJSON = jsonObject.toString()
                        // The JSON string is captured once, so the provider returns the same
                        // sdkComponents entry for every crash; the provider's argument is not
                        // used.
                        Npth.addAttachUserData({ t ->
                            val map: HashMap<String, String> = HashMap<String, String>()
                            map["sdkComponents"] = specJSON
                            map
                        }, CrashType.ALL)
                        Timber.tag(TAG).d("update component spec $specJSON")
                    } else {
                        Timber.tag(TAG).d("no isolate component")
                    }
                } catch (e: Throwable) {
                    // Any Throwable is caught, so a failure here only logs and never reaches the
                    // executor.
                    Timber.tag(TAG).w("Exception when fetch componentSpec.", e)
                }
            }
        }
    }

    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void")
        // The wrapper turns the callback's three strings into one JSON object for Npth.
        Npth.setScriptStackCallback(ScriptCallbackWrapper(callback))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void")
    }

    override fun setCrashUploadCallback(callback: ICrashService.ICrashUploadCallback) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setCrashUploadCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$ICrashUploadCallback"), "void")
        // The callback is stored through the static CrashUploadHandler.set, not on this instance.
        CrashUploadHandler.set(CrashUploadCallbackWrapper(callback))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setCrashUploadCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$ICrashUploadCallback"), "void")
    }

    @Deprecated("")
    override fun reportCrash(name: String?, reason: String?, stacktrace: String?, filters: Map<String, String>?, customParams: Map<String, String>?) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"), "void")
        // Returns early only when all three strings are null or empty; one non-empty value is
        // enough to report. The exit call is made before returning so enter and exit stay paired.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            Timber.w("report content null")
            moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"), "void")
            return
        }
        // The upload runs later on the default handler, so this method returns, and its exit call
        // at the end fires, before the report is built or sent.
        RuntimeScheduler.getDefaultHandler().post{
            try {
                NpthBus.getApplicationContext()
                val time = System.currentTimeMillis()
                val currentThread = Thread.currentThread()
                // Because this runs inside the posted block, the recorded thread name is the
                // handler thread's, not the caller's.
                val threadName = currentThread.name
                val monitorInFirstProcess = MonitorHolder.getMonitor()
                // When MonitorHolder has no monitor, the report is dropped with only a warning.
                if (monitorInFirstProcess == null) {
                    Timber.w("monitor is null")
                } else {
                    val json = CrashLog()
                    json.put("data", stacktrace)
                    json.put("crash_type", CrashType.GAME.getName())
                    json.put("crash_time", time)
                    json.put("crash_name", name)
                    json.put("crash_reason", reason)
                    json.put("crash_thread_name", threadName)
                    json.put("process_name", com.bytedance.crash.util.ProcessUtils.getProcessName())
                    json.put("app_start_time", Global.getProcessStartTime())
                    json.put("upload_scene", "direct")
                    MemoryInfo.put(json.json)
                    val pid = android.os.Process.myPid()
                    // The header uses the same timestamp as crash_time, together with the current
                    // process id.
                    json.setHeader(
                        Header.create(
                            monitorInFirstProcess,
                            time,
                            CrashType.GAME,
                            pid
                        )
                    )
                    // Null maps are skipped; filter entries go through addFilter and custom
                    // entries through addCustom.
                    if (filters != null) {
                        for ((key, value) in filters) {
                            json.addFilter(key, value)
                        }
                    }
                    if (customParams != null) {
                        for ((key, value) in customParams) {
                            json.addCustom(key, value)
                        }
                    }
                    // The upload URL is built from the GAME type and the header JSON, and the body
                    // is the whole CrashLog JSON. A false result is only logged, with no retry.
                    val result = Uploader.upload(
                        UrlBuilder.buildUploadUrl(
                            CrashType.GAME,
                            json.header.toJson()
                        ), json.json
                    )
                    if (!result) {
                        LogUtils.i("upload failed!")
                    }
                }
            } catch (t: Throwable) {
                // Catching Throwable keeps any failure while building or uploading inside this
                // posted task.
                LogUtils.e(t)
            }

        }
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"), "void")
    }


    companion object {
        const val TAG = "CrashService"
        const val SCENE_TAG_KEY = "scene"
        private const val SETTINGS_ID = "monitor_domain_switch"
        /**
         * Shared by all instances; init writes it and reads it when choosing the upload URLs.
         */
        private var mUseGPMDomain = true
    }
}
