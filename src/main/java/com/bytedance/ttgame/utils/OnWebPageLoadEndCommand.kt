/*
 * Web view sync command for the page load end action; executing it only logs the call and returns
 * an empty map, so it just acknowledges the action.
 */
package com.bytedance.ttgame.utils

import android.content.Context

import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand

import gsdk.impl.pay.DEFAULT.PayLog

import java.util.HashMap

class OnWebPageLoadEndCommand :
    SyncCommand {
    override fun execute(context: Context?, params: Map<Any, Any>?): Map<Any, Any> {
        PayLog.log("PayEmulatorBridgeModule", "execute onWebPageLoadEnd")
        return HashMap()
    }

    override fun name(): String {
        return PayEmulatorBridgeModule.ON_WEB_PAGE_LOAD_END
    }
}
