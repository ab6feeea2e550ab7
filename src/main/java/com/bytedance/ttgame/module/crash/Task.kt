package com.bytedance.ttgame.module.crash

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.crash.api.ICrashService

/**
 * Initialization Task of CrashService: starts the crash monitor at SDK init, before the tasks
 * that depend on it (GPM's).
 */
internal class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        // Without a module context there is no app context, so init is skipped and the crash
        // monitor is not started. The cast below fails unless the registered ICrashService is
        // CrashService.
        val appContext = moduleContext?.appContext ?: return
        (ModuleManager.getService(ICrashService::class.java) as CrashService).init(appContext)
    }
}
