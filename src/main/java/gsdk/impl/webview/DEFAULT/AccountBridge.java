/*
 * Declares two public, synchronous bridge methods, accountLinkAuth and openDouyinCapture, for web
 * pages. Each receives the bridge context and the page's whole argument set as one JSONObject,
 * through the "__all_params__" parameter name.
 */
package gsdk.impl.webview.DEFAULT;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;

import org.json.JSONObject;

public class AccountBridge extends Placeholder {
	@BridgeMethod(privilege = "public", value = "accountLinkAuth", sync = "SYNC")
	public void accountLinkAuth(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext bridgeContext, @BridgeParam("__all_params__") JSONObject params) {

	}

	@BridgeMethod(privilege = "public", value = "openDouyinCapture", sync = "SYNC")
	public void openDouyinCapture(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext bridgeContext, @BridgeParam("__all_params__") JSONObject params) {

	}
}
