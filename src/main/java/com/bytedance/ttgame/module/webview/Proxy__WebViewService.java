/*
 * Wraps one WebViewService so that each IWebViewService call is reported to that service's
 * moduleApiMonitor before and after it is forwarded. Every method follows the same order:
 * onProxyApiEnter, the matching call on the wrapped instance, onProxyApiExit, then return of any
 * value the wrapped call produced. Both monitor calls receive the same identifying literals: the
 * module key "webview:impl:DEFAULT", the interface name, the implementation class name, the method
 * name, the parameter type names and the return type name. That lets the enter and exit events for
 * one call be paired. The wrapped instance is created with this object and never replaced.
 */
package com.bytedance.ttgame.module.webview;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * No try/finally surrounds the forwarded calls, so an exception thrown by the wrapped service
 * propagates to the caller and the matching onProxyApiExit is not reported.
 */
public class Proxy__WebViewService implements IWebViewService {
    /**
     * Its moduleApiMonitor field is read on each call rather than cached here, so whatever monitor
     * the service holds at that moment receives the events.
     */
    private WebViewService proxy = new WebViewService();

    /**
     * Returns the wrapped WebViewService itself, not this wrapper, so calls made on the returned
     * object skip the enter and exit reports.
     */
    public IWebViewService getProxy() {
        return proxy;
    }

    @Override
    public void closeWebView() {
        // The empty String array states that closeWebView takes no parameters. It and the "void"
        // return name must stay identical between this call and the exit call below, and they are
        // plain literals that must be edited by hand if the signature changes.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "closeWebView", new String[]{}, "void");
        proxy.closeWebView();
        // Reported only after the wrapped close call returns, so the span between enter and exit
        // covers the whole delegated work.
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "closeWebView", new String[]{}, "void");
    }

    @Override
    public float getConcaveHeight() {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{}, "float");
        // The result is held in a local so the exit event can be reported after the call and
        // before the value is returned; the proxy never alters the float.
        float data = proxy.getConcaveHeight();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getConcaveHeight", new String[]{}, "float");
        return data;
    }

    @Override
    public WeakReference getWeakRefWebView() {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{}, "java.lang.ref.WeakReference");
        // The wrapped service yields a WeakReference<WebView>, which is handed back through the
        // raw WeakReference type the interface declares. The reported return type name is likewise
        // the raw class name with no generic argument.
        WeakReference<WebView> data = proxy.getWeakRefWebView();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "getWeakRefWebView", new String[]{}, "java.lang.ref.WeakReference");
        return data;
    }

    @Override
    public void handleWebAsyncAction(Context context, int i, String s, Map map, IWebAidlResultCallback iWebAidlResultCallback) {
        // The type list records int by its primitive name and the other four as fully qualified
        // class names, in declaration order, matching what the wrapped method receives.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{"android.content.Context", "int", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback"}, "void");
        // Exit is reported as soon as the wrapped method returns. This proxy never invokes the
        // result callback itself, so any callback the wrapped service makes later falls outside
        // the enter/exit pair.
        proxy.handleWebAsyncAction(context, i, s, map, iWebAidlResultCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebAsyncAction", new String[]{"android.content.Context", "int", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback"}, "void");
    }

    @Override
    public Map handleWebSyncAction(Context context, int i, String s, Map map) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{"android.content.Context", "int", "java.lang.String", "java.util.Map"}, "java.util.Map");
        // The raw Map from the wrapped service is passed back as the same object, with no copy
        // made here.
        Map data = proxy.handleWebSyncAction(context, i, s, map);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "handleWebSyncAction", new String[]{"android.content.Context", "int", "java.lang.String", "java.util.Map"}, "java.util.Map");
        return data;
    }

    @Override
    public int isConcaveDevice() {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{}, "int");
        // The int comes back exactly as the wrapped service computed it; this proxy adds no
        // mapping of its values.
        int data = proxy.isConcaveDevice();
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isConcaveDevice", new String[]{}, "int");
        return data;
    }

    @Override
    public boolean isSafeIdentification(Object iIdentification) {
        // The argument is typed Object and forwarded without a cast or check, so what is accepted
        // is decided wholly by the wrapped service. The reported parameter type is
        // java.lang.Object to match.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{"java.lang.Object"}, "boolean");
        boolean data = proxy.isSafeIdentification(iIdentification);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "isSafeIdentification", new String[]{"java.lang.Object"}, "boolean");
        return data;
    }

    @Override
    public void registerCommand(int i, Command command) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{"int", "com.bytedance.ttgame.module.webview.api.aidl.Command"}, "void");
        // The int key and Command are forwarded untouched. Later calls through this proxy reach
        // the same wrapped instance, so any state it keeps from registration is the state those
        // calls see.
        proxy.registerCommand(i, command);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "registerCommand", new String[]{"int", "com.bytedance.ttgame.module.webview.api.aidl.Command"}, "void");
    }

    @Override
    public void setUserInfoContext(Object iUserInfoContext) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{"java.lang.Object"}, "void");
        // As with isSafeIdentification, the context object is typed Object and passed through
        // without inspection.
        proxy.setUserInfoContext(iUserInfoContext);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "setUserInfoContext", new String[]{"java.lang.Object"}, "void");
    }

    @Override
    public void showWebView(Context context, String s, String s1) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
        // There are four showWebView overloads, and the monitor tells them apart only by the
        // parameter type array, since the method name string is the same for all of them.
        proxy.showWebView(context, s, s1);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void showWebView(Context context, String s, String s1, Bundle bundle) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle"}, "void");
        // Adds a Bundle to the three-argument form; the Bundle is forwarded as the same reference,
        // not copied by this proxy.
        proxy.showWebView(context, s, s1, bundle);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle"}, "void");
    }

    @Override
    public void showWebView(Context context, String s, String s1, Bundle bundle, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        // Carries both the Bundle and an error-code callback, and the type array lists them in
        // that order. That is what separates this overload from the one below, which omits the
        // Bundle.
        proxy.showWebView(context, s, s1, bundle, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebView(Context context, String s, String s1, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        // Differs from the overload above only by the missing Bundle, so its type array has four
        // entries where that one has five.
        proxy.showWebView(context, s, s1, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebView", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String s, String s1, Bundle bundle, IExitWebViewCallback iExitWebViewCallback) {
        // There are three showWebViewWithCallback overloads, each adding one more callback. This
        // one takes the exit callback, the next adds an error-code callback, and the last adds a
        // custom-execute callback; all are passed on as given.
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");
        proxy.showWebViewWithCallback(context, s, s1, bundle, iExitWebViewCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String s, String s1, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
        // The six-entry type array keeps the callback order of the signature, exit callback before
        // error-code callback, so the report names the overload actually called.
        proxy.showWebViewWithCallback(context, s, s1, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback);
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback"}, "void");
    }

    @Override
    public void showWebViewWithCallback(Context context, String s, String s1, Bundle bundle, IExitWebViewCallback iExitWebViewCallback, IWebViewErrorCodeCallback iWebViewErrorCodeCallback, IExecuteCustomCallback iExecuteCustomCallback) {
        proxy.moduleApiMonitor.onProxyApiEnter("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");
        proxy.showWebViewWithCallback(context, s, s1, bundle, iExitWebViewCallback, iWebViewErrorCodeCallback, iExecuteCustomCallback);
        // As in every method here, the exit report carries the same type array as the enter
        // report, here with seven entries. That lets the two events be matched to the same
        // overload.
        proxy.moduleApiMonitor.onProxyApiExit("webview:impl:DEFAULT", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", "showWebViewWithCallback", new String[]{"android.content.Context", "java.lang.String", "java.lang.String", "android.os.Bundle", "com.bytedance.ttgame.module.webview.api.IExitWebViewCallback", "com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback", "com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback"}, "void");
    }
}
