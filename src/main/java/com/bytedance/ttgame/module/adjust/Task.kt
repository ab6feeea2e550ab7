/*
 * Boot task that looks up the Adjust service and initializes it with the app context and SDK
 * config of its module context. The cast throws if the registered service is not an AdjustService.
 */
package com.bytedance.ttgame.module.adjust

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.adjust.api.IAdjustService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        val adjustService = ModuleManager.getService(IAdjustService::class.java) as AdjustService
        adjustService.init(moduleContext!!.appContext, moduleContext!!.sdkConfig)
    }
}
