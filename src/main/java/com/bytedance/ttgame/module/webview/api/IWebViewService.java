package com.bytedance.ttgame.module.webview.api;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Web view module API: opens pages, and runs the commands pages call by name.
 */
public interface IWebViewService extends IModuleApi {

    /**
     * The showWebView overloads differ only in whether they take a bundle and an error callback.
     */
    void showWebView(Context context, String title, String url);

    void showWebView(Context context, String title, String url, Bundle bundle);

    void showWebView(Context context, String title, String url, IWebViewErrorCodeCallback errorCodeCallback);

    void showWebView(Context context, String title, String url, Bundle bundle,
                     IWebViewErrorCodeCallback errorCodeCallback);

    /**
     * The exit callback is told when the user leaves this web view.
     */
    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle,
                                 IExitWebViewCallback exitCallback);

    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle,
                                 IExitWebViewCallback exitCallback,
                                 IWebViewErrorCodeCallback errorCodeCallback);

    /**
     * The custom callback receives the data a page sends through the custom callback command.
     */
    void showWebViewWithCallback(Context context, String title, String url, Bundle bundle,
                                 IExitWebViewCallback exitCallback,
                                 IWebViewErrorCodeCallback errorCodeCallback,
                                 IExecuteCustomCallback executeCustomCallback);

    /**
     * Closes the web view that is currently shown.
     */
    void closeWebView();

    /**
     * The web view currently shown, if any.
     */
    WeakReference<WebView> getWeakRefWebView();

    /**
     * Registers a command pages can call; level 1 runs it in the main process.
     */
    void registerCommand(int level, Command command);

    /**
     * Runs the named SyncCommand and returns its map; the map holds "error_msg" when it failed.
     */
    Map<Object, Object> handleWebSyncAction(Context context, int level, String name, Map params);

    /**
     * Runs the named asynchronous command; its answer goes to the callback.
     */
    void handleWebAsyncAction(Context context, int level, String name, Map params,
                              IWebAidlResultCallback callback);

    /**
     * Takes an object of any type.
     */
    void setUserInfoContext(Object userInfoContext);

    /**
     * Takes any object as the identification to check.
     */
    boolean isSafeIdentification(Object identification);

    int isConcaveDevice();

    float getConcaveHeight();
}
