package com.bytedance.ug.sdk.share.api.panel;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.callback.OnPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.PanelItemsCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import org.json.JSONObject;

/**
 * What a share panel shows: the page it opens on, the content, the panel id and the callbacks.
 */
public class SharePanelConfig {
    /**
     * Only the activity comes through the constructor; every other field is null or false until
     * its with- method sets it.
     */
    private Activity activity;
    /**
     * Held by reference, not copied, so changes made to the content after build() show here too.
     */
    private ShareContent shareContent;
    /**
     * These are separate from ShareContent's panelId and resourceId; nothing here copies one to
     * the other.
     */
    private String panelId;
    private String resourceId;
    private JSONObject requestData;
    private String cancelBtnText;
    private boolean disableGetShareInfo;
    private OnPanelActionCallback onPanelActionCallback;
    private PanelItemsCallback panelItemsCallback;

    public Activity getActivity() {
        return activity;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public JSONObject getRequestData() {
        return requestData;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public boolean isDisableGetShareInfo() {
        return disableGetShareInfo;
    }

    public OnPanelActionCallback getOnPanelActionCallback() {
        return onPanelActionCallback;
    }

    public PanelItemsCallback getPanelItemsCallback() {
        return panelItemsCallback;
    }

    public static class Builder {
        private final SharePanelConfig config = new SharePanelConfig();

        public Builder(Activity activity) {
            config.activity = activity;
        }

        public Builder withCancelBtnText(String text) {
            config.cancelBtnText = text;
            return this;
        }

        public Builder withDisableGetShreInfo(boolean disable) {
            config.disableGetShareInfo = disable;
            return this;
        }

        public Builder withPanelActionCallback(OnPanelActionCallback callback) {
            config.onPanelActionCallback = callback;
            return this;
        }

        public Builder withShareContent(ShareContent shareContent) {
            config.shareContent = shareContent;
            return this;
        }

        public Builder withPanelId(String panelId) {
            config.panelId = panelId;
            return this;
        }

        public Builder withResourceId(String resourceId) {
            config.resourceId = resourceId;
            return this;
        }

        public Builder withRequestData(JSONObject requestData) {
            config.requestData = requestData;
            return this;
        }

        public Builder withPanelItemsCallback(PanelItemsCallback callback) {
            config.panelItemsCallback = callback;
            return this;
        }

        /**
         * Returns the builder's one object, so later with- calls still change it.
         */
        public SharePanelConfig build() {
            return config;
        }
    }
}
