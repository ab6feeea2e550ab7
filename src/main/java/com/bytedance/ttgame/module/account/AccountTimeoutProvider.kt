/*
 * Supplies the account initialization timeout in milliseconds as a no-argument function, reading
 * it from the SDK's raw config on each call.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService

import kotlin.jvm.functions.Function0

internal object AccountTimeoutProvider : Function0<Long> {

    private const val TIMEOUT_DEFAULT = 5000L

    override fun invoke(): Long {
        return getAccountInitTimeout()
    }

    /**
     * 获取账号初始化超时时间
     */
    private fun getAccountInitTimeout(): Long {
        val coreInternalService =
            ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)
        // A missing core service, config or raw config falls back to 5000, and optLong also
        // returns 5000 when the key is absent.
        return coreInternalService?.sdkConfig?.rawConfig?.optLong(
            "gsdk_account_init_timeout",
            TIMEOUT_DEFAULT
        ) ?: TIMEOUT_DEFAULT
    }
}
