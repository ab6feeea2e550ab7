package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.net.Uri;

import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.JsBridgeContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Global bridge of every page: "gallery" shows the page's images in the gallery viewer, from
 * {"images": [url, ..], "index": n}.
 */
public class PrimaryGlobalBridge extends GalleryBridge {

    @Override
    public BridgeResult gallery(JsBridgeContext callContext, JSONObject params) {
        Activity activity = callContext == null ? null : callContext.getActivity();
        if (activity == null) {
            return BridgeResult.Companion.createErrorResult("context is null", new JSONObject());
        }
        JSONArray images = params == null ? null : params.optJSONArray("images");
        if (images == null || images.length() == 0) {
            return BridgeResult.Companion.createParamsErrorResult("images is empty", new JSONObject());
        }
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            uris.add(Uri.parse(images.optString(i)));
        }
        int index = params.optInt("index", 0);
        if (index < 0 || index >= uris.size()) {
            index = 0;
        }
        new ImageGalleryLauncher().openGallery(activity, uris, index);
        return BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
    }
}
