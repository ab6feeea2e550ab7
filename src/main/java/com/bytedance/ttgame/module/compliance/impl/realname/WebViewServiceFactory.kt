/*
 * Function object used with lazy() to look up IWebViewService in ModuleManager. The result is
 * nullable, so callers must handle a service that is not registered.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.webview.api.IWebViewService

internal object WebViewServiceFactory : () -> IWebViewService? {

    override fun invoke(): IWebViewService? {
        return resolveWebViewService()
    }

    private fun resolveWebViewService() = ModuleManager.getService(IWebViewService::class.java)
}
