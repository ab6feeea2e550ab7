package gsdk.impl.webview.DEFAULT;

import org.json.JSONObject;

/**
 * Interface for dispatching JavaScript bridge calls to method handlers.
 */
public interface BridgeDispatcher {
    boolean isAllowed(com.bytedance.sdk.bridge.model.JsBridgeContext ctx);
    <T> T getParams(com.bytedance.sdk.bridge.model.JsBridgeContext ctx);
    boolean invoke(com.bytedance.sdk.bridge.model.JsBridgeContext ctx, String method, JSONObject data);
}
