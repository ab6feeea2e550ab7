package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.net.Uri;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.engine.utils.JsonUtils;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.IWebAidlResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Global bridge of every page: "gallery" shows the page's images in the gallery viewer, from
 * {"images": [url, ..], "index": n}; "executeCustomCallback" hands the page's data to the game
 * through the UI level command of that name.
 */
public class PrimaryGlobalBridge extends GalleryBridge {

    @Override
    public BridgeResult gallery(JsBridgeContext callContext, JSONObject params) {
        Activity activity = callContext == null ? null : callContext.getActivity();
        if (activity == null) {
            // Without an activity the gallery can't open, so the page gets an error result.
            return BridgeResult.Companion.createErrorResult("context is null", new JSONObject());
        }
        JSONArray images = params == null ? null : params.optJSONArray("images");
        if (images == null || images.length() == 0) {
            return BridgeResult.Companion.createParamsErrorResult("images is empty", new JSONObject());
        }
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            // Each entry is parsed as given, without checks; a non-string entry becomes its text.
            uris.add(Uri.parse(images.optString(i)));
        }
        // An index out of range falls back to the first image, e.g. index 5 with 3 images shows
        // image 0.
        int index = params.optInt("index", 0);
        if (index < 0 || index >= uris.size()) {
            index = 0;
        }
        new ImageGalleryLauncher().openGallery(activity, uris, index);
        return BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
    }

    @BridgeMethod(privilege = "public", value = BridgeNames.BridgeMethods.EXECUTE_CUSTOM_CALLBACK)
    public void executeCustomCallback(@BridgeContext JsBridgeContext callContext,
                                      @BridgeParam(value = BridgeNames.ALL_PARAMS) JSONObject params) {
        // The answer reaches the page later through callContext.callback; the bridge method itself
        // returns nothing.
        ModuleManager.INSTANCE.getService(IWebViewService.class).handleWebAsyncAction(callContext.getActivity(), 0,
                BridgeNames.BridgeMethods.EXECUTE_CUSTOM_CALLBACK, JsonUtils.toMap(params), new IWebAidlResultCallback() {
                    @Override
                    public void onResult(String name, Object result) {
                        // The game's result value isn't passed on, so the page only learns that it
                        // succeeded.
                        callContext.callback(BridgeResult.Companion.createSuccessResult(new JSONObject(), "success"));
                    }

                    @Override
                    public void onError(String name, GSDKError error) {
                        // Only the error's message reaches the page, not its code.
                        callContext.callback(BridgeResult.Companion.createErrorResult(error.getMessage(), new JSONObject()));
                    }
                });
    }
}
