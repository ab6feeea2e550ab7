package com.bytedance.ttgame.module.screenrecord.lib.common

import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.ss.android.common.applog.AppLog
import com.ss.android.common.lib.AppLogNewUtils
import org.json.JSONObject
import timber.log.Timber

/**
 * The replay engine's shared state: the debug switch, the device id and region of the maker's
 * config, and its monitor events, which go out through the video maker's monitor.
 */
object ReplayManager {
    /** Keeps intermediate files and logs more while on. */
    @JvmStatic
    var debug = false

    /**
     * Read from the maker config on every access; an empty string while no config is set.
     */
    val deviceId: String
        get() = MakerRuntimeConfig.getMakerConfig()?.deviceId ?: ""

    /** The maker's region (20: America). */
    val region: Int
        get() = MakerRuntimeConfig.getRegion()

    @JvmStatic
    fun monitorEvent(service: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        // The JSON objects may be null and are passed on unchanged.
        MakerServiceManager.monitorEvent(service, category, metric, extra)
    }

    /** Version of the replay engine sent to the video server. */
    const val REPLAY_SDK_VERSION = 1

    /** The video server of this game and the player's ids there; set when the process service starts. */
    class InnerConfig(
        var host: String = "",
        var serverId: Int = 0,
        var roleId: String? = null
    ) {
        /** The logged-in player's open id, as the replay module gives it to the maker (ScreenRecordService). */
        val sdkOpenId: String
            get() = AppHelper.instance.sdkOpenIdListener?.getSdkOpenId() ?: ""
    }

    /**
     * The JvmName keeps the generated getter from clashing with the getInnerConfig function below.
     */
    @get:JvmName("innerConfigValue")
    @Volatile
    var innerConfig: InnerConfig? = null

    /**
     * Same value as the property; Java callers reach it as getInnerConfig().
     */
    fun getInnerConfig(): InnerConfig? = innerConfig

    /** The client that sends the plain requests to the video server (role video lists). */
    @Volatile
    var sNetClient: INetClient? = null

    /**
     * Null while no maker config is set, unlike deviceId, which falls back to an empty string.
     */
    val appId: String?
        get() = MakerRuntimeConfig.getMakerConfig()?.appId

    /**
     * Empty while the maker has no app context.
     */
    val packageName: String
        get() = MakerRuntimeConfig.getAppContext()?.packageName ?: ""

    /** 0: the SDK's own login; 1: an indie game, which signs in with its access token. */
    @Volatile
    var authType = 0

    @Volatile
    var indieAccessToken: String? = null

    /** An app log event (v3); a failed send is only logged. */
    fun sendLog(event: String, params: JSONObject) {
        try {
            AppLogNewUtils.onEventV3(event, params)
        } catch (e: Throwable) {
            Timber.tag("screenrecord-debug").e(e, "sendLog failed")
        }
    }

    fun sendLog(v1: Boolean, event: String, params: JSONObject) {
        // v1 picks the older misc log channel; both channels only log their failures.
        if (v1) sendLogV1(event, params) else sendLog(event, params)
    }

    /** A misc log of the older app log channel. */
    fun sendLogV1(event: String, params: JSONObject) {
        try {
            AppLog.recordMiscLog(MakerRuntimeConfig.appContext(), event, params)
        } catch (e: Throwable) {
            Timber.tag("screenrecord-debug").e(e, "sendLogV1 failed")
        }
    }
}
