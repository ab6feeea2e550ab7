/*
 * Reads floating-player switches and preload cache limits from a JSON string stored in the cache
 * service. The JSON is looked up and parsed again on each getter call, and any missing service,
 * empty string or missing key falls back to the getter's default.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService

import org.json.JSONObject

object PlayerSettings {

    fun isMultiprocessEnabled(): Boolean =
            optValue(readSettingsJson(), "enable_floating_player_multiprocess", true)

    fun isCloseProcessOnRelease(): Boolean =
            optValue(readSettingsJson(), "enable_close_process_on_release", false)

    /**
     * The default is 100 * 1024 * 1024 = 104857600.
     */
    fun getPreloadMaxCacheSize(): Int =
            optValue(readSettingsJson(), "preload_max_cache_size", 100 * 1024 * 1024)

    /**
     * The default is 7 * 24 * 3600 = 604800, the number of seconds in seven days.
     */
    fun getPreloadMaxCacheAge(): Int =
            optValue(readSettingsJson(), "preload_max_cache_age", 7 * 24 * 3600)

    private fun readSettingsJson(): JSONObject? {
        val cacheService = ModuleManager.getService(ICacheService::class.java) ?: return null
        val json = cacheService.optString("gsdk_game_video_player", "")?.takeIf { it.isNotEmpty() } ?: return null
        // Non-empty text that is not valid JSON makes this constructor throw a JSONException,
        // which reaches the caller instead of a default.
        return JSONObject(json)
    }

    /**
     * Returns the default when there is no JSON, the key is null, or opt finds no value for the
     * key.
     */
    private fun <R> optValue(json: JSONObject?, key: String?, defaultValue: R): R =
            if (json == null || key == null) {
                defaultValue
            } else {
                @Suppress("UNCHECKED_CAST")
                json.opt(key) as? R ?: defaultValue
            }
}
