package gsdk.impl.webview.DEFAULT;

/**
 * Callback for updating the browser's title bar.
 */
public interface BrowserJsCallback {
    /**
     * Receives the title exactly as the page sent it, which may be null.
     */
    void updateTitle(String title);
}
