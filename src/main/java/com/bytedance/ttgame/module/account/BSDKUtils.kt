package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.IRocketApi

/**
 * Whether the game runs on the SDK's own account channel (bsdk, bsdkintl) rather than a
 * third-party channel.
 */
object BSDKUtils {
    @JvmStatic
    fun isBSDKChannel(): Boolean {
        // With no app context there is no channel to read, so this is never a BSDK channel.
        val app = ModuleManager.getAppContext() ?: return false
        // A missing IRocketApi service or channel gives null, which matches neither name, so the
        // result is false.
        return arrayOf("bsdk", "bsdkintl").contains(ModuleManager.getService(IRocketApi::class.java)?.getChannelOp(app))
    }
}
