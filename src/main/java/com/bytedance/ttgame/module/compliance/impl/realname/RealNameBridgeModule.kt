/*
 * Links two JavaScript bridge calls from the real-name web page to the web view service. On
 * construction it registers one sync command per bridge name with type 1. Each bridge method then
 * passes its own name and the same type 1 to handleWebSyncAction and answers the page with
 * success. When no IWebViewService is registered, registration is skipped and both bridge methods
 * answer with an error.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.JsBridgeContext
import com.bytedance.ttgame.module.webview.api.IWebViewService
import gsdk.impl.compliance.realname.RealNameLogger

class RealNameBridgeModule {

    /**
     * The commands are built through factories that capture this module, so each command can reach
     * webViewService to close the page.
     */
    private val verifyIsSkipedCommand by lazy(VerifyIsSkipedFactory(this))
    private val verifySuccessCommand by lazy(VerifySuccessFactory(this))
    /**
     * Resolved from ModuleManager on first access and may be null, so every use below goes through
     * ?. .
     */
    val webViewService by lazy(WebViewServiceFactory)

    companion object {

        const val VERIFY_IS_SKIPED = "view.verifyIsSkiped"
        const val VERIFY_SUCCESS = "view.verifySuccess"
    }

    /**
     * The property initializers above run before init. The first webViewService access happens
     * here, and a null result silently skips both registrations.
     */
    init {
        webViewService?.registerCommand(1,
                verifyIsSkipedCommand)
        webViewService?.registerCommand(1,
                verifySuccessCommand)
    }

    @BridgeMethod(value = VERIFY_IS_SKIPED, privilege = "public", sync = "SYNC")
    fun verifyIsSkiped(@BridgeContext bridgeContext: JsBridgeContext) {
        RealNameLogger.debug("gsdk_realname", "verifyIsSkiped")
        webViewService?.let {
            it.handleWebSyncAction(bridgeContext.activity,
                    1,
                    VERIFY_IS_SKIPED, null)
            // The page gets success once handleWebSyncAction returns; only a missing service leads
            // to the error branch.
            bridgeContext.callback(BridgeResult.createSuccessResult(null, null))
        } ?: run {
            bridgeContext.callback(BridgeResult.createErrorResult("webViewService not exists",
                    null))
        }
    }

    @BridgeMethod(value = VERIFY_SUCCESS, privilege = "public", sync = "SYNC")
    fun verifySuccess(@BridgeContext bridgeContext: JsBridgeContext) {
        RealNameLogger.debug("gsdk_realname", "verifySuccess")
        webViewService?.let {
            it.handleWebSyncAction(bridgeContext.activity,
                    1,
                    VERIFY_SUCCESS, null)
            bridgeContext.callback(BridgeResult.createSuccessResult(null,
                    null))
        } ?: run {
            bridgeContext.callback(BridgeResult.createErrorResult("webViewService not exists",
                    null))
        }
    }
}
