/*
 * Stand-in for the JS bridge library's call context (com.bytedance.sdk.bridge.model), outside
 * code: one call from a page in a WebView, answered through callback().
 */
package com.bytedance.sdk.bridge.model;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeContext implements IBridgeContext {

    private final WebView webView;
    private final String callbackId;

    public JsBridgeContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * The url of the page that called.
     */
    public String getUri() {
        return webView.getUrl();
    }

    /**
     * The activity showing the page; null when the WebView is not in one.
     */
    @Override
    public Activity getActivity() {
        Context context = webView.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Sends the result to the page as {"type":"callback","callback_id":..,"result":{..}}.
     */
    @Override
    public void callback(BridgeResult result) {
        JSONObject message = new JSONObject();
        try {
            message.put("type", "callback");
            message.put("callback_id", callbackId);
            message.put("result", result.toJSON());
        } catch (JSONException e) {
            return;
        }
        String script = "window.NativeBridge&&window.NativeBridge._handleMessage(" + message + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
