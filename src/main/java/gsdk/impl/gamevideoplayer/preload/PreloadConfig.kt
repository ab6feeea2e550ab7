/*
 * Reads video-player preload and multiprocess settings from the JSON string cached under
 * "gsdk_game_video_player", falling back to built-in defaults. Each public getter parses that
 * string again through getConfigJson and passes the result to getOrDefault, so a missing cache
 * service, an empty string or an absent key yields the default.
 */
package gsdk.impl.gamevideoplayer.preload

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import org.json.JSONObject

object PreloadConfig {

    /**
     * 是否启用悬浮窗播放器多进程加载
     */
    fun isFloatingPlayerMultiprocessEnabled(): Boolean {
        return getOrDefault(
            jsonObject = getConfigJson(),
            key = "enable_floating_player_multiprocess",
            defaultValue = true,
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

    /**
     * 预加载的最大缓存大小(单位：byte)
     */
    fun getPreloadMaxCacheSize(): Int {
        // Default is 100 * 1024 * 1024 = 104857600 bytes.
        return getOrDefault(
            jsonObject = getConfigJson(),
            key = "preload_max_cache_size",
            defaultValue = 100 * 1024 * 1024
        )
    }

    /**
     * 预加载文件的最大保留时间(单位：秒)
     */
    fun getPreloadMaxCacheAge(): Int {
        // Default is 7 * 24 * 3600 = 604800 seconds, which is one week.
        return getOrDefault(
            jsonObject = getConfigJson(),
            key = "preload_max_cache_age",
            defaultValue = 7 * 24 * 3600
        )
    }

    /**
     * Returns null when the cache service is not registered or the entry is empty. A non-JSON
     * string makes the JSONObject constructor throw JSONException to the caller.
     */
    private fun getConfigJson(): JSONObject? {
        val cacheService = ModuleManager.getService(
            ICacheService::class.java
        )
        val preloadConfig = cacheService?.optString("gsdk_game_video_player", "")
        return if (preloadConfig.isNullOrEmpty()) {
            null
        } else {
            JSONObject(preloadConfig)
        }
    }

    private fun <R> getOrDefault(jsonObject: JSONObject?, key: String?, defaultValue: R): R {
        return if (jsonObject == null || key == null) {
            defaultValue
        } else {
            // opt returns null for a missing key, and the elvis turns that null into defaultValue.
            jsonObject.opt(key) as? R ?: defaultValue
        }
    }

}
