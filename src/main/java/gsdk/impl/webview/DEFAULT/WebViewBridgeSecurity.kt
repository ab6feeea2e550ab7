/*
 * Gates JS bridge calls by the URL the WebView currently has loaded, and forwards events to that
 * WebView. isAllowed gets the URL through getParams and allows the call only when it is non-empty
 * and SafeDomainChecker accepts it. invoke sends an event with ThreadHandlers and reports false
 * when there is no context or no WebView.
 */
package gsdk.impl.webview.DEFAULT

import android.text.TextUtils
import com.bytedance.sdk.bridge.js.spec.ThreadHandlers
import com.bytedance.sdk.bridge.model.JsBridgeContext
import com.bytedance.ttgame.module.webview.WebViewService
import org.json.JSONObject

object WebViewBridgeSecurity : BridgeDispatcher {
    override fun isAllowed(bridgeContext: JsBridgeContext?): Boolean {
        val url = getParams<String>(bridgeContext)
        if (!TextUtils.isEmpty(url)) {
            return SafeDomainChecker.isSafeDomain(url)
        }
        WebViewService.logUtil?.w("isSafeIdentification", "false")
        return false
    }

    // Returns the URL currently loaded in the bridge's WebView, if any.
    override fun <T : Any?> getParams(params: JsBridgeContext?): T? {
        var url: String? = null
        if (params != null) {
            if (params is JsBridgeContext) {
                url = params.webView?.url
            }
        }
        return url as? T
    }

    override fun invoke(
        bridgeContext: JsBridgeContext?,
        event: String,
        params: JSONObject
    ): Boolean {
        if (bridgeContext != null && bridgeContext is JsBridgeContext) {
            // Comparing with true turns a missing WebView, which gives a null result, into false.
            return bridgeContext.webView?.let { ThreadHandlers.sendEvent(event, params, it) } == true
        }
        return false
    }
}
