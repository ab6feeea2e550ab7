package gsdk.impl.webview.DEFAULT;

/**
 * Callback interface for WebView bridge module to delegate Android-specific
 * operations (open page, close, refresh, navigate).
 */
public interface WebViewController {
    /**
     * The handler calls closeWebView, openPage, resolveScheme and the view setters only while the
     * activity is not finishing. reload, canGoBack and canGoForward are called regardless of that.
     */
    boolean closeWebView();
    void reload();
    boolean canGoBack();
    boolean canGoForward();
    void openPage(String url, String title);
    /**
     * The handler treats only a return of "success" as success; any other string becomes the error
     * message.
     */
    String resolveScheme(String url);
    void showNavBar();
    void hideNavBar();
    void setTitleBarEnabled(boolean enable);
    void setNavBarEnabled(boolean enable);
    void setOrientation(String orientation);
    void loadUrl(String url);
}
