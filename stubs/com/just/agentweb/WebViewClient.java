/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb, not served by the registry), outside
 * code: the page client AgentWeb hosts take; it behaves as Android's WebViewClient.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
