/*
 * Boot task for the RN module: init starts the Gumiho service, then the RN service, each only when
 * ModuleManager returns the expected concrete class. Both init and triggerOn read the current
 * process name from the module context's app context, and triggerOn picks its value from whether
 * that name contains "gumiho".
 */
package com.bytedance.ttgame.module.rn

import android.util.Log
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.rn.api.IGumihoService
import com.bytedance.ttgame.module.rn.api.IRNService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import timber.log.Timber

class Task(context: SubModuleContext) : BootTask(context) {
    private val TAG: String = "RNBoostTask"

    override fun init() {
        Log.e("devtest", "7")
        val processName = ProcessUtils.getProcessName(BootTask.moduleContext?.appContext)
        if (processName.contains("gumiho")) {
            // the dispatch picture selector (GumihoDispatchPictureSelectorActivity) is not in this
            // build, so there is no engine register to set:
            // GumihoDispatchPictureSelectorActivity.pictureSelectorEngineRegister = PictureEngineRegister()
        }

        val service = ModuleManager.getService(IRNService::class.java)
        val productService = ModuleManager.getService(IGumihoService::class.java)
        // Any other implementation or a missing service is skipped without a log, unlike the RN
        // branch below.
        if (productService is GumihoService) {
            productService.initGumiho()
        }
        if (service is RNService) {
            Log.e("devtest", "8")
            service.onInit(BootTask.moduleContext?.appContext, BootTask.moduleContext?.sdkConfig)
        } else {
            Timber.e(TAG, "get rn service error")
        }
    }

    override fun subTasks(): List<BootTask> {
        return super.subTasks()
    }

    override fun triggerOn(): Int {
        val processName = ProcessUtils.getProcessName(BootTask.moduleContext?.appContext)
        // For example, a process name containing gumiho yields 1; every other process yields 4.
        return if (processName.contains("gumiho")) {
            1
        } else {
            4
        }
    }
}
