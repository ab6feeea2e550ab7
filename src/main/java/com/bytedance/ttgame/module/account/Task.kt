package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.account.IAccountService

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
        AccountTaskInitializer.init(moduleContext?.appContext)
        // The account service works on the app it is given here, before any account call of the game.
        ModuleManager.getService(IAccountService::class.java)?.init(moduleContext!!.appContext)
    }
}
