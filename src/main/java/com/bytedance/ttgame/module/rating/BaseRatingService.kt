/*
 * Shows an in-app rating dialog only after remote settings confirm that the current channel may
 * show it. showRatingView waits on checkSettingsChannel, which reads a JSON list of channel rules
 * once the settings arrive and answers with a show flag and a market. checkMarket may then refuse;
 * otherwise the praise dialog library is set up, its show hook is routed into logging and the
 * caller's callbacks, and the dialog is shown either at once or after a server check. init can
 * bring up a tap SDK through reflection, and the older showRatingView/dismissRatingView pair runs
 * on a separate RatingManager.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.praisedialoglib.callback.DialogEnableCallback
import com.bytedance.praisedialoglib.callback.PraiseDialogActionCallback
import com.bytedance.praisedialoglib.callback.PraiseDialogCallback
import com.bytedance.praisedialoglib.manager.PraiseDialogHostHooks
import com.bytedance.praisedialoglib.manager.PraiseDialogController
import com.bytedance.praisedialoglib.manager.PraiseDialogManager
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig
import com.bytedance.ttgame.module.rating.configration.PraiseDialogConfigImpl
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gsdk.impl.rating.DEFAULT.RatingLogger
import gsdk.impl.rating.DEFAULT.RatingManager
import gsdk.impl.rating.DEFAULT.SettingsResult
import java.util.concurrent.atomic.AtomicReference

abstract class BaseRatingService : IRatingService {

    /**
     * Log tag shared by every gLog call here; protected so subclasses log under the same tag.
     */
    protected val RATING_TAG = "gsdk_rating_service"
    /**
     * Key of the channel rules, used both to register the update listener and to read the settings
     * string.
     */
    private val SETTINGS_ID = "gsdk_rating_channel"
    /**
     * Result code from tryGetDialogEnable that allows the server-judged dialog to be shown.
     */
    internal val DIALOG_ENABLE: Int = 100

    /**
     * Evaluated when the service is constructed, so the !! throws if the main internal service is
     * not registered by then; passed as the event source to every showPraiseDialogDirectly call.
     */
    internal val praiseEventFrom: String =
        ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.appId

    /**
     * Backs only the older showRatingView(activity, callback) path and its dismiss calls.
     */
    private val ratingManager = RatingManager()

    protected val gLog = ModuleManager.getService(IGLogService::class.java)

    /**
     * Set by setCustomUICallback and told each time the praise dialog library reports a show;
     * while null, no one is notified.
     */
    internal var mCustomRatingListener: ICustomRatingDialog? = null

    @Deprecated("230版本后废弃")
    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        gLog?.i(RATING_TAG, "showRatingView")
        ratingManager.showRatingDialog(activity, callback)
    }

    @Deprecated("230版本后废弃")
    override fun dismissRatingView() {
        gLog?.i(RATING_TAG, "dismissRatingView")
        ratingManager.dismissDialog()
    }

    @Deprecated("230版本后废弃")
    fun onRelease() {
        gLog?.i(RATING_TAG, "onRelease")
        ratingManager.dismissDialog()
    }

    fun init(app: Application, sdkConfig: SdkConfig) {
        gLog?.i(RATING_TAG, "rating init")
        // The base check returns false, so the tap SDK is set up only when a subclass overrides
        // it.
        if (checkIfNeedTapCustomUI()) {
            gLog?.i(RATING_TAG, "hit try tap init")
            tryTapInit()
        }

    }

    override fun checkIfNeedTapCustomUI(): Boolean {
        return false
    }

    /**
     * Called on each showRatingView that passes the settings and market checks, right after the
     * praise dialog manager is initialised with that call's config.
     */
    abstract fun initMarket()

    override fun setCustomUICallback(customRatingDialogListener: ICustomRatingDialog) {
        gLog?.i(RATING_TAG, "setCustomUICallback: $customRatingDialogListener")
        mCustomRatingListener = customRatingDialogListener
    }

    override fun showRatingView(activity: Activity, config: IRatingConfig) {
        // The body runs once, when the remote settings are there; later updates find the answer
        // taken and let the activity go.
        checkSettingsChannel(activity) { shouldShow, market ->
            if (!shouldShow) {
                return@checkSettingsChannel
            }

            // The base checkMarket accepts everything; a subclass can refuse based on the matching
            // rule's market, which is null when the settings could not be read.
            if (checkMarket(activity, market)) {
                // The library is initialised again with this call's config on every request that
                // gets this far.
                PraiseDialogManager.getInstance().init(PraiseDialogConfigImpl(config), activity.application)
                initMarket()

                // Each library show builds a fresh IRatingDialogCallback and stores it in the
                // CustomDialogManager singleton, replacing the previous one; every action is
                // logged with the config's default-dialog flag and then forwarded to the library
                // callback when it is not null.
                PraiseDialogHostHooks.getInstance()
                    .setIPraiseDialogActionCallback(object : PraiseDialogActionCallback {
                        override fun onPraiseDialogShow(callback: PraiseDialogCallback?) {
                            CustomDialogManager.instance
                                .iPraiseDialogCallback = object : IRatingDialogCallback {
                                    override fun onFeedbackBtnClick() {
                                        gLog?.i(RATING_TAG, "feedback")
                                        RatingLogger
                                            .logOperation(config.needShowDefaultDialog(), "feedback")

                                        callback?.onFeedbackBtnClick()
                                    }

                                    override fun onDialogShow() {
                                        gLog?.i(RATING_TAG, "dialogShow")
                                        RatingLogger
                                            .logOperation(config.needShowDefaultDialog(), "dialogShow")

                                        callback?.onDialogShow()
                                    }

                                    override fun onDialogDismiss() {
                                        gLog?.i(RATING_TAG, "dialogDismiss")
                                        RatingLogger
                                            .logOperation(config.needShowDefaultDialog(), "dialogDismiss")

                                        callback?.onDialogDismiss()
                                    }

                                    override fun onPraiseBtnClick() {
                                        gLog?.i(RATING_TAG, "praise")
                                        RatingLogger
                                            .logOperation(config.needShowDefaultDialog(), "praise")

                                        callback?.onPraiseBtnClick()
                                    }
                                }

                            // Runs after the wrapper is stored, so a custom UI that is notified
                            // here finds the current callback in CustomDialogManager.
                            mCustomRatingListener?.onCustomRatingShow()
                        }
                    })

                // When true, the library asks the server first and the dialog appears only on
                // DIALOG_ENABLE; otherwise it is shown at once.
                if (config.serverJudge()) {
                    gLog?.i(RATING_TAG, "config.serverJudge()")
                    PraiseDialogController.getInstance().tryGetDialogEnable(
                        0,
                        0,
                        object : DialogEnableCallback {
                            override fun onGetDialogEnable(code: Int, message: String?) {
                                // 仅当 code 为 DIALOG_ENABLE 时展示评论弹窗
                                if (code == DIALOG_ENABLE) {
                                    gLog?.i(RATING_TAG, "config.serverJudge(), showPraiseDialogDirectly")
                                    PraiseDialogController.getInstance().showPraiseDialogDirectly(
                                        activity.baseContext,
                                        praiseEventFrom
                                    )
                                }
                            }
                        })
                } else {
                    gLog?.i(RATING_TAG, "showPraiseDialogDirectly")
                    PraiseDialogController.getInstance().showPraiseDialogDirectly(
                        activity,
                        praiseEventFrom
                    )
                }
            }
        }
    }

    override fun showTapTapReview() {
        gLog?.w(RATING_TAG, "empty taptap review impl in region service")
    }

    /**
     * Builds the SDK options and starts the SDK purely through reflection, so this module has no
     * compile-time link to that SDK; a missing class, constructor, field or method throws, lands
     * in the catch and is only logged.
     */
    private fun tryTapInit() {
        gLog?.d(RATING_TAG, "try tap init")
        try {
            val platformKey =
                ModuleManager.getService(IMainInternalService::class.java)?.channelConfig?.get("taptap_platform_key")
                    .toString()
            val clientToken =
                ModuleManager.getService(IMainInternalService::class.java)?.channelConfig?.get("taptap_platform_client_token")
                    .toString()
            val debugMode =
                ModuleManager.getService(IMainInternalService::class.java)?.isDebug
            val context =
                ModuleManager.getService(IMainInternalService::class.java)?.appContext
            val tapOptionsClz =
                Class.forName("com.taptap.sdk.core.TapTapSdkOptions")
            // Matches the (String, String, int) constructor, passing the key, the token and the
            // int value of the region class's static CN field.
            val tapOptions = tapOptionsClz.getConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType
            ).newInstance(
                platformKey,
                clientToken,
                Class.forName("com.taptap.sdk.core.TapTapRegion").getField("CN").getInt(null)
            )

            tapOptionsClz.getMethod(
                "setEnableLog",
                Boolean::class.javaPrimitiveType
            ).invoke(tapOptions, debugMode)

            tapOptionsClz.getMethod(
                "setPreferredLanguage",
                Class.forName("com.taptap.sdk.core.TapTapLanguage")
            ).invoke(tapOptions, Class.forName("com.taptap.sdk.core.TapTapLanguage").getField("ZH_HANS").get(null))

            // Static init, hence the null receiver; it runs only after logging and language have
            // been set on the options.
            Class.forName("com.taptap.sdk.core.TapTapSdk")
                .getMethod("init", Context::class.java, tapOptionsClz)
                .invoke(null, context, tapOptions)
            gLog?.i(RATING_TAG, "tap init success")
        } catch (e: Exception) {
            gLog?.e(RATING_TAG, "tap init error: $e")
        }
    }

    /**
     * onResult is held in an AtomicReference and taken with getAndSet(null), so even repeated or
     * concurrent onUpdate calls invoke it at most once. If the cache service is missing, no
     * listener is registered and onResult is never called.
     */
    private fun checkSettingsChannel(
        context: Context,
        onResult: (shouldShow: Boolean, market: String?) -> Unit
    ) {
        gLog?.i(RATING_TAG, "checkSettingsChannel")
        val pending = AtomicReference(onResult)
        ModuleManager.getService(ICacheService::class.java)?.addRemoteUpdateListener(SETTINGS_ID,
            object : IRemoteConfigListener {
                override fun onUpdate() {
                    val onResult = pending.getAndSet(null) ?: return
                    try {
                        val result =
                            ModuleManager.getService(ICacheService::class.java)?.optString(
                                SETTINGS_ID,
                                ""
                            )
                        RatingLogger.logSettingsResult(result)

                        // The settings string must be a JSON array of SettingsResult; a missing or
                        // malformed value, or one that parses to null, throws here or at forEach
                        // and goes to the catch.
                        val channelMarketList =
                            Gson().fromJson<List<SettingsResult>>(
                                result,
                                object : TypeToken<List<SettingsResult>>() {}.type
                            )
                        gLog?.i(RATING_TAG, "checkSettingsChannel, channelMarketList: $channelMarketList")

                        // The first rule whose channel equals sdkConfig.channelOp wins: with rules
                        // for channels a and b and channelOp b, onResult(true, market of b) is
                        // called and onUpdate returns, so later rules are never checked.
                        channelMarketList.forEach {
                            if (it.channel ==
                                ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp) {
                                RatingLogger.logSettingsCheck("命中规则 -> $it")
                                gLog?.i(RATING_TAG, "命中规则 -> $it")
                                onResult(true, it.market)
                                return

                            }
                        }
                        // No rule matched the channel, so the dialog is suppressed.
                        RatingLogger.logSettingsCheck("未命中规则")
                        gLog?.i(RATING_TAG, "未命中规则")
                        onResult(false, null)
                    } catch (e: Exception) {
                        RatingLogger.logSettingsCheck("未配置规则/匹配规则异常 -> $e")
                        gLog?.d(RATING_TAG, "没有配置云控，默认弹窗。未配置规则/匹配规则异常 -> $e")
                        // Without usable rules the dialog is shown by default, with a null market
                        // passed on to checkMarket.
                        onResult(true, null)
                    }
                }
            })
    }

    /**
     * Hook for subclasses; the base accepts any market, null included.
     */
    open fun checkMarket(activity: Activity, market: String?): Boolean {
        return true
    }
}
