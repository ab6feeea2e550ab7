package com.bytedance.ug.sdk.share.impl.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareMonitorConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent;
import com.bytedance.ug.sdk.share.api.ui.ImageTokenDialog;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.ui.token.share.ImageTokenShareDialog;
import com.bytedance.ug.sdk.share.impl.utils.ActivityTracker;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the app gives the share library: its configs, read through here. A config the app did not
 * give leaves the matching feature off.
 */
public class ShareConfig {
    private static final ShareConfig INSTANCE = new ShareConfig();
    /**
     * Used when button_background_color is missing or cannot be parsed.
     */
    private static final int DEFAULT_BUTTON_COLOR = 0xFFFE2C55;

    private Application application;
    private IShareAppConfig appConfig;
    private IShareUIConfig uiConfig;
    private IShareDownloadConfig downloadConfig;
    private IShareImageConfig imageConfig;
    private IShareKeyConfig keyConfig;
    private IShareNetworkConfig networkConfig;
    private ISharePermissionConfig permissionConfig;
    private IShareMonitorConfig monitorConfig;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public void init(Application application, IShareAppConfig appConfig, IShareUIConfig uiConfig,
            IShareDownloadConfig downloadConfig, IShareImageConfig imageConfig, IShareKeyConfig keyConfig,
            IShareNetworkConfig networkConfig, ISharePermissionConfig permissionConfig, IShareMonitorConfig monitorConfig) {
        // The activity tracker is registered only when the application changes, so a repeated init
        // with the same one does not register it twice.
        if (this.application != application) {
            ActivityTracker.register(application);
        }
        this.application = application;
        this.appConfig = appConfig;
        this.uiConfig = uiConfig;
        this.downloadConfig = downloadConfig;
        this.imageConfig = imageConfig;
        this.keyConfig = keyConfig;
        this.networkConfig = networkConfig;
        this.permissionConfig = permissionConfig;
        this.monitorConfig = monitorConfig;
        // The monitor reports under the app id; without one it stays off.
        if (monitorConfig != null && getAppId() != null) {
            monitorConfig.onSDKMonitorInit(application, getAppId(), null, new ArrayList<>(), new ArrayList<>());
        }
    }

    public Context getAppContext() {
        return application;
    }

    /**
     * The page of the share under way, else the latest page opened.
     */
    public Activity getTopActivity() {
        // The share's own page comes first, so dialogs attach to the page that started the share
        // even if another page opened on top since.
        Activity page = ShareManager.getInstance().getCurrentPage();
        return page != null ? page : ActivityTracker.getTopActivity();
    }

    public IShareUIConfig getUIConfig() {
        return uiConfig;
    }

    public IShareDownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    public ISharePermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public IShareNetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    /**
     * The app's extra config; empty without an app config.
     */
    public JSONObject getExtraConfig() {
        JSONObject extra = appConfig != null ? appConfig.getExtraConfig() : null;
        // Never null, so callers can chain opt calls without checks; without an app config, or
        // when it gives none, a new empty object is built on each call.
        return extra != null ? extra : new JSONObject();
    }

    public String getAppId() {
        return appConfig != null ? appConfig.getAppId() : null;
    }

    public String getDeviceId() {
        return appConfig != null ? appConfig.getDeviceId() : null;
    }

    /**
     * Share info needs the switch and a network config.
     */
    public boolean isEnableGetShareInfo() {
        return networkConfig != null && getExtraConfig().optBoolean("enable_get_share_info", false);
    }

    public boolean isEnableToken() {
        return getExtraConfig().optBoolean("enable_token", false);
    }

    public boolean isEnableDownloadDialogCancel() {
        return getExtraConfig().optBoolean("enable_download_dialog_cancel", false);
    }

    public void openPage(Context context, String pageName) {
        if (appConfig != null) {
            appConfig.openPage(context, pageName);
        }
    }

    /**
     * The app's image token dialog, else the library's own.
     */
    public ImageTokenDialog getImageTokenDialog(Activity activity) {
        ImageTokenDialog dialog = uiConfig != null ? uiConfig.getImageTokenDialog(activity) : null;
        // Never null: the library's dialog stands in when the UI config is absent or gives none.
        return dialog != null ? dialog : new ImageTokenShareDialog(activity);
    }

    /**
     * How far (px) a long image's preview is shifted up; 0 for none.
     */
    public int getLongImageTranslationY() {
        return getExtraConfig().optInt("long_image_translation_y", 0);
    }

    /**
     * Colours of the dialogs' main button ("#RRGGBB" in the extra config).
     */
    public int getButtonBackgroundColor() {
        return parseColor(getExtraConfig().optString("button_background_color"), DEFAULT_BUTTON_COLOR);
    }

    public int getButtonTextColor() {
        return parseColor(getExtraConfig().optString("button_text_color"), Color.WHITE);
    }

    /**
     * optString gives "" for a missing key, hence the empty check; Color.parseColor also takes
     * "#AARRGGBB" and some colour names, and anything else throws IllegalArgumentException, which
     * yields the fallback.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public void getImageBitmap(String imageUrl, ImageLoadCallback callback) {
        if (imageConfig != null) {
            imageConfig.getImageBitmap(imageUrl, callback);
        } else if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * The TikTok client key ("tiktok" of the key config); null when absent.
     */
    public String getTikTokKey() {
        JSONObject keys = keyConfig != null ? keyConfig.getKeys() : null;
        // The null fallback makes a missing key read as null rather than "".
        return keys != null ? keys.optString("tiktok", null) : null;
    }

    /**
     * The Twitter consumer key and secret ("twitter", "twitter_secret" of the key config).
     */
    public String getTwitterKey() {
        JSONObject keys = keyConfig != null ? keyConfig.getKeys() : null;
        return keys != null ? keys.optString("twitter", null) : null;
    }

    public String getTwitterSecret() {
        JSONObject keys = keyConfig != null ? keyConfig.getKeys() : null;
        return keys != null ? keys.optString("twitter_secret", null) : null;
    }

    public void onALogEvent(int level, String tag, String msg) {
        if (monitorConfig != null) {
            monitorConfig.onALogEvent(level, tag, msg);
        } else {
            // Without a monitor, logs go to logcat, with level used as the Log priority.
            Log.println(level, tag, msg);
        }
    }

    public void onAppLogEvent(String event, JSONObject params) {
        if (monitorConfig != null) {
            // App-log events are dropped without a monitor.
            monitorConfig.onAppLogEvent(event, params);
        }
    }

    public void onSDKMonitorEvent(ShareMonitorEvent event) {
        // Like the init, monitor events need an app id; without one they are dropped.
        if (monitorConfig != null && getAppId() != null) {
            monitorConfig.onSDKMonitorEvent(getAppId(), event);
        }
    }
}
