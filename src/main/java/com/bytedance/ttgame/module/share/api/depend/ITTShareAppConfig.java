package com.bytedance.ttgame.module.share.api.depend;

import android.content.Context;

import org.json.JSONObject;

/**
 * The app as the share library sees it.
 */
public abstract class ITTShareAppConfig {
    /**
     * Opens url in a page started from context.
     */
    public abstract void openPage(Context context, String url);

    public abstract String getAppId();

    public abstract String getDeviceId();

    /**
     * Switches of the share library and the default panel list.
     */
    public abstract JSONObject getExtraConfig();
}
