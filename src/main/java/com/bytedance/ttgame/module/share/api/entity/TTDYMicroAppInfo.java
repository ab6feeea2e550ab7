package com.bytedance.ttgame.module.share.api.entity;

/**
 * Mini app attached to a Douyin/TikTok share.
 */
public class TTDYMicroAppInfo {
    /**
     * ShareUtils.setExtraInfo copies each of these four fields one for one into the TikTok
     * MicroAppInfo, nulls included.
     */
    private String appId;
    private String appTitle;
    private String appUrl;
    private String description;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
