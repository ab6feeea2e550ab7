/*
 * Stand-in for the JS bridge library's event sender (com.bytedance.sdk.bridge.js.spec), outside
 * code: pushes a named event with data to the page shown in a WebView.
 */
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

object ThreadHandlers {

    /**
     * Sends {"type":"event","event":..,"data":{..}} on the WebView's thread; false when it could
     * not be queued.
     */
    fun sendEvent(event: String, data: JSONObject?, webView: WebView): Boolean {
        val message = JSONObject()
        message.put("type", "event")
        message.put("event", event)
        message.put("data", data ?: JSONObject())
        val script = "window.NativeBridge&&window.NativeBridge._handleMessage($message)"
        return webView.post { webView.evaluateJavascript(script, null) }
    }
}
