package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;
import org.json.JSONObject;

/**
 * The app the share library runs in: ids, extra config (panel list and switches), opening a page.
 */
public interface IShareAppConfig {
    String getAppId();

    String getDeviceId();

    /**
     * This is a JSON object, so new switches need no change to this interface.
     */
    JSONObject getExtraConfig();

    void openPage(Context context, String pageName);
}
