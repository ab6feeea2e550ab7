/*
 * Stand-in for react-native-webview's module (com.reactnativecommunity.webview, outside code, not
 * served): the module "RNCWebView" the view's JS side looks up.
 */
package com.reactnativecommunity.webview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Unlike the library's module, it exports no methods.
 */
public class RNCWebViewModule extends ReactContextBaseJavaModule {
    public RNCWebViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCWebView";
    }
}
