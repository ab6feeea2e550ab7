package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Builds the content of the share panel.
 */
public class TTPanelContentBuilder {
    private final TTPanelContent content;

    public TTPanelContentBuilder(Activity activity) {
        content = new TTPanelContent(activity);
    }

    public TTPanelContentBuilder withShareContent(TTShareModel shareModel) {
        content.shareContent = shareModel;
        // resourceId follows the model: a null model clears it, and a later call replaces both.
        content.resourceId = shareModel != null ? shareModel.getResourceId() : null;
        return this;
    }

    public TTPanelContentBuilder withPanelId(String panelId) {
        content.panelId = panelId;
        return this;
    }

    public TTPanelContentBuilder withPanelActionCallback(OnTTPanelActionCallback callback) {
        content.onPanelActionCallback = callback;
        return this;
    }

    /**
     * Returns the one content built into; later with-calls still change it.
     */
    public TTPanelContent build() {
        return content;
    }
}
