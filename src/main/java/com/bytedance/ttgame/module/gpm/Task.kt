/*
 * Boot task that fetches the registered IGPMService, casts it to GPMService and initializes it
 * with the SDK config and application context. Either value is null when moduleContext is null.
 */
package com.bytedance.ttgame.module.gpm

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService

/**
 * Initialization Task of GPMService
 *
 * @param context module context
 */
class Task(context: SubModuleContext) : BootTask(context) {

    /**
     * The cast throws if the service lookup returns null or an implementation other than
     * GPMService.
     */
    override fun init() {
        (ModuleManager.getService(IGPMService::class.java) as GPMService).init(
            moduleContext?.sdkConfig,
            moduleContext?.appContext
        )
    }

    /**
     * Names the crash module's boot task as a dependency by its fully qualified class name.
     */
    override fun dependOns() = listOf("com.bytedance.ttgame.module.crash.Task")

    override fun triggerOn() = 2
}
