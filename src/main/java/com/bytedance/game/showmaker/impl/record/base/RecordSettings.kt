package com.bytedance.game.showmaker.impl.record.base

import android.content.Intent
import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import org.json.JSONObject

/**
 * Recorder settings: the "record" block of the cloud settings, the custom bitrates that the
 * game layer passes on the activity intent, and the inner-record switch.
 */
object RecordSettings {

    /**
     * Lets Java callers write RecordSettings.getInstance().
     */
    @JvmStatic
    val instance: RecordSettings get() = this

    /**
     * Replaced whole on reload, so readers on other threads see the old or the new object, never
     * one half filled.
     */
    @Volatile
    private var moduleSettings = JSONObject()

    @Volatile
    private var usingInnerRecord = false

    var customHighBitrate = 0
        private set
    var customBaseBitrate = 0
        private set
    var customLowBitrate = 0
        private set

    fun reload() {
        // A missing "record" block gives an empty object, so every getter below falls back to its
        // default.
        moduleSettings = MakerSettingsManager.getSettings().optJSONObject("record") ?: JSONObject()
    }

    /** Reads the bitrates that RecordServiceV2 puts on the intent during prepare. */
    fun updateFromIntent(intent: Intent?) {
        // Without the bundle the earlier bitrates stay; a key missing from the bundle reads as 0.
        val extra = intent?.getBundleExtra("show_maker_gsdk_compact_bundle") ?: return
        customHighBitrate = extra.getInt("custom_high_bit_rate", 0)
        customBaseBitrate = extra.getInt("custom_base_bit_rate", 0)
        customLowBitrate = extra.getInt("custom_low_bit_rate", 0)
    }

    fun getModuleSettings(): JSONObject = moduleSettings

    fun getAudioReplaceConfig(): String = moduleSettings.optString("audio_replace_path", "")

    fun getVideoPathReplaceInfo(): Pair<String, String> = Pair(
        moduleSettings.optString("video_replace_first", ""),
        moduleSettings.optString("video_replace_second", "")
    )

    fun setUsingInnerRecord(using: Boolean) {
        usingInnerRecord = using
    }

    /**
     * On unless the settings turn it off; a missing key means allowed.
     */
    fun isSupportInnerRecord(): Boolean = !moduleSettings.optBoolean("disable_inner_record", false)

    /** The in-process recorder runs when the game asked for it and the settings allow it. */
    fun isUlienRecordEnabled(): Boolean = usingInnerRecord && isSupportInnerRecord()

    fun getMaxSuspendCount(): Int = moduleSettings.optInt("max_suspend_count", 3)

    fun getResumeSyncDelayMs(): Long = moduleSettings.optLong("resume_sync_delay_ms", 500L)

    fun getSyncIntervalMs(): Long = moduleSettings.optLong("sync_interval_ms", 1000L)

    fun getFirstSyncDelayMs(): Long = moduleSettings.optLong("first_sync_delay_ms", 0L)
}
