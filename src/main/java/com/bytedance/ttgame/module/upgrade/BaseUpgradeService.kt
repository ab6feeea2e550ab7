/*
 * Runs an app-upgrade check in one of two flows, V1 through UpgradeChecker and V2 through
 * UpgradeCheckManager. It turns the server reply into an UpgradeCheckResult for the registered
 * IUpgradeCallBack, then either hands that result to the custom dialog or shows the built-in
 * dialog. A successful check stores its reply in checkResponse or checkResponseV2 and sets the
 * matching useUpgrade flag. startForceUpgrade, cancelUpgrade and the dialog handlers later read
 * those fields, so they rely on an earlier successful check in the same flow. Subclasses supply
 * the actual upgrade through startUpgrade and startUpgradeV2.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.api.IUpgradeCallBack
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService
import com.bytedance.ttgame.module.upgrade.api.model.UpgradeCheckResult
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import com.bytedance.ttgame.rocketapi.IRocketApi
import gsdk.impl.upgrade.DEFAULT.ForceUpdateCallback
import gsdk.impl.upgrade.DEFAULT.UpgradeCallback
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckLog
import gsdk.impl.upgrade.DEFAULT.UpgradeCheckManager
import gsdk.impl.upgrade.DEFAULT.UpgradeChecker
import gsdk.impl.upgrade.DEFAULT.UpgradeDialogAction
import gsdk.impl.upgrade.DEFAULT.UpgradeEnvUtil
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeModuleLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeManager
import gsdk.impl.upgrade.DEFAULT.UpgradeResponse
import gsdk.impl.upgrade.DEFAULT.showUpgradeCheckDialog
import gsdk.impl.upgrade.DEFAULT.showUpgradeCheckDialogForData
import timber.log.Timber

abstract class BaseUpgradeService : IUpgradeService {
    /**
     * Receives success and failure from both check flows. It is replaced by setUpgradeCallBack and
     * cleared by onRelease, after which results are dropped silently.
     */
    protected var mCallBack: IUpgradeCallBack? = null
    /**
     * When non-null after a successful check, it takes the place of the default dialog, and
     * startForceUpgrade/startForceUpgradeV2 pass it on to the subclass.
     */
    protected var mICustomDialogUI: ICustomDialogUI? = null

    /**
     * Set from sdkConfig.channelOp only by the V1 check. Before each V1 startUpgrade it is written
     * into the reply's channelId, overwriting whatever channelId the server sent.
     */
    private var channel: String? = null

    /**
     * Each flag turns true once its flow reports an update and is never reset here. After
     * successful checks in both flows, cancelUpgrade therefore runs both cancel paths.
     */
    protected var useUpgradeV1: Boolean = false
    protected var useUpgradeV2: Boolean = false

    /**
     * These are lateinit, so reading one before its flow has stored a reply throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var checkResponse: UpgradeCheckResponse.Data
    protected lateinit var checkResponseV2: UpgradeResponse.UpgradeData


    override fun setUpgradeCallBack(mCallBack: IUpgradeCallBack?) {
        Timber.i("UpgradeService, setUpgradeCallBack, callback = $mCallBack")
        this.mCallBack = mCallBack
    }

    override fun setCustomDialog(mICustomDialogUI: ICustomDialogUI?) {
        this.mICustomDialogUI = mICustomDialogUI
    }

    override fun tryForceUpgrade(ctx: Activity) {
        Timber.i("UpgradeService, start tryForceUpgrade")
        startGsdkUpgrade(ctx)
    }

    override fun tryForceUpgradeV2(ctx: Activity) {
        Timber.i("UpgradeService, start tryForceUpgradeV2")
        startGsdkUpgradeV2(ctx)
    }

    /**
     * The changeLanguage hook runs before the request so subclasses can adjust locale first. The
     * same version code and version name are passed for both the app and SDK arguments, with the
     * last two arguments empty.
     */
    private fun startGsdkUpgradeV2(ctx: Activity) {
        changeLanguage(ctx)
        val sdkConfig =
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig
        val checker = UpgradeCheckManager()
        checker.setListener(object : UpgradeCallback {

            // The reply is stored before the callback and dialog run, so any confirm or cancel
            // triggered from them finds checkResponseV2 set. Unlike V1, the result takes its
            // channel from sdkConfig.channelOp, fixes the force-update type at 1 and always
            // reports anti-hijacking as false.
            override fun onUpdateAvailable(result: UpgradeResponse.UpgradeData) {
                checkResponseV2 = result
                useUpgradeV2 = true
                val updateResult: UpgradeCheckResult = UpgradeCheckResult(
                    sdkConfig.channelOp,
                    result.url,
                    result.backupUrl,
                    result.urlType,
                    result.updateTips,
                    result.forceUpdate == 1,
                    1,
                    result.packageInfo.targetVersion,
                    result.minVersion,
                    result.maxVersion,
                    false
                )
                Timber.i("UpgradeService, tryForceUpgradeV2 success")
                mCallBack?.onUpgradeSuccess(updateResult)
                // The callback is notified first in every case. A custom dialog only suppresses
                // the built-in one.
                if (mICustomDialogUI != null) {
                    mICustomDialogUI?.customDialog(updateResult)
                    return
                }
                showDefaultDialogV2(ctx, result)
            }

            override fun onNoUpdate() {
                notForceUpgrade(ctx.application)
                Timber.i("UpgradeService, tryForceUpgradeV2 not need upgrade")
                mCallBack?.onUpgradeFailed(GSDKError(-380002, "not need upgrade"))
            }

            // Both branches report -380003. When getCurrentNetState returns -1 or 0, the sub-code
            // becomes -2 instead of the checker's errorCode. reTryNum is not used.
            override fun onErrorWithRetry(errorCode: Int, errorMsg: String?, reTryNum: Int) {
                notForceUpgrade(ctx.application)
                val netType = ModuleManager.getService<IRocketApi>(IRocketApi::class.java)!!
                    .getCurrentNetState(ctx)
                if (netType == -1 || netType == 0) {
                    mCallBack?.onUpgradeFailed(
                        GSDKError(
                            -380003,
                            "upgrade request error",
                            -2,
                            errorMsg
                        )
                    )
                    Timber.e("UpgradeService, tryForceUpgradeV2 error, errorCode: -2, errorMsg: $errorMsg")
                    return
                }
                mCallBack?.onUpgradeFailed(
                    GSDKError(
                        -380003,
                        "upgrade request error",
                        errorCode,
                        errorMsg
                    )
                )
                Timber.e(
                    String.format(
                        "UpgradeService, tryForceUpgradeV2 error, errorCode: %s, errorMsg: %s",
                        errorCode.toString() + "", errorMsg
                    )
                )
            }
        })
        checker.checkUpdate(
            ctx,
            sdkConfig.channel,
            sdkConfig.appId,
            UpgradeEnvUtil.getVersionCode(ctx),
            UpgradeEnvUtil.getVersionCode(ctx),
            UpgradeEnvUtil.getVersionName(ctx),
            UpgradeEnvUtil.getVersionName(ctx),
            "",
            ""
        )
    }

    /**
     * V1 check. It records channel for later startUpgrade calls and sends only channel, app id and
     * version name.
     */
    private fun startGsdkUpgrade(ctx: Activity) {
        changeLanguage(ctx)
        val sdkConfig =
            ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig
        channel = sdkConfig.channelOp
        val versionName = UpgradeEnvUtil.getVersionName(ctx)
        val checker = UpgradeChecker()
        checker.setListener(object : ForceUpdateCallback {
            override fun onForceUpdate(result: UpgradeCheckResponse.Data) {
                checkResponse = result
                useUpgradeV1 = true
                // In the V1 mapping, forceUpdateType comes from the reply and anti-hijacking is
                // true only when antiHijacking equals 1. For example, forceUpdate 0 and
                // antiHijacking 1 give (false, …, true).
                val updateResult: UpgradeCheckResult = UpgradeCheckResult(
                    result.channelId,
                    result.url,
                    result.bakUrl,
                    result.urlType,
                    result.text,
                    result.forceUpdate == 1,
                    result.forceUpdateType,
                    result.version,
                    result.minVersion,
                    result.maxVersion,
                    result.antiHijacking == 1
                )
                Timber.i("UpgradeService, tryForceUpgrade success")
                mCallBack?.onUpgradeSuccess(updateResult)

                if (mICustomDialogUI != null) {
                    mICustomDialogUI?.customDialog(updateResult)
                    return
                }
                showDefaultDialog(ctx, result)
            }

            override fun onNoForceUpdate() {
                notForceUpgrade(ctx.application)
                Timber.i("UpgradeService, tryForceUpgrade not need upgrade")
                mCallBack?.onUpgradeFailed(
                    GSDKError(
                        -380002,
                        "not need upgrade"
                    )
                )
            }

            // The first integer becomes the GSDKError sub-code. The third integer is ignored.
            override fun onForceUpdateError(i: Int, errorMsg: String, j: Int) {
                notForceUpgrade(ctx.application)
                Timber.e("UpgradeService, tryForceUpgrade error, errorCode: $i, errorMsg: $errorMsg")
                mCallBack?.onUpgradeFailed(
                    GSDKError(
                        -380003,
                        "upgrade request error",
                        i,
                        errorMsg
                    )
                )
            }
        })
        checker.checkUpdate(sdkConfig.channelOp, sdkConfig.appId, versionName)
    }

    /**
     * 根据UpgradeCheckResponse 弹出更新框
     */
    protected fun showDefaultDialog(
        ctx: Activity,
        result: UpgradeCheckResponse.Data
    ) {
        // No dialog is attached to an activity that is already closing. The reply stays stored, so
        // startForceUpgrade can still proceed.
        if (ctx.isFinishing) {
            return
        }
        showUpgradeCheckDialogForData(
            ctx, result, DialogClickHandler(result, this, ctx)
        )
    }

    /**
     * 根据UpgradeData 弹出更新框
     */
    protected fun showDefaultDialogV2(
        ctx: Activity,
        result: UpgradeResponse.UpgradeData
    ) {
        if (ctx.isFinishing) {
            return
        }
        // Preload replies skip the dialog entirely and go straight to the subclass upgrade.
        if (!result.isPreload) {
            showUpgradeCheckDialog(ctx, result) { v, _ ->
                when (v) {
                    UpgradeDialogAction.CONFIRM -> {
                        startUpgradeV2(ctx, result)
                        // This reads the stored checkResponseV2 rather than result. On the
                        // startGsdkUpgradeV2 path they are the same object, because it is stored
                        // before this dialog is shown.
                        if (checkResponseV2.forceUpdate != 1) {
                            UpgradeLogger.instance.reportQuit(false)
                        }
                    }
                    UpgradeDialogAction.CANCEL -> {
                        cancelUpgrade()
                    }
                    else -> {
                    }
                }
            }
        } else {
            //start preload
            startUpgradeV2(ctx, result)
        }
    }

    /**
     * Empty hook, run on no-update and on error in both flows, before the callback is notified.
     */
    open fun notForceUpgrade(context: Context) {
    }

    /**
     * Empty hook, run at the start of both check flows.
     */
    open fun changeLanguage(ctx: Activity) {

    }

    override fun startForceUpgrade(ctx: Activity) {
        UpgradeModuleLogger.logConfirmClick()
        // Copies the channel recorded by the V1 check into the stored reply, as the V1 dialog
        // confirm does.
        checkResponse.channelId = channel
        Timber.i("UpgradeService, startForceUpgrade")
        startUpgrade(ctx, checkResponse, mICustomDialogUI)
        if (checkResponse.forceUpdate != 1) {
            UpgradeLogger.instance.reportQuit(false)
        }
    }

    override fun startForceUpgradeV2(ctx: Activity) {
        UpgradeModuleLogger.logConfirmClick()
        Timber.i("UpgradeService, startForceUpgradeV2")
        // checkResponseV2 is lateinit, so whether it was assigned is checked before it is read.
        if (this::checkResponseV2.isInitialized) {
            startUpgradeV2(ctx, checkResponseV2, mICustomDialogUI)
        } else {
            val versionCode = UpgradeEnvUtil.getVersionCode(ctx)
            val sdkVersionCode = UpgradeEnvUtil.getVersionCode(ctx)
            val versionName = UpgradeEnvUtil.getVersionName(ctx)
            val sdkVersionName = UpgradeEnvUtil.getVersionName(ctx)
            val sdkConfig =
                ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)!!.sdkConfig
            val startTime = SystemClock.uptimeMillis()
            val log = UpgradeCheckLog()
            UpgradeManager.getInstance().requestUpdateCheck(
                ctx, sdkConfig.channelOp, sdkConfig.appId,
                versionCode, sdkVersionCode, versionName, sdkVersionName, "", "",
                object : UpgradeCallback {
                    override fun onUpdateAvailable(result: UpgradeResponse.UpgradeData) {
                        checkResponseV2 = result
                        startUpgradeV2(ctx, checkResponseV2, mICustomDialogUI)
                    }

                    override fun onNoUpdate() {
                        UpgradeModuleLogger.logNoUpgrade()
                        log.isSuccess = 1
                        // Duration is measured from just before the request, using uptime so
                        // wall-clock changes don't affect it. It is then narrowed to Int.
                        val duration = SystemClock.uptimeMillis() - startTime
                        log.duration = duration.toInt()
                        // Both no-update and error record updateCheckResult 0. They are told apart
                        // by isSuccess (1 versus 0).
                        log.updateCheckResult = 0
                        UpgradeLogger.instance.reportCheckFinish(log)
                    }

                    override fun onErrorWithRetry(errorCode: Int, errorMsg: String, reTryNum: Int) {
                        UpgradeModuleLogger.logCheckFailed(errorCode, errorMsg)
                        log.isSuccess = 0
                        val duration = SystemClock.uptimeMillis() - startTime
                        log.duration = duration.toInt()
                        log.errorCode = errorCode
                        log.errorMsg = errorMsg
                        log.errorCount = reTryNum
                        log.updateCheckResult = 0
                        UpgradeLogger.instance.reportCheckFinish(log)
                    }

                })

        }
        // On the fallback path this runs right after the request is issued. If the callback has
        // not yet stored a reply, no quit report is sent from here.
        if (this::checkResponseV2.isInitialized && checkResponseV2.forceUpdate != 1) {
            UpgradeLogger.instance.reportQuit(false)
        }
    }

    /**
     * customDialog defaults to null. The V1 dialog handler calls it without one.
     */
    abstract fun startUpgrade(
        ctx: Activity,
        response: UpgradeCheckResponse.Data,
        customDialog: ICustomDialogUI? = null
    )

    abstract fun startUpgradeV2(
        ctx: Activity,
        response: UpgradeResponse.UpgradeData,
        customDialog: ICustomDialogUI? = null
    )

    /**
     * Each enabled branch reads its own stored reply, so a flag is only true once that reply
     * exists.
     */
    override fun cancelUpgrade() {
        if (useUpgradeV1) {
            cancelUpgradeV1()
        }

        if (useUpgradeV2) {
            cancelUpgradeV2()
        }
    }

    private fun cancelUpgradeV1() {
        Timber.i("UpgradeService, cancelUpgrade")
        UpgradeModuleLogger.logCancelClick()
        if (checkResponse.forceUpdate != 1) {
            UpgradeLogger.instance.reportQuit(true)
        }
    }

    private fun cancelUpgradeV2() {
        Timber.i("UpgradeService, cancelUpgradeV2")
        UpgradeModuleLogger.logCancelClick()
        if (checkResponseV2.forceUpdate != 1) {
            UpgradeLogger.instance.reportQuit(true)
        }
    }

    /**
     * Drops only the callback. Stored replies, flags and the custom dialog remain.
     */
    fun onRelease() {
        mCallBack = null
    }

    /**
     * Click handler for the V1 default dialog. It keeps the reply and activity so a confirm can
     * start the upgrade without looking them up again.
     */
    private class DialogClickHandler(
        private val data: UpgradeCheckResponse.Data,
        private val service: BaseUpgradeService,
        private val ctx: Activity
    ) : Function2<UpgradeDialogAction, DialogInterface, Unit> {

        override fun invoke(p1: UpgradeDialogAction, p2: DialogInterface) {
            handleClick(p1, p2)
        }

        fun handleClick(clickType: UpgradeDialogAction, dialog: DialogInterface) {
            when (clickType) {
                UpgradeDialogAction.CONFIRM -> {
                    // A nested class may read the outer class's private channel, so confirm
                    // applies the same channel rewrite as startForceUpgrade.
                    data.channelId = service.channel
                    service.startUpgrade(ctx, data)
                    // The quit decision reads service.checkResponse rather than data. Those differ
                    // if a subclass calls showDefaultDialog with a reply other than the stored
                    // one.
                    if (service.checkResponse.forceUpdate != 1) {
                        UpgradeLogger.instance.reportQuit(false)
                    }
                }
                UpgradeDialogAction.CANCEL -> {
                    service.cancelUpgrade()
                }
                else -> {
                }
            }
        }
    }
}
