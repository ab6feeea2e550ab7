package com.bytedance.ttgame.module.screenrecord.lib.common

import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import org.json.JSONObject

/**
 * The replay engine's shared state: the debug switch, the device id and region of the maker's
 * config, and its monitor events, which go out through the video maker's monitor.
 */
object ReplayManager {
    /** Keeps intermediate files and logs more while on. */
    @JvmStatic
    var debug = false

    val deviceId: String
        get() = MakerRuntimeConfig.getMakerConfig()?.deviceId ?: ""

    /** The maker's region (20: America). */
    val region: Int
        get() = MakerRuntimeConfig.getRegion()

    @JvmStatic
    fun monitorEvent(service: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        MakerServiceManager.monitorEvent(service, category, metric, extra)
    }
}
