package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

import gsdk.impl.account.toutiao.AccountTaskInitializer

/**
 * context must not be null; a null context throws before the BootTask is built.
 */
class Task(context: SubModuleContext?) : BootTask(context!!) {
    override fun triggerOn(): Int {
        // 1 is passed on to the boot manager as this task's trigger point.
        return 1
    }

    override fun init() {
        AccountTaskInitializer.instance.init(moduleContext?.appContext)
    }
}
