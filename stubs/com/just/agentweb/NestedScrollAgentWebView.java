/*
 * Stand-in for AgentWeb's nested-scrolling WebView (com.just.agentweb, not served by the
 * registry), outside code: a WebView that takes part in nested scrolling, so a coordinating parent
 * can move its bars while the page scrolls.
 */
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class NestedScrollAgentWebView extends WebView {

    public NestedScrollAgentWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }
}
