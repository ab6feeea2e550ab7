/*
 * Exposes web-view actions to the GBridge layer. Each annotated method reads its parameters from a
 * JSON object, looks up IWebViewService through ServiceManager, and opens or closes a web view
 * over the current activity. Errors go back to the caller through the GBridgeContext reply. Exit
 * and custom-callback notices are sent as events on this module's tunnel.
 */
package com.bytedance.ttgame.module.webview.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.webview.api.IExecuteCustomCallback;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.json.JSONObject;

public class WebViewModule implements BaseModule {

    private static final String EXIT_RESULT = "requestExitResult";
    private static final String REQUEST_CUSTOM_CALLBACK_RESULT = "requestCustomCallbackResult";

    private String mTunnel;
    private IApplicationProvider mApplication;

    /**
     * The tunnel names the bridge channel and also the channel the events below are sent on; the
     * application provider supplies the activity the web view opens over.
     */
    public WebViewModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(
            callName = "requestShowWebViewController"
    )
    public void openWebView(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "openWebView");
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        // Missing keys fall back to defaults: optString gives an empty string for title, url and
        // fromSource, and orientation becomes -1 when none is given.
        int orientation = data.optInt("orientation", -1);
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);
        // Copies every field of the GSDKError into one JSON reply, so the caller gets the code,
        // message, extra code and message, and additional info together.
        IWebViewErrorCodeCallback errorCodeCallback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(GSDKError error) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", error.getCode());
                BaseModule.add(jsonObject, "message", error.getMessage());
                BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
                gBridgeContext.callBackResult(jsonObject);
            }
        };
        // With no source and no orientation, the plain overload is used; otherwise both go into a
        // Bundle. For example, an empty fromSource with orientation 1 still takes the else branch
        // and stores from_source as an empty string with orientation 1.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            service.showWebView(activity, title, url, errorCodeCallback);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebView(activity, title, url, bundle, errorCodeCallback);
        }
    }

    /**
     * Works like openWebView, but also reports when the page closes or asks for a custom callback,
     * and lets the caller size and place the view.
     */
    @GBridgeMethod(
            callName = "requestShowWebViewWithCallbackController"
    )
    public void openWebViewWithCallback(@GBridgeParam("data") JSONObject data, @GBridgeParam GBridgeContext gBridgeContext) {
        SdkLog.i("SdkInteraction", "openWebViewWithCallback");
        SdkLog.i("SdkInteraction", data.toString());
        String title = data.optString("title");
        String url = data.optString("url");
        String fromSource = data.optString("fromSource");
        int orientation = data.optInt("orientation", -1);
        Activity activity = mApplication.getCurrentActivity();
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);
        // Both event names are registered on the tunnel before the web view is shown, so they are
        // in place before any exit or custom callback sends on them.
        GBridgeManager.registerEvent(mTunnel, EXIT_RESULT);
        GBridgeManager.registerEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT);
        // The exit notice always carries code 0 and goes out as a tunnel event, not through the
        // GBridgeContext reply.
        IExitWebViewCallback exitWebViewCallback = new IExitWebViewCallback() {
            @Override
            public void onExit() {
                SdkLog.i("SdkInteraction", "exit success");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", 0);
                BaseModule.add(jsonObject, "message", "exit success");
                GBridgeManager.sendEvent(mTunnel, EXIT_RESULT, jsonObject);
            }
        };
        IWebViewErrorCodeCallback errorCodeCallback = new IWebViewErrorCodeCallback() {
            @Override
            public void onErrorResponse(GSDKError error) {
                SdkLog.i("SdkInteraction", "errorCodeCallback");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "code", error.getCode());
                BaseModule.add(jsonObject, "message", error.getMessage());
                BaseModule.add(jsonObject, "extraErrorCode", error.getExtraErrorCode());
                BaseModule.add(jsonObject, "extraErrorMessage", error.getExtraErrorMessage());
                BaseModule.add(jsonObject, "additionalInfo", error.getAdditionalInfo());
                gBridgeContext.callBackResult(jsonObject);
            }
        };
        // The page's JSON payload is forwarded as a string under data, so the receiver must parse
        // it again.
        IExecuteCustomCallback executeCustomCallback = new IExecuteCustomCallback() {
            @Override
            public void onExecute(JSONObject data) {
                SdkLog.i("SdkInteraction", "executeCustomCallback");
                JSONObject jsonObject = new JSONObject();
                BaseModule.add(jsonObject, "data", data.toString());
                GBridgeManager.sendEvent(mTunnel, REQUEST_CUSTOM_CALLBACK_RESULT, jsonObject);
            }
        };
        // These layout options are read with defaults when absent: customsize_screen, x, y and
        // both scrollbar flags default to 0, while height and width default to -1. They are sent
        // in either branch.
        Bundle bundle = new Bundle();
        bundle.putInt("customsize_screen", data.optInt("customsize_screen", 0));
        bundle.putInt("x", data.optInt("x", 0));
        bundle.putInt("y", data.optInt("y", 0));
        bundle.putInt("height", data.optInt("height", -1));
        bundle.putInt("width", data.optInt("width", -1));
        bundle.putInt("horizontal_scrollbar_hidden", data.optInt("horizontal_scrollbar_hidden", 0));
        bundle.putInt("vertical_scrollbar_hidden", data.optInt("vertical_scrollbar_hidden", 0));
        // Both branches call the same overload; they differ only in whether from_source and
        // orientation are added to the bundle, using the same rule as openWebView.
        if (TextUtils.isEmpty(fromSource) && orientation == -1) {
            service.showWebViewWithCallback(activity, title, url, bundle, exitWebViewCallback, errorCodeCallback,
                executeCustomCallback);
        } else {
            bundle.putString("from_source", fromSource);
            bundle.putInt("orientation", orientation);
            service.showWebViewWithCallback(activity, title, url, bundle,exitWebViewCallback, errorCodeCallback,
                executeCustomCallback);
        }
    }

    /**
     * Closes the view through the same service lookup and sends nothing back to the caller.
     */
    @GBridgeMethod(
        callName = "requestCloseWebView"
    )
    public void closeWebView() {
        IWebViewService service = ServiceManager.get().getService(IWebViewService.class);
        service.closeWebView();
    }

    /**
     * Returns the tunnel given to the constructor, the same one the events above are sent on.
     */
    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
