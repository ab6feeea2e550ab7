/*
 * Boot task that starts speech recognition with the module's app context and SDK config.
 */
package com.bytedance.ttgame.module.asr

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService

class Task(context: SubModuleContext) : BootTask(context) {
    /**
     * Throws if the registered service is not SpeechRecognitionService or if moduleContext is
     * unset.
     */
    override fun init() {
        (ModuleManager.getService(ISpeechRecognitionService::class.java) as SpeechRecognitionService)
            .onInit(moduleContext!!.appContext, moduleContext!!.sdkConfig)
    }
}
