package com.bytedance.ttgame.module.push

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.PushMessageHandler

/**
 * The push module: an opened push goes to PushMessageHandler with the SDK's context.
 */
class PushService : IPushService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Needs the SDK started (its application context); before that the push is only logged.
     */
    override fun handlePush(pushInfo: PushInfo) {
        val context = ModuleManager.appContext
        // Without the app context the push is dropped, not kept for later.
        if (context == null) {
            logService.e("gsdk_push_service", "handlePush before the SDK started: $pushInfo")
            return
        }
        PushMessageHandler(context).onReceivedPush(pushInfo)
    }

    companion object {
        /** The module's logger (SDK log and monitor), made on first use. */
        @JvmStatic
        val logService: IModuleLogger by lazy {
            // Throws when the monitor log service is missing. A lazy that throws runs its
            // initializer again on the next access.
            ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger("gsdk_push_service")
        }

        /**
         * Looked up on every access, not cached; throws when the log service is missing.
         */
        @JvmStatic
        val logger: IGLogService
            get() = ModuleManager.getService(IGLogService::class.java)!!
    }
}
