package gsdk.impl.webview.DEFAULT;

import android.webkit.WebView;

/**
 * H5交互协议相关
 */
public interface PageEventListener {

    /**
     * H5处理页面事件结果回调
     *
     * @param errorCode 错误码
     */
    void onResult(int errorCode);

    /**
     * webview页面事件
     *
     * @param webView webview
     * @param action  事件类型
     */
    void onPageEvent(WebView webView, String action);
}
