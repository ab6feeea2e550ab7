/*
 * Sends the player to a store page and falls back to a browser page. startUpgradeV2 first tries
 * the store link. Only when that reports failure and backupUrl is non-empty does it open the
 * backup URL with an ACTION_VIEW intent. Each jump reports its request before acting and logs
 * failure with the exception text. startUpgrade hands the whole job to UpgradeProxy.
 */
package com.bytedance.ttgame.module.upgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.upgrade.api.ICustomDialogUI
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse
import g.messi.UpgradeProxy
import gsdk.impl.upgrade.DEFAULT.StoreLinkOpener
import gsdk.impl.upgrade.DEFAULT.UpgradeLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeModuleLogger
import gsdk.impl.upgrade.DEFAULT.UpgradeResponse

class UpgradeService : BaseUpgradeService() {

    val moduleApiMonitor = ModuleApiMonitor()

    override fun changeLanguage(ctx: Activity) {
        // If the main internal service is not registered, the locale is left unchanged.
        ModuleManager.getService(IMainInternalService::class.java)?.apply {
            changeContextLocale(ctx)
        }
    }

    override fun startUpgradeV2(ctx: Activity, data: UpgradeResponse.UpgradeData, ui: ICustomDialogUI?) {
        // For example, if openStoreLink returns false and backupUrl is empty, nothing is opened.
        if (!jumpToStore(ctx, data.url) && TextUtils.isEmpty(data.backupUrl).not()) {
            jumpToH5(ctx, data.backupUrl)
        }
    }

    /**
     * 是否跳转成功
     */
    private fun jumpToStore(activity: Activity, url: String): Boolean {
        try {
            UpgradeLogger.reportJumpToGoogleRequest()
            // Logged as true before the attempt, and a thrown exception logs false afterwards.
            UpgradeModuleLogger.logJumpToGooglePlay(true)
            // Any exception becomes false, which triggers the browser fallback in startUpgradeV2.
            return StoreLinkOpener.openStoreLink(activity, url)
        } catch (e: Exception) {
            UpgradeModuleLogger.logJumpToGooglePlay(false, e.toString())
            return false
        }
    }

    /**
     *  跳转到 H5 下载页面
     */
    private fun jumpToH5(activity: Activity, url: String) {
        // Always reports false here, before the browser attempt.
        UpgradeLogger.reportJudgeTypeResult(false)
        try {
            UpgradeModuleLogger.logJumpToBrowser(true)
            UpgradeLogger.reportJumpToBrowserRequest()
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Throws if no app can handle the URI, and the catch below only logs that.
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {
            UpgradeModuleLogger.logJumpToBrowser(false, e.toString())
        }
    }


    companion object {
        private const val GOOGLE_APP_DETAIL_PREFIX = "https://play.google.com/store/apps/details?id="
        private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
    }

    override fun startUpgrade(activity: Activity, data: UpgradeCheckResponse.Data, ui: ICustomDialogUI?) {
        UpgradeProxy.jump2AppStore(activity)
    }

}
