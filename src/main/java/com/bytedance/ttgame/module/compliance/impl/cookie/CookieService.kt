/*
 * Serves the cookie-switch query and update calls. Each method first records an API-enter event
 * with ModuleApiMonitor, naming the module, interface, class, method, parameter types and return
 * type. It then reports an event through CookieEventLogger and hands the work and the caller's
 * callback, which may be null, to CookieManager. It finishes with the matching API-exit event.
 */
package com.bytedance.ttgame.module.compliance.impl.cookie

import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult
import com.bytedance.ttgame.module.compliance.api.cookie.ICookieService
import gsdk.impl.compliance.cookie.CookieEventLogger
import gsdk.impl.compliance.cookie.CookieManager

class CookieService : ICookieService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun queryCookieSwitchStatus(callback: ICallback<CookieResult>?) {
        moduleApiMonitor.onApiEnter("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "queryCookieSwitchStatus", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        CookieEventLogger.reportQueryAll()
        CookieManager.queryCookieSwitchStatus(callback)
        // The exit event is recorded as soon as CookieManager's call returns, and nothing here
        // waits for the callback. If that call throws, no exit event is recorded, because there is
        // no try/finally.
        moduleApiMonitor.onApiExit("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "queryCookieSwitchStatus", arrayOf("com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun modifyCookieSwitchStatus(
        enabled: Boolean,
        callback: ICallback<CookieResult>?
    ) {
        moduleApiMonitor.onApiEnter("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "modifyCookieSwitchStatus", arrayOf("boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        CookieEventLogger.reportModifyAll()
        CookieManager.modifyCookieSwitchStatus(enabled, callback)
        // Same bracketing as the query: the exit event marks the return of the CookieManager call,
        // not the moment the callback fires.
        moduleApiMonitor.onApiExit("compliance:impl:cookie", "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService", "com.bytedance.ttgame.module.compliance.impl.cookie.CookieService", "modifyCookieSwitchStatus", arrayOf("boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }
}
