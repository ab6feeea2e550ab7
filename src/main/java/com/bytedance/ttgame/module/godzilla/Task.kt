package com.bytedance.ttgame.module.godzilla

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService

/**
 * Boot task of the crash protection module: starts its plugins at SDK init.
 */
internal class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // A missing service is skipped, so boot goes on without crash protection.
        ModuleManager.getService(IGodzillaService::class.java)?.start()
    }
}
