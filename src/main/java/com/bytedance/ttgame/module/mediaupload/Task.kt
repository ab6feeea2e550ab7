/*
 * Boot task that passes the module's application context and SDK config to
 * MediaUploadService.onInit. The cast requires the registered IMediaUploadService to be that
 * class.
 */
package com.bytedance.ttgame.module.mediaupload

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService

class Task : BootTask {
    constructor(context: SubModuleContext) : super(context)

    override fun init() {
        val service = ModuleManager.getService(IMediaUploadService::class.java) as MediaUploadService
        service.onInit(moduleContext?.appContext, moduleContext?.sdkConfig)
    }
}
