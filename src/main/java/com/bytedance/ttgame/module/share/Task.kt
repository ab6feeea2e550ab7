/*
 * Boot task that sets up sharing at startup. It runs only in the main process or in a process
 * whose name contains "webview"; in any other process it logs the context and process name and
 * stops. After initialising the share modules, it registers the ShareService implementation with
 * the Application and adds the web share bridge globally. If the service is not that
 * implementation or the context is not an Application, it logs why it gave up. ShareInitTask is
 * declared as its sub-task.
 */
package com.bytedance.ttgame.module.share

import android.app.Application

import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.api.IShareService
import com.bytedance.ttgame.module.share.bridge.WebShareBridgeModule
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.share.DEFAULT.ShareServiceHelper

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The task is cancelled only when both checks fail: the main process always continues, and
        // any other process continues only if its name contains "webview".
        if (!ProcessUtils.isInMainProcess(moduleContext?.appContext) && !ProcessUtils.getProcessName(
                moduleContext?.appContext
            ).contains("webview")
        ) {
            ShareService.logService.e(
                "gsdk_share_service", "ShareRegisterTask Canceled: Not in Main Process or WebView Process，context is: " +
                        "${moduleContext?.appContext}" +
                        "process is: ${ProcessUtils.getProcessName(moduleContext?.appContext)}"
            )
            ProcessUtils.getProcessName(moduleContext?.appContext)
            return
        }
        // Share modules are initialised before the service lookup, so this step still happens when
        // registration below fails.
        ShareServiceHelper.initShareModules()
        var service: IShareService? = ModuleManager.getService(IShareService::class.java)

        if (service is ShareService) {
            // register needs an Application, so when the context is a plain Context neither the
            // service nor the web bridge is registered.
            if (moduleContext?.appContext is Application) {
                service.register(moduleContext?.appContext as Application)
                BridgeManager.registerGlobalBridge(WebShareBridgeModule())
            } else {
                ShareService.logService.e("gsdk_share_service", "ShareRegisterTask Failed: context.appContext is not " +
                        "instanceof Application, appContext is ${moduleContext?.appContext}")
            }
        } else {
            ShareService.logService.e("gsdk_share_service", "ShareRegisterTask Failed: service is is not instanceof ShareService, service is $service")
        }
        ProcessUtils.getProcessName(moduleContext?.appContext)
    }

    override fun subTasks(): List<BootTask> {
        // moduleContext is asserted non-null here, so a null context throws when the sub-tasks are
        // requested.
        return listOf(ShareInitTask(moduleContext!!))
    }
    override fun getName(): String {
        return "gsdk_share_service"
    }
    override fun triggerOn(): Int {
        return 8;
    }
}
