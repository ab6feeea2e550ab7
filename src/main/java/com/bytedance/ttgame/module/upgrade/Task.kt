/*
 * Boot task with no init work. On release it looks up the registered upgrade service, casts it to
 * UpgradeService and calls onRelease so the upgrade callback is dropped.
 */
package com.bytedance.ttgame.module.upgrade

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.upgrade.api.IUpgradeService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
    }

    override fun release() {
        super.release()
        // The cast fails with ClassCastException if the registered IUpgradeService is not an
        // UpgradeService.
        ModuleManager.getService<IUpgradeService>(IUpgradeService::class.java).apply {
            (this as UpgradeService).onRelease()
        }
    }
}
