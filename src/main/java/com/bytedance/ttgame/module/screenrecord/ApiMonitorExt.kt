package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

// The facade names the monitor's arguments; these forward them in the monitor's order.

internal fun ModuleApiMonitor.onApiEnter(
    identityHash: String,
    className: String,
    implClassName: String,
    methodName: String,
    args: Array<String>,
    returns: String,
) = onApiEnter(identityHash, className, implClassName, methodName, args, returns)

/**
 * This takes the same arguments in the same order as onApiEnter above, so the enter and exit
 * reports match.
 */
internal fun ModuleApiMonitor.onApiExit(
    identityHash: String,
    className: String,
    implClassName: String,
    methodName: String,
    args: Array<String>,
    returns: String,
) = onApiExit(identityHash, className, implClassName, methodName, args, returns)
