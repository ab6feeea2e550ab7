/*
 * Sync command answering the verifySuccess bridge name. When executed, it reports
 * BridgeStatus.VERIY_SUCCESS to RealNameService, closes the web view if the service exists, and
 * returns an empty map, ignoring context and params.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import android.content.Context
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand
import gsdk.impl.compliance.realname.BridgeStatus

internal class VerifySuccessCommand(private val module: RealNameBridgeModule) : SyncCommand {

    override fun name(): String {
        return RealNameBridgeModule.VERIFY_SUCCESS
    }

    override fun execute(context: Context?, params: MutableMap<Any, Any>?): MutableMap<Any,
            Any>? {
        RealNameService.notifyBridgeStatus(BridgeStatus.VERIY_SUCCESS)
        module.webViewService?.closeWebView()
        return HashMap()
    }
}
