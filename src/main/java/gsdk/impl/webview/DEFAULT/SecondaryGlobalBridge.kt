package gsdk.impl.webview.DEFAULT

import android.app.Activity
import com.bytedance.sdk.bridge.js.BaseJsBridgeModule
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.webview.ByteWebFragment
import com.bytedance.ttgame.module.webview.api.IWebViewService
import org.json.JSONObject

/**
 * Global bridge of every page for the page's own state: visibility notices, swipe (the browser
 * has no swipe back, so nothing changes), close and the window title.
 */
class SecondaryGlobalBridge : BaseJsBridgeModule() {
    /**
     * This only answers success with empty data; no page state is kept.
     */
    override fun onPageVisible(ctx: IBridgeContext) {
        ctx.callback(BridgeResult.createSuccessResult(JSONObject(), "success"))
    }

    override fun onPageInvisible(ctx: IBridgeContext) {
        ctx.callback(BridgeResult.createSuccessResult(JSONObject(), "success"))
    }

    /**
     * Both swipe calls are left empty because the browser has no swipe back to turn on or off.
     */
    override fun setSwipeEnabled() {
    }

    override fun setSwipeDisabled() {
    }

    override fun close() {
        // When no IWebViewService is registered, close does nothing.
        ModuleManager.getService(IWebViewService::class.java)?.closeWebView()
    }

    /**
     * The title is set only when the shared web view exists and its context is an Activity;
     * otherwise the call does nothing.
     */
    override fun setTitle(title: String, totalParams: JSONObject) {
        (ByteWebFragment.getSharedWebView()?.context as? Activity)?.title = title
    }
}
