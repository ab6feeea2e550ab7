/*
 * Implements IAppLogTransfer by passing each switch-login event on to AccountLogReporter and
 * wrapping each report in a pair of moduleApiMonitor calls. Both methods pass the same module id,
 * interface name and class name to onApiEnter before the report and to onApiExit after it. Each
 * also passes its own method name, parameter type names and return type.
 */
package com.bytedance.ttgame.sdk.module.account

import com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

import gsdk.impl.account.toutiao.AccountLogReporter

class AppLogTransferService : IAppLogTransfer {
    /**
     * Created once per service instance and shared by both methods; the class keeps no other
     * state.
     */
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    override fun sendSwitchLoginBegin() {
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer",
            "com.bytedance.ttgame.sdk.module.account.AppLogTransferService",
            "sendSwitchLoginBegin",
            arrayOf<String>(),
            "void"
        )
        AccountLogReporter.reportSwitchAccountBegin()
        // Reached only when the report returns normally; an exception from the reporter propagates
        // without this exit call.
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer",
            "com.bytedance.ttgame.sdk.module.account.AppLogTransferService",
            "sendSwitchLoginBegin",
            arrayOf<String>(),
            "void"
        )
    }

    override fun sendSwitchLoginCheckResult(hasSession: Boolean) {
        // The type array has one entry, matching the Boolean parameter, where the begin event
        // passes an empty one.
        moduleApiMonitor.onApiEnter(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer",
            "com.bytedance.ttgame.sdk.module.account.AppLogTransferService",
            "sendSwitchLoginCheckResult",
            arrayOf<String>("boolean"),
            "void"
        )
        AccountLogReporter.reportSwitchAccountCheckResult(hasSession)
        moduleApiMonitor.onApiExit(
            "account:impl:toutiao",
            "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer",
            "com.bytedance.ttgame.sdk.module.account.AppLogTransferService",
            "sendSwitchLoginCheckResult",
            arrayOf<String>("boolean"),
            "void"
        )
    }
}
