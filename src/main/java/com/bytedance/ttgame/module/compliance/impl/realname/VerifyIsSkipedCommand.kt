/*
 * Sync command answering the verifyIsSkiped bridge name. When executed, it reports
 * BridgeStatus.VERIFY_IS_SKIPED to RealNameService, closes the web view if the service exists, and
 * returns an empty map, ignoring context and params.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import android.content.Context
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand
import gsdk.impl.compliance.realname.BridgeStatus

internal class VerifyIsSkipedCommand(private val module: RealNameBridgeModule) : SyncCommand {

    override fun name(): String {
        return RealNameBridgeModule.VERIFY_IS_SKIPED
    }

    override fun execute(context: Context?, params: MutableMap<Any, Any>?): MutableMap<Any, Any>? {
        RealNameService.notifyBridgeStatus(BridgeStatus.VERIFY_IS_SKIPED)
        module.webViewService?.closeWebView()
        return HashMap<Any, Any>()
    }
}
