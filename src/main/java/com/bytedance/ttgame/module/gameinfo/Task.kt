package com.bytedance.ttgame.module.gameinfo

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gameinfo.api.IGameInfoService

/**
 * Boot task of the game info module: creates its service at start, so the first zone list
 * request of the game does not wait for it.
 */
internal class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The returned instance is ignored; the call only makes the module manager create the
        // service now, during boot.
        ModuleManager.getService(IGameInfoService::class.java)
    }
}
