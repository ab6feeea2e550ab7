/*
 * Implements ITTAccountInternalApi as a thin pass-through. setTTUserInfo and getTTUserInfo write
 * and read the currentUser of the ToutiaoAccountManager singleton. The two init methods hand the
 * Context to LoginEventReporter and AccountServiceHolder. Each method wraps its one delegated call
 * between moduleApiMonitor.onApiEnter and onApiExit, passing the same module, interface and class
 * names along with its own method name, parameter type names and return type. The service holds no
 * user state of its own, so a user set through one instance is seen by any other instance and by
 * anything else that reads ToutiaoAccountManager.
 */
package com.bytedance.ttgame.sdk.module.account

import android.content.Context

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

import gsdk.impl.account.toutiao.AccountServiceHolder
import gsdk.impl.account.toutiao.LoginEventReporter
import gsdk.impl.account.toutiao.ToutiaoAccountManager

class TTAccountInternalService : ITTAccountInternalApi {
    /**
     * One monitor per service instance, used by all four methods.
     */
    val moduleApiMonitor: ModuleApiMonitor  = ModuleApiMonitor()
    override fun setTTUserInfo(userInfo: TTUserInfo) {
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "setTTUserInfo",
            arrayOf<String>("com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"),
            "void"
        )
        // Stores the user in the shared singleton; each later call replaces it.
        ToutiaoAccountManager.getInstance().currentUser = userInfo
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "setTTUserInfo",
            arrayOf<String>("com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"),
            "void"
        )
    }

    override fun getTTUserInfo(): TTUserInfo {
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "getTTUserInfo",
            arrayOf<String>(),
            "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"
        )
        // Read into a local first so onApiExit can run before the value is returned; no copy or
        // null check is made here.
        val userInfo = ToutiaoAccountManager.getInstance().currentUser
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "getTTUserInfo",
            arrayOf<String>(),
            "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"
        )
        return userInfo
    }

    override fun initSpManager(context: Context) {
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "initSpManager",
            arrayOf<String>("android.content.Context"),
            "void"
        )
        // The only use of the context here is LoginEventReporter.init; what that sets up is
        // decided inside the reporter.
        LoginEventReporter.init(context)
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "initSpManager",
            arrayOf<String>("android.content.Context"),
            "void"
        )
    }

    override fun initAuthService(context: Context) {
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "initAuthService",
            arrayOf<String>("android.content.Context"),
            "void"
        )
        // Passes the caller's context to the AccountServiceHolder singleton; there is no guard
        // here, so repeated calls call init repeatedly.
        AccountServiceHolder.getInstance().init(context)
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService",
            "initAuthService",
            arrayOf<String>("android.content.Context"),
            "void"
        )
    }
}
