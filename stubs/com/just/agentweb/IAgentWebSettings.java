/*
 * Stand-in for AgentWeb's settings interface (com.just.agentweb, not served by the registry),
 * outside code: applies a settings profile to a WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    /**
     * The settings of the WebView last set up by toSetting.
     */
    T getWebSettings();
}
