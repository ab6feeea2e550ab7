package com.bytedance.ttgame.main.internal.init

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

/**
 * Start-up work of the main module that the core does not do itself.
 */
object BaseModuleIniter {
    /**
     * Private, so it only sets the value reported in the event, not any wait.
     */
    private const val DEVICE_REGISTER_TIMEOUT = 30000

    /**
     * Reports that the device register gave up: no device id came within the total wait.
     */
    fun sendTimeoutEvent() {
        val params = JSONObject()
        params.put("timeout", DEVICE_REGISTER_TIMEOUT)
        // Without the main internal service, the event is dropped silently.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("gsdk_device_register_timeout", params)
    }
}
