/*
 * Boot task that initializes the screen record service with the application context and declares
 * the "sr" subprocess.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The cast throws if the registered IScreenRecordService is not a ScreenRecordService, and
        // moduleContext!! throws if no context has been set.
        val screenRecordService = ModuleManager.getService(IScreenRecordService::class.java) as ScreenRecordService
        screenRecordService.init(moduleContext!!.appContext)
    }

    override fun subProcessOns(): List<String> {
        return listOf("sr")
    }
}
