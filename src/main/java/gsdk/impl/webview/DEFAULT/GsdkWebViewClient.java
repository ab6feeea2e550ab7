/*
 * Logs page starts and render-process loss to WebViewTracker, hands bridge URLs to BridgeService,
 * and serves requests from the configured resource provider when there is one. A listener set by
 * the owner hears of each page start. If the shared WebView's render process dies, the last page
 * is reopened through IWebViewService, using the title, URL, extras, display config, callback and
 * web config that WebViewService keeps.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.bridge.base.BridgeService;
import com.bytedance.ttgame.module.webview.ByteWebFragment;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import org.json.JSONObject;

public class GsdkWebViewClient extends WebViewSslErrorClient {
    /**
     * Bundle key set to true in the extras passed along when a page is reopened after its render
     * process exited.
     */
    public static final String FROM_RENDER_PROCESS_KEY = "from_render_process";

    /**
     * Optional; while it is null, page starts are not reported.
     */
    private WebPageListener listener;

    public void setListener(WebPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        WebViewService.Companion.getLogger().d("gsdk_webview_service","----onPageStarted, url is " + s);
        // Each page start logs a webview_open event with result 1 and error code 0; a JSON failure
        // is printed and does not stop the listener call below.
        try {
            JSONObject extra = new JSONObject();
            extra.put("result", 1);
            extra.put("error_code", 0);
            extra.put("error_msg", "success");
            WebViewTracker.INSTANCE.sendLog("webview_open", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onPageLoaded(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebViewService.Companion.getLogger().d("gsdk_webview_service", "----shouldOverrideUrlLoading");
        // Bridge URLs go to BridgeService and return true, so the WebView does not navigate to
        // them.
        if (BridgeService.INSTANCE.canHandleUrl(url)) {
            BridgeService.INSTANCE.delegateMessage(webView, url);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        WebViewService.Companion.getLogger().d("gsdk_webview_service","----shouldInterceptRequest, url is " + webResourceRequest.getUrl().toString());
        // With a resource provider present, its response is returned as is, even when null, and
        // the superclass is not consulted; a null response lets the WebView load the request
        // itself.
        if (WebViewService.Companion.getResourceProvider() != null) {
            WebResourceResponse resourceResponse = WebViewService.Companion.getResourceProvider().getFalconXClient().interceptRequest(webView, webResourceRequest.getUrl().toString());
            if (resourceResponse != null) {
                WebViewService.Companion.getLogger().d("gsdk_webview_service","------shouldInterceptRequest resourceResponse is not null");
            }
            return resourceResponse;
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("result", 0);
            extra.put("error_code", 1);
            extra.put("error_msg", "renderProcessGone");
            WebViewTracker.INSTANCE.sendLog("webview_loading_result", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前页面的渲染进程退出时重新打开页面
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        // True only when the web view service exists and the dead view is the shared WebView; for
        // any other WebView no reopen happens.
        boolean isNotSame = (webViewService != null && ByteWebFragment.Companion.getSharedWebView() == view);
        boolean isNotCrash = !"chrome:crash".equals(WebViewService.Companion.getLastUrl());
        if (isNotSame && isNotCrash) {
            Context context = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext();
            IWebViewErrorCodeCallback callback = WebViewService.Companion.getLastErrorCallback();
            // Without an app context or a stored error callback the page is not reopened, though
            // true is still returned.
            if (context != null && callback != null) {
                Bundle params = WebViewService.Companion.getLastExtras();
                // The stored extras may be null, so a fresh Bundle is used then; otherwise the
                // stored Bundle itself gets the flag.
                if (params == null) {
                    params = new Bundle();
                }
                params.putBoolean(FROM_RENDER_PROCESS_KEY, true);
                WebViewService.Companion.getLogger().i("gsdk_webview_service","-----onRenderProcessGone reloading, url is " + WebViewService.Companion.getLastUrl());
                webViewService.showWebViewWithCallback(context, WebViewService.Companion.getLastTitle(), WebViewService.Companion.getLastUrl(), params, WebViewService.Companion.getLastDisplayConfig(), callback,WebViewService.Companion.getLastWebConfig());
            }
        }
        // Returning true tells the WebView that the app handled the render-process exit, so the
        // app process is not killed.
        return true;
    }


}
