/*
 * Reads UnityPlayer settings from the same cached "gsdk_game_video_player" JSON string that the
 * preload config uses. The string is parsed on every call, and a missing service, string or key
 * falls back to a default.
 */
package gsdk.impl.gamevideoplayer.unityplayer

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import org.json.JSONObject

object UnityPlayerConfig {
    /**
     * 获取云控的播放器版本
     * @return 未配置时为 1
     */
    fun getPlayerVersion(key: String?): Int {
        val configJson = getConfigJson()
        // Looks the key up inside the nested "android_player_version_config" object. A null key,
        // an absent nested object or an absent entry gives 1.
        return getOrDefault(
            jsonObject = configJson?.optJSONObject("android_player_version_config"),
            key = key,
            defaultValue = 1,
        )
    }

    /**
     * 是否启用 UnityPlayer 多进程加载
     */
    fun isUnityPlayerMultiprocessEnabled(): Boolean {
        return getOrDefault(
            jsonObject = getConfigJson(),
            key = "enable_unity_player_multiprocess",
            defaultValue = true,
        )
    }

    private fun getConfigJson(): JSONObject? {
        val cacheService = ModuleManager.getService(
            ICacheService::class.java
        )
        val preloadConfig = cacheService?.optString("gsdk_game_video_player", "")
        return if (preloadConfig.isNullOrEmpty()) {
            null
        } else {
            // Malformed JSON makes this constructor throw JSONException, and nothing here catches
            // it.
            JSONObject(preloadConfig)
        }
    }

    private fun <R> getOrDefault(jsonObject: JSONObject?, key: String?, defaultValue: R): R {
        return if (jsonObject == null || key == null) {
            defaultValue
        } else {
            jsonObject.opt(key) as? R ?: defaultValue
        }
    }
}
