package com.bytedance.ttgame.core.init

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder
import com.bytedance.ttgame.core.cache.CacheService
import com.bytedance.ttgame.core.cache.KevaRepoStorage
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService
import com.bytedance.ttgame.library.luffy.db.RepoStorageDelegate
import com.bytedance.ttgame.main.internal.init.nonblockingop.UnBlockedDeviceInfoFetcher
import com.bytedance.ttgame.main.internal.log.LogManager
import com.bytedance.ttgame.main.internal.log.ReleaseTree
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Starts the core module, once per process: reads the SDK configuration from assets/config.json
 * ("app" is the SdkConfig, "channel" the channel configuration), sets up the monitors and the
 * SDK log and the luffy tables' storage, then asks in the background for the remote settings and the device ids.
 */
object CoreModuleIniter {
    private const val TAG = "gsdk_init"
    private const val CONFIG_FILE = "config.json"

    /**
     * It is read once without the lock so repeat calls skip locking, then read again inside the
     * lock so only one caller runs the setup.
     */
    @Volatile
    private var initialized = false

    /**
     * Which request brought the device id: 0 the one at start, 1 a return to the foreground, 2 a
     * request of the game.
     */
    @Volatile
    private var didType = -1

    fun setDidType(type: Int) {
        didType = type
        Timber.tag(TAG).d("device id came with request type %d", type)
    }

    @JvmStatic
    fun init(context: Context) {
        if (initialized) {
            return
        }
        synchronized(this) {
            if (initialized) {
                return
            }
            val app = context.applicationContext
            // With no config file, root is empty, so SdkConfig gets null and the channel map is
            // empty.
            val root = readConfig(app)
            val config = SdkConfig(root.optJSONObject("app"))
            SdkCoreData.getInstance().init(app, config, toMap(root.optJSONObject("channel")))
            // This is set before the steps below, so an exception in them does not let a later
            // call run init again.
            initialized = true

            // A tree planted earlier, by the host or a previous setup, is left as the only one.
            if (Timber.treeCount == 0) {
                Timber.plant(if (config.mIsDebug) ThreadAwareDebugTree() else ReleaseTree())
            }
            // The SDK's own monitor always starts. The game's app id gets a second monitor only
            // when it is set.
            initMonitor(app, SdkMonitorLogService.SDK_APP_ID)
            if (!config.appId.isNullOrEmpty()) {
                initMonitor(app, config.appId)
            }
            LogManager.init(app)
            RepoStorageDelegate.setImpl(KevaRepoStorage())

            SchedulerService.getInstance().getExecutor(1).execute {
                CacheService.fetchRemoteSettings()
            }
            // The fetcher lives on the main thread.
            Handler(Looper.getMainLooper()).post {
                // Type 0 marks the request at start, as listed for didType.
                UnBlockedDeviceInfoFetcher.getInstance().sendAsyncRequest(0)
            }
        }
    }

    private fun initMonitor(context: Context, appId: String) {
        SDKMonitorUtils.initMonitor(context, appId, JSONObject().put("aid", appId),
            object : SDKMonitor.CommonParamsProvider {
                override fun getCommonParams(): Map<String, String> {
                    val params = HashMap<String, String>()
                    BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(params, true)
                    return params
                }

                override fun getSessionId(): String = BaseAppLogContextHolder.getInstance().sessionId
            })
    }

    /**
     * The whole config file; an empty object when it is missing or unreadable.
     */
    private fun readConfig(context: Context): JSONObject {
        return try {
            context.assets.open(CONFIG_FILE).bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: Exception) {
            Timber.tag(TAG).e("can not read assets/%s: %s", CONFIG_FILE, e.toString())
            JSONObject()
        }
    }

    private fun toMap(json: JSONObject?): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Keys with no value are skipped. An explicit JSON null comes back as JSONObject.NULL and
        // is kept as that value.
        json?.keys()?.forEach { key -> json.opt(key)?.let { map[key] = plain(it) } }
        return map
    }

    /** Nested objects and arrays as maps and lists: the channel's readers write them out with Gson. */
    private fun plain(value: Any): Any = when (value) {
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        else -> value
    }
}
