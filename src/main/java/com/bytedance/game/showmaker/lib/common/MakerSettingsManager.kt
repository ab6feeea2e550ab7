/*
 * Holds the current screen-recording settings as a JSON object, filled from a stored local copy or
 * from a network request, and tells registered listeners whenever they change. requestSettings
 * fetches on MakerThreadPool and hands the gsdk_screenrecord section to onSettingsUpdated. That
 * method replaces the settings, persists them through SpUtils under one key, applies the
 * use_gpm_domain flag and notifies listeners with cloud set to true. loadSettingsFromSp restores
 * the stored copy and notifies listeners with cloud set to false.
 */
package com.bytedance.game.showmaker.lib.common

import android.os.Build
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper.MakerThreadPool
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.url.MakerUrlManager
import com.bytedance.game.showmaker.lib.common.util.SpUtils
import org.json.JSONObject

object MakerSettingsManager {

    /**
     * Reassigned whole on each update; starts empty until settings are loaded or fetched.
     */
    private var settings: JSONObject = JSONObject()
    private val mUpdateListenerSet = mutableSetOf<ISettingsUpdateListener>()

    @JvmStatic
    fun loadSettingsFromSp() {
        val json = SpUtils.get(SP_KEY_REPLAY_SETTINGS,String::class.java)
        // A missing or blank stored value leaves the settings untouched and notifies nobody;
        // malformed JSON is only logged and also leaves them unchanged.
        if (json?.isNotBlank() == true) {
            try {
                settings = JSONObject(json)
                notifySettingsUpdatedListener(false)
            } catch (e: Exception) {
                Logger.error("loadSettingsFromSp json format error, json: $json")
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun onSettingsUpdated(json: JSONObject) {
        // Logging is wrapped so that a failure to pretty-print with indent 4 cannot stop the
        // update that follows.
        kotlin.runCatching {
            Logger.debug("onSettingsUpdated: ${json.toString(4)}")

        }.onFailure {
            it.printStackTrace()
        }
        settings = json
        SpUtils.put(SP_KEY_REPLAY_SETTINGS, json.toString())

        // Defaults to true when use_gpm_domain is absent or not readable as a boolean.
        val usePgm = settings.optBoolean("use_gpm_domain", true)
        MakerRuntimeConfig.setUseGpmDomain(usePgm)

        notifySettingsUpdatedListener(true)
    }

    private fun notifySettingsUpdatedListener(cloud: Boolean) {
        // Iterates over a snapshot, so a listener that registers or unregisters during onUpdated
        // does not disturb the loop.
        val arrayList = mUpdateListenerSet.toList()
        if (arrayList.isNotEmpty()) {
            for (listener in arrayList) {
                listener.onUpdated(cloud)
            }
        }
    }

    @JvmStatic
    fun registerSettingsUpdatedListener(listener: ISettingsUpdateListener) {
        mUpdateListenerSet.add(listener)
    }

    @JvmStatic
    fun unregisterSettingsUpdatedListener(listener: ISettingsUpdateListener) {
        mUpdateListenerSet.remove(listener)
    }

    @JvmStatic
    fun getSettings(): JSONObject {
        return settings
    }

    private const val SP_KEY_REPLAY_SETTINGS = "g_replay_settings"

    /**
     * 主动请求录屏云端配置
     */
    @JvmStatic
    fun requestSettings(makerConfig: MakerConfig) {
        // Runs off the calling thread; any result arrives later through the synchronized
        // onSettingsUpdated.
        MakerThreadPool.execute {
            val query: MutableMap<String, String> = HashMap()
            query["caller_name"] = "gsdk"
            query["app_id"] = makerConfig.appId
            query["server_id"] = makerConfig.serverId.toString()
            query["version_code"] = MakerRuntimeConfig.getVersionCode()
            query["device_platform"] = "android"
            query["device_type"] = Build.MODEL
            query["replay_sdk_version"] = MakerRuntimeConfig.getReplaySdkVersion()
            query["maker_sdk_version"] = MakerRuntimeConfig.getMakerSdkVersion()
            query["os_version"] = Build.VERSION.RELEASE
            query["os_api"] = Build.VERSION.SDK_INT.toString()
            query["device_brand"] = Build.BRAND
            kotlin.runCatching {
                val response = NetworkHelper.client.doGet(
                    MakerUrlManager.getOriginGSDKHost() + "service/settings/v3/",
                    query,
                    null
                )
                // Only data.settings.gsdk_screenrecord is used, and if any level is missing
                // nothing is updated. A network error or non-JSON response is caught and logged,
                // leaving the current settings in place.
                val json =
                    JSONObject(response.data as String).optJSONObject("data")
                val settings = json?.optJSONObject("settings")

                settings?.optJSONObject("gsdk_screenrecord")?.let {
                    onSettingsUpdated(it)
                }
            }.onFailure {
                Logger.error("request settings failed: ${it.message}")
            }
        }
    }

}
