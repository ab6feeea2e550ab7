package com.bytedance.praisedialoglib.depend;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * Host app config of the praise dialog: identity, server address, event log and navigation.
 */
public interface PraiseDialogAppConfig {
    /** Server base URL of the praise requests. */
    String getBaseUrl();

    String getAppId();

    String getDeviceId();

    String getPackageName();

    String getHuaweiAppId();

    /** Event log. */
    void onEvent(String event, JSONObject data);

    /** Opens the feedback page. */
    void goToFeedback(Context context, String url);

    /** False when the host shows its own dialog. */
    boolean needShowDefaultDialog();

    /** The activity on top, or null. */
    Activity getTopActivity();

    /** True when the host handled a missing app market. */
    boolean handleNoAppMarket();
}
