package com.bytedance.ttgame.module.share.api.entity;

import android.app.Activity;

import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.panel.OnTTPanelActionCallback;

/**
 * One shareContent request: the page, the content, where its events go and the panel to use.
 */
public class TTShareData {
    private Activity activity;
    private TTShareContentModel shareContentModel;
    private TTShareEventCallback eventCallBack;
    private OnTTPanelActionCallback panelActionCallback;
    private String panelId;
    private String shareStrategy;

    public Activity getActivity() {
        return activity;
    }

    public TTShareContentModel getShareContentModel() {
        return shareContentModel;
    }

    public TTShareEventCallback getEventCallBack() {
        return eventCallBack;
    }

    public OnTTPanelActionCallback getPanelActionCallback() {
        return panelActionCallback;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getShareStrategy() {
        return shareStrategy;
    }

    @Override
    public String toString() {
        return "TTShareData{shareContentModel=" + shareContentModel + ", panelId='" + panelId
                + "', shareStrategy='" + shareStrategy + "'}";
    }

    public static class Builder {
        private final TTShareData data = new TTShareData();

        public Builder setActivity(Activity activity) {
            data.activity = activity;
            return this;
        }

        public Builder setShareContentModel(TTShareContentModel shareContentModel) {
            data.shareContentModel = shareContentModel;
            return this;
        }

        public Builder setEventCallback(TTShareEventCallback eventCallback) {
            data.eventCallBack = eventCallback;
            return this;
        }

        public Builder setPanelActionCallback(OnTTPanelActionCallback panelActionCallback) {
            data.panelActionCallback = panelActionCallback;
            return this;
        }

        public Builder setPanelId(String panelId) {
            data.panelId = panelId;
            return this;
        }

        public Builder setShareStrategy(String shareStrategy) {
            data.shareStrategy = shareStrategy;
            return this;
        }

        public TTShareData build() {
            return data;
        }
    }
}
