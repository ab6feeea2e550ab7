/*
 * Boot task that fetches the registered ILocationService, casts it to LocationService and
 * initializes the location SDK with the application context.
 */
package com.bytedance.ttgame.module.location

import android.app.Application

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.location.api.ILocationService
import com.bytedance.ttgame.module.location.impl.LocationService

/**
 * Initialization Task of Location SDK
 *
 * @param context module context
 */
class Task(context: SubModuleContext) : BootTask(context) {
    /**
     * Unlike the GPM task, this passes no nullable value through: a null context, or one that is
     * not an Application, makes the cast throw.
     */
    override fun init() {
        (ModuleManager.getService(ILocationService::class.java) as LocationService)
            .initLocationSDK(moduleContext?.appContext as Application)
    }
}
