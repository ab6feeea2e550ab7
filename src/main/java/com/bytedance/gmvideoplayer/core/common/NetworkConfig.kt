package com.bytedance.gmvideoplayer.core.common

import org.json.JSONArray
import org.json.JSONObject

/**
 * Network, cache and engine settings of the player. The host sets them from its remote settings
 * text (a JSON object); the player process gets the same text through IPlayerService.syncSettings.
 * Keys that are missing keep their defaults.
 */
object NetworkConfig {
    /** The settings text last applied, or null when none was. */
    var settings: String? = null
        private set

    var connectTimeout = 10_000
    var writeTimeout = 10_000
    var readTimeout = 10_000

    /** How long a reader waits for downloaded bytes, in milliseconds. */
    var dataWaitTimeout = 10_000
    var maxRetryCount = 3

    /** How many downloaded cache files HttpDataSource keeps. */
    var maxCacheFileCount = 10
    var useSharedMemory = false
    var emulatorCheckEnabled = true

    /** Retry counts of the downloader by url path; other paths use maxRetryCount. */
    var retryCounts: JSONObject? = null

    /** Engine options, each an object of "type", "key" and "value". */
    var engineOptions: JSONArray? = null

    /**
     * Applies a settings text. Null or empty text changes nothing; malformed text throws
     * JSONException and changes nothing.
     */
    fun updateSettings(text: String?) {
        if (text.isNullOrEmpty()) {
            return
        }
        // Parsed before any field is set, so malformed text throws with every value unchanged.
        val json = JSONObject(text)
        // optInt also takes numeric strings and truncates decimals; for example, "5000" or 5000.7
        // both give 5000.
        connectTimeout = json.optInt("connect_timeout", connectTimeout)
        writeTimeout = json.optInt("write_timeout", writeTimeout)
        readTimeout = json.optInt("read_timeout", readTimeout)
        dataWaitTimeout = json.optInt("data_wait_timeout", dataWaitTimeout)
        maxRetryCount = json.optInt("max_retry_count", maxRetryCount)
        maxCacheFileCount = json.optInt("max_cache_file_count", maxCacheFileCount)
        useSharedMemory = json.optBoolean("use_shared_memory", useSharedMemory)
        emulatorCheckEnabled = json.optBoolean("emulator_check_enabled", emulatorCheckEnabled)
        // A missing or non-object entry keeps the previous object rather than clearing it.
        json.optJSONObject("retry_counts")?.let { retryCounts = it }
        json.optJSONArray("engine_options")?.let { engineOptions = it }
        // Stored last, so settings only ever holds a text that was applied in full.
        settings = text
    }
}
