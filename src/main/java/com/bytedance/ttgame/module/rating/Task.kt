/*
 * Boot task that, at start, hands the app context and SDK config to the registered rating
 * service's init, but only when that service is a BaseRatingService and the context is an
 * Application; otherwise it does nothing. On release it calls onRelease on the registered rating
 * service.
 */
package com.bytedance.ttgame.module.rating

import android.app.Application
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        val ratingService = ModuleManager.getService(IRatingService::class.java) ?: return
        if (ratingService is BaseRatingService
            && moduleContext!!.appContext is Application
        ) {
            ratingService.init(
                moduleContext!!.appContext as Application,
                moduleContext!!.sdkConfig
            )
        }
    }

    override fun release() {
        super.release()
        (ModuleManager.getService(IRatingService::class.java) as RatingService).onRelease()
    }
}
