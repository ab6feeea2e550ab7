/*
 * Implements setTitle: it checks the context and the shared bridge privilege, passes the title to
 * the callback set on the base class, and replies through the context's callback.
 */
package gsdk.impl.webview.DEFAULT;

import org.json.JSONObject;

/**
 * Handler for titlebar bridge methods (setTitle).
 */
public abstract class DefaultTitleBridge extends BaseTitleBridge {

    @Override
    public void setTitle(com.bytedance.sdk.bridge.model.JsBridgeContext ctx, String title) {
        // With no context there is nowhere to send a reply, so the call ends silently.
        if(ctx == null){
            return;
        }
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            ctx.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult());
            return;
        }

        // The title is passed on unchanged, null included. A missing callback gives an error
        // reply, not a success.
        if (this.callback != null) {
            this.callback.updateTitle(title);
            ctx.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(new JSONObject(), "success"));
        } else {
            ctx.callback(com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult("BrowserJsCallback is null", new JSONObject()));
        }
    }
}
