/*
 * Base for the page-callable "setTitle" bridge method: it holds the title callback, and subclasses
 * implement setTitle to pass page titles to that callback.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

/**
 * Base bridge for title bar updates.
 */
public abstract class BaseTitleBridge {
    protected BrowserJsCallback callback;

    /**
     * Must be set before a page calls setTitle, or DefaultTitleBridge replies with an error.
     */
    public void setCallback(BrowserJsCallback callback){
        this.callback = callback;
    }

    @BridgeMethod("setTitle")
    public abstract void setTitle(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx, @BridgeParam("title") String title);
}
