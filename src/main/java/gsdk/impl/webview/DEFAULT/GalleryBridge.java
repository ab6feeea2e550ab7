/*
 * Declares the synchronous, public-privilege "gallery" bridge method. It receives the whole
 * parameter object through "__all_params__" and returns its BridgeResult directly.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import org.json.JSONObject;

//相册模块
public abstract class GalleryBridge {

    @BridgeMethod(privilege = "public", sync = "SYNC", value = "gallery")
    public abstract com.bytedance.sdk.bridge.model.BridgeResult gallery(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext callContext, @BridgeParam(value = "__all_params__") JSONObject params);
}
