/*
 * Stand-in for react-native-webview's view manager (com.reactnativecommunity.webview, outside code,
 * not served): an "RNCWebView" is an Android WebView.
 */
package com.reactnativecommunity.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebViewManager extends SimpleViewManager<WebView> {
    @Override
    public String getName() {
        return "RNCWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        // Handles no props, so "source" never loads.
        return new WebView(reactContext);
    }
}
