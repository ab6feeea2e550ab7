/*
 * Boot task that, at init, sets up the web view bridge in qualifying processes and additionally
 * starts Gecko when the core service reports debug mode.
 */
package com.bytedance.ttgame.module.webview

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.webview.DEFAULT.GeckoInitializer

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        // Only runs in the main process or in the web view process.
        if (ProcessUtils.isInMainProcess(ModuleManager.appContext)
            || ProcessUtils.getProcessName(
                ModuleManager.appContext
            ).contains("gsdk_webview")) {
            val webViewService = ModuleManager.getService(
                IWebViewService::class.java
            ) as WebViewService
            // The bridge is set up before the debug check, so it runs in every qualifying process
            // whatever the build type.
            webViewService.initBridge()
            // A missing core service makes the call yield null, which fails the == true check, so
            // Gecko starts only when debug is reported and an app context is set.
            if (ModuleManager.getService(ICoreInternalService::class.java)?.isDebug() == true &&
                ModuleManager.appContext != null
            ) {
                GeckoInitializer.initGecko()
            }
        }
    }

}
