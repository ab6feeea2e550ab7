/*
 * Gates an anti-addiction heartbeat behind one-time initialization and forwards state changes to
 * TapHeartbeatRemote. Initialization copies credentials and region, builds default heartbeat
 * parameters, loads the native "tapsdkcore" library and subscribes to language and GID updates.
 * Every public entry point is a no-op until isInitialized is set, and it is set only when the
 * library loads. enable(true) registers foreground/background callbacks and starts the heartbeat,
 * while enable(false) reverses both. Login, logout and extra fields such as GID, OAID and game
 * user id are sent as small JSON strings.
 */
package com.taptap.sdk.heartbeat.internal

import android.content.Context
import com.taptap.sdk.heartbeat.internal.util.TapOpenlogHelper
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.service.ITapServiceCallback
import com.taptap.sdk.kit.internal.service.TapTapServices
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.utils.localize.ITapLanguageChangeListener
import com.taptap.sdk.kit.internal.utils.localize.TapLanguageInternal
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * 防沉迷心跳 SDK 初始化
 */
object TapHeartbeatSdk {
    private const val TAG = "TapHeartbeatSdk"

    /**
     * 区域
     */
    internal var regionType = 0

    /**
     * 防沉迷信息
     */
    internal var clientId = ""
    /**
     * Filled from TapTapSdkBaseOptions during initialization and kept for internal readers.
     */
    internal var clientToken = ""

    /**
     * 是否初始化过
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * 是否启动防沉迷心跳
     */
    private val isStart = AtomicBoolean(false)

    /**
     * 是否启用了防沉迷心跳
     */
    private val isEnable = AtomicBoolean(false)

    /**
     * openId，用于防沉迷判断
     */
    private var currentOpenId: String? = null

    /**
     * 默认的心跳参数
     */
    private var heartbeatParams = JSONObject()

    /**
     * Runs once per successful init: later calls return at the first check, but after a failed
     * library load the flag stays false, so a later call runs the whole body again.
     */
    @JvmStatic
    internal fun initializeIfNotInitialized(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?,
    ) {
        if (isInitialized.get()) return

        TapLogger.logd(TAG, "initialize start")
        clientId = baseOptions.clientId
        clientToken = baseOptions.clientToken
        // RND mode overrides whatever region the caller passed in baseOptions.
        regionType = if (TapTapKit.isRND) {
            // RND 模式下固定使用 2
            2
        } else {
            baseOptions.regionType
        }

        // 获取默认参数
        heartbeatParams = TapHeartbeatParamsHelper.getHeartbeatParams(context)

        // 初始化时，如果 openId 存在，就设置 open_id
        TapIdentifierUtil.openId?.let {
            // Remembering the id lets a later login with the same openId be skipped, since it is
            // already in the default params.
            currentOpenId = it
            // optJSONObject returns null when "common" is absent, so open_id is then only kept in
            // currentOpenId, not in the params.
            heartbeatParams.optJSONObject("common")?.put("open_id", it)
        }
        TapLogger.logd(TAG, "init heartbeatParams =\n$heartbeatParams")

        // 初始化
        try {
            // isInitialized is set only after this load succeeds; on failure every guarded method
            // below, the language listener and the GID callback all return without doing anything.
            System.loadLibrary("tapsdkcore")
            TapLogger.logd(TAG, "initialize end")
            isInitialized.set(true)
        } catch (throwable: Throwable) {
            // A throwable with no message is reported as the text "null", because toString is
            // called on the nullable message.
            TapOpenlogHelper.reportTechnicalLog(
                "init_throwable",
                mapOf("throwable" to throwable.message.toString()),
            )
            TapLogger.loge(TAG, "initialize failure", throwable)
        }

        // 监听语言变化
        TapLocalizeUtil.registerLanguageChangeListener(object : ITapLanguageChangeListener {
            override fun onLanguageChange(
                isDomestic: Boolean,
                currentLanguage: TapLanguageInternal,
            ) {
                // The listener is registered even when initialization failed, so this check keeps
                // it inert in that case.
                if (!isInitialized.get()) return

                // Only the locale under "common" is sent, e.g. {"common":{"sdk_locale":"en"}},
                // leaving other config fields to the remote side.
                TapHeartbeatRemote.updateConfig(
                    JSONObject().apply {
                        put(
                            "common",
                            JSONObject().apply {
                                put(
                                    "sdk_locale",
                                    TapLocalizeUtil.getPreferredLanguage().language,
                                )
                            },
                        )
                    }.toString(),
                )
            }
        })

        // 获取 GID，首次初始化可能没有 GID，后续通过回调去设置
        TapTapServices.find("TapTapGid")?.execute(
            TapTapKit.context,
            "registerCallback",
            mapOf("callback" to object : ITapServiceCallback {
                override fun onResult(code: Int, result: String?) {
                    TapLogger.logd(
                        TAG,
                        "onResult code = $code, result = $result",
                    )
                    // A null result still reaches setGid, which sends an empty gid.
                    setGid(result)
                }
            }),
        )

        // 初始化时，获取 GID ，如果存在则设置
        TapIdentifierUtil.queryGID()?.let {
            // Covers a GID that already exists at init; later changes arrive through the callback
            // above.
            setGid(it)
        }
    }

    /**
     * 启用/禁用心跳
     *
     * @param enable true 启用，否则禁用
     */
    internal fun enable(enable: Boolean) {
        if (!isInitialized.get()) return

        // Repeating the current state does nothing, so enable(true) twice calls start only once.
        if (isEnable.get() == enable) {
            return
        }

        TapLogger.logd(TAG, "TapHeartbeat enable = $enable")

        isEnable.set(enable)

        if (enable) {
            start()
        } else {
            stop()
        }
    }

    /**
     * 心跳是否已启动
     *
     * @return true 已启动，false 未启动
     */
    internal fun isStart(): Boolean {
        // Reports false before initialization, whatever isStart holds.
        if (!isInitialized.get()) return false

        return isStart.get()
    }

    /**
     * 设置用户登录，设置用户唯一ID，对应 openId 字段
     *
     * @param openId openId
     */
    internal fun login(openId: String?) {
        if (!isInitialized.get()) return

        // Example: after init with openId "a", login("a") returns here; login(null) or login("")
        // also returns without touching the current id.
        if (openId.isNullOrEmpty() || currentOpenId == openId) {
            TapLogger.logd(
                TAG,
                "openId 非法或者与当前一致 currentOpenId = $currentOpenId , openId = $openId",
            )
            return
        }
        currentOpenId = openId

        TapLogger.logd(TAG, "login, openId = $openId")
        TapHeartbeatRemote.onLogin(
            JSONObject().apply {
                put("open_id", openId)
            }.toString(),
        )
    }

    /**
     * 设置退出登录，设置用户唯一ID=null
     */
    internal fun logout() {
        if (!isInitialized.get()) return

        // Cleared locally so that logging in again with the same openId is forwarded rather than
        // skipped.
        currentOpenId = null
        TapLogger.logd(TAG, "logout")
        TapHeartbeatRemote.onLogout()
    }

    /**
     * 设置额外参数 json 字符串格式, 如: {"key":"value"}
     *
     * @param extraParams 额外参数 json 字符串格式
     */
    internal fun setExtraParams(extraParams: String) {
        if (!isInitialized.get()) return

        TapLogger.logd(TAG, "setExtraParams = $extraParams")
        // The string is passed through unparsed.
        TapHeartbeatRemote.setExtraParams(extraParams)
    }

    /**
     * 设置 GID
     *
     * @param gid String
     */
    internal fun setGid(gid: String?) {
        if (!isInitialized.get()) return

        TapLogger.logd(TAG, "setGid = $gid")
        TapHeartbeatRemote.setExtraParams(
            JSONObject().apply {
                // Null is sent as an empty string, e.g. setGid(null) sends {"gid":""}.
                put("gid", gid ?: "")
            }.toString(),
        )
    }

    /**
     * 设置 OAID
     *
     * @param oaid String
     */
    internal fun setOAID(oaid: String?) {
        if (!isInitialized.get()) return

        TapLogger.logd(TAG, "setOAID = $oaid")
        TapHeartbeatRemote.setExtraParams(
            JSONObject().apply {
                put("oaid", oaid ?: "")
            }.toString(),
        )
    }

    /**
     * 设置游戏的 userId
     *
     * @param gameUserId String
     */
    internal fun setGameUserId(gameUserId: String?) {
        if (!isInitialized.get()) return

        TapLogger.logd(TAG, "setGameUserId = $gameUserId")
        TapHeartbeatRemote.setExtraParams(
            JSONObject().apply {
                put("game_user_id", gameUserId ?: "")
            }.toString(),
        )
    }

    /**
     * 开始心跳
     */
    private fun start() {
        if (!isInitialized.get()) return

        // Starts only while enabled and not already running.
        if (!isEnable.get() || isStart.get()) return

        // Callbacks are registered before the start result is known, so foreground events can
        // retry the start if onAppStarted does not return 0.
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(
            activityLifecycleCallbacks,
        )

        // Only a return value of 0 marks the heartbeat as running.
        if (TapHeartbeatRemote.onAppStarted(heartbeatParams.toString()) == 0) {
            isStart.set(true)
        }

        TapLogger.logd(
            TAG,
            "start = $isStart , heartbeatParams = \n$heartbeatParams",
        )
    }

    /**
     * 停止心跳
     */
    private fun stop() {
        if (!isInitialized.get()) return

        TapActivityLifecycleTracker.unregisterActivityLifecycleCallbacks(
            activityLifecycleCallbacks,
        )

        TapHeartbeatRemote.onAppStopped()
        // Cleared even if the heartbeat never started, so a later enable(true) can start it again.
        isStart.set(false)
        TapLogger.logd(TAG, "stop")
    }

    /**
     * Registered by start and removed by stop; each event also rechecks the enable flag.
     */
    private val activityLifecycleCallbacks = object : TapActivityLifecycleCallbacks {
        override fun onForeground(context: Context) {
            super.onForeground(context)

            if (!isInitialized.get() || !isEnable.get()) return

            if (isStart.get()) {
                TapLogger.logd(TAG, "onForeground")
                TapHeartbeatRemote.onForeground()
            } else {
                // When the earlier start did not mark the heartbeat as running, a foreground event
                // sends the start with the default params, then the foreground signal.
                TapLogger.logd(TAG, "onAppStarted")
                TapHeartbeatRemote.onAppStarted(heartbeatParams.toString())
                TapHeartbeatRemote.onForeground()
            }
        }

        override fun onBackground(context: Context) {
            super.onBackground(context)

            if (!isInitialized.get() || !isEnable.get()) return

            TapLogger.logd(TAG, "onBackground")
            // Sent whenever enabled, whether or not the heartbeat is marked as started.
            TapHeartbeatRemote.onBackground()
        }
    }
}
