package com.bytedance.ttgame.module.share.api.panel;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTPanelItemsCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

import org.json.JSONObject;

/**
 * What the share panel shows and shares; made by TTPanelContentBuilder.
 */
public class TTPanelContent {
    public Activity activity;
    public TTShareModel shareContent;
    public String panelId;
    public String resourceId;
    public JSONObject data;
    public boolean disableGetShareInfo;
    public OnTTPanelActionCallback onPanelActionCallback;
    public TTPanelItemsCallback panelItemsCallback;

    /**
     * Package-private, so content is made only through TTPanelContentBuilder, which keeps
     * resourceId in step with shareContent.
     */
    TTPanelContent(Activity activity) {
        this.activity = activity;
    }
}
