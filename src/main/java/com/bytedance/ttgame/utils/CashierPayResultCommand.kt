/*
 * Web view sync command for the cashier pay result action: when executed it logs the call, closes
 * the web view through the bridge module's service if that service exists, and returns an empty
 * map.
 */
package com.bytedance.ttgame.utils

import android.content.Context

import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand

import gsdk.impl.pay.DEFAULT.PayLog

import java.util.HashMap

class CashierPayResultCommand(
    private val module: PayEmulatorBridgeModule
) :
    SyncCommand {
    override fun execute(context: Context?, params: Map<Any, Any>?): Map<Any, Any> {
        PayLog.log("PayEmulatorBridgeModule", "execute cashierPayResult")
        module.webViewService?.closeWebView()
        return HashMap()
    }

    override fun name(): String {
        return PayEmulatorBridgeModule.CASHIER_PAY_RESULT
    }
}
