package com.bytedance.ttgame.module.share

import android.app.Application

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService

/**
 * Sub task of the share boot task: reads the share config (sdkInit).
 */
class ShareInitTask(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // Without an Application context the task does nothing.
        val application = moduleContext?.appContext as? Application ?: return
        // Skipped when no share service is registered.
        ModuleManager.getService(IShareService::class.java)?.sdkInit(application)
    }

    override fun getName(): String {
        // This task's name among the boot tasks.
        return "gsdk_share_init"
    }
}
