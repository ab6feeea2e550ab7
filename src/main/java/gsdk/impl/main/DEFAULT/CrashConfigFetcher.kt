/*
 * Turns the cached "godzilla_crash_setting" JSON into crash rules and switches for the Unity
 * exception plugin. CrashConfigListenerImpl is the plugin's ConfigFetcher: it supplies the SDK
 * version, a fixed update version and the rule list from getCrashPortraits, and it forwards
 * matched crashes to GodzillaLogger. getCrashPortraits and getCrashSwitch both read the setting
 * again through getCrashSettingConfig on each call. Both swallow parse errors: getCrashPortraits
 * returns an empty or partial list, and getCrashSwitch returns true.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.platform.godzilla.common.CrashPortrait
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import org.json.JSONArray
import org.json.JSONObject

/**
 * 从缓存配置 godzilla_crash_setting 中读取崩溃画像与开关
 */
internal object CrashConfigFetcher {

    class CrashConfigListenerImpl : UnityExceptionPlugin.ConfigFetcher {
        override fun getAppVersion(): String {
            val gameSdkConfigService = ModuleManager.getService(
                IGameSdkConfigService::class.java,
            )!!
            // CN-flavor builds report sdkVersion and other builds report globalSdkVersion. The !!
            // above throws NullPointerException if the config service is not registered.
            return if (isCnFlavor()) {
                gameSdkConfigService.sdkVersion
            } else {
                gameSdkConfigService.globalSdkVersion
            }
        }

        /**
         * Returns the constant -1, whatever the configuration holds.
         */
        override fun getUpdateVersion(): Int {
            return -1
        }

        override fun getCrashRules(): List<CrashPortrait> {
            return CrashConfigFetcher.getCrashPortraits()
        }

        /**
         * Logs the matched portrait at debug level, then hands it, possibly null, to
         * GodzillaLogger.reportCrash.
         */
        override fun onCrashHit(crashPortrait: CrashPortrait?) {
            GodzillaLogger.logDebug(
                "ConfigFetcherHelper",
                "onCrashCatchSucceed -> crash portrait : $crashPortrait",
            )
            GodzillaLogger.reportCrash(crashPortrait)
        }
    }

    fun getCrashPortraits(): List<CrashPortrait> {
        GodzillaLogger.logDebug("ConfigFetcherHelper", "getCrashPortraits")
        val crashPortraits: MutableList<CrashPortrait> = ArrayList()
        try {
            val configJSONObject: JSONObject? = getCrashSettingConfig()
            // If there is no config or no "portraits" array, the empty list is returned at once.
            val portraits: JSONArray =
                configJSONObject?.optJSONArray("portraits") ?: return crashPortraits
            var index = 0
            val size: Int = portraits.length()
            while (index < size) {
                // A non-object element yields null here, and the has call below then throws. The
                // catch ends the loop, keeping only the portraits added before that element.
                val portrait = portraits.optJSONObject(index)
                // Only keys present in the element are copied, so absent fields keep
                // CrashPortrait's own defaults.
                val crashPortrait = CrashPortrait()
                if (portrait.has("process_name")) {
                    crashPortrait.processName = portrait.optString("process_name")
                }
                if (portrait.has("class_name")) {
                    crashPortrait.clazzName = portrait.optString("class_name")
                }
                if (portrait.has("method_name")) {
                    crashPortrait.methodName = portrait.optString("method_name")
                }
                if (portrait.has("thread_name")) {
                    crashPortrait.threadName = portrait.optString("thread_name")
                }
                if (portrait.has("app_version")) {
                    crashPortrait.appVersion = portrait.optString("app_version")
                }
                if (portrait.has("update_version")) {
                    crashPortrait.updateVersion = portrait.optInt("update_version")
                }
                if (portrait.has("message")) {
                    crashPortrait.detailMessage = portrait.optString("message")
                }
                if (portrait.has("throwable_class_name")) {
                    crashPortrait.throwableClassName = portrait.optString("throwable_class_name")
                }
                if (portrait.has("os_version")) {
                    crashPortrait.osVersion = portrait.optInt("os_version")
                }
                crashPortraits.add(crashPortrait)
                index++
            }
        } catch (e: Exception) {
            GodzillaLogger.logWarn(
                "ConfigFetcherHelper",
                "getCrashPortraits -> error when convert to crashPortrait : " + e.localizedMessage,
            )
        }
        GodzillaLogger.logDebug(
            "ConfigFetcherHelper",
            "getCrashPortraits -> return portraits list : $crashPortraits",
        )
        return crashPortraits
    }

    /**
     * Falls back to true in every case: no config, no "switch" object, an absent key, a value
     * optBoolean cannot read, or an exception. For example, with {"switch":{"upload":false}},
     * "upload" gives false and any other key gives true.
     */
    fun getCrashSwitch(key: String): Boolean {
        try {
            val configJSONObject = getCrashSettingConfig()
            val switches: JSONObject? = configJSONObject?.optJSONObject("switch")
            if (switches == null) {
                return true
            }
            return if (switches.has(key)) switches.optBoolean(key, true) else true
        } catch (e: Throwable) {
            GodzillaLogger.logWarn(
                "ConfigFetcherHelper",
                "getCrashSwitch -> error when convert to switches : " + e.localizedMessage,
            )
        }
        return true
    }

    fun getCrashSettingConfig(): JSONObject? {
        val cacheService = ModuleManager.getService(
            ICacheService::class.java,
        )
        return cacheService?.optJsonObject("godzilla_crash_setting")
    }
}
