/*
 * Boot task whose init looks up the registered A/B test service, casts it to its concrete
 * implementation, and initializes it with the application context.
 */
package com.bytedance.ttgame.module.abtest

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.abtest.impl.ABTestService

internal class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        (ModuleManager.getService(IABTestService::class.java) as ABTestService).init(
            moduleContext?.appContext
        )
    }
}
