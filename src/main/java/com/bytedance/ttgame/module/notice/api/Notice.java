package com.bytedance.ttgame.module.notice.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One announcement as the server sends it. imageList is filled from imageInfoJson by the notice
 * service.
 */
public class Notice {
    @SerializedName("announcement_id")
    private String announcementId;
    @SerializedName("language")
    private String language;
    /**
     * Number fields missing from the answer stay 0, and booleans stay false.
     */
    @SerializedName("scene")
    private int scene;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("priority")
    private int priority;
    @SerializedName("image")
    private String image;
    @SerializedName("encoding")
    private String encoding;
    @SerializedName("button_text")
    private String buttonText;
    /**
     * Times are read as double, so a JSON number with a fraction still parses.
     */
    @SerializedName("start_time")
    private double startTime;
    @SerializedName("expire_time")
    private double expireTime;
    @SerializedName("times")
    private int times;
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("stick")
    private boolean stick;
    @SerializedName("tab")
    private String tab;
    /**
     * The raw JSON text of the image array, kept as sent; imageList is parsed from it.
     */
    @SerializedName("image_info_json")
    private String imageInfoJson;
    @SerializedName("tab_label")
    private String tabLabel;
    @SerializedName("badge_switch")
    private boolean badgeSwitch;
    @SerializedName("extra")
    private String extra;
    /**
     * Gson skips transient fields, so this is null until the notice service sets it. It stays null
     * when the image info is empty or malformed.
     */
    private transient List<Image> imageList;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getLanguage() {
        return language;
    }

    public int getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getImage() {
        return image;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getButtonText() {
        return buttonText;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getExpireTime() {
        return expireTime;
    }

    public int getTimes() {
        return times;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean getStick() {
        return stick;
    }

    public String getTab() {
        return tab;
    }

    public String getImageInfoJson() {
        return imageInfoJson;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public String getTabLabel() {
        return tabLabel;
    }

    public boolean getBadgeSwitch() {
        return badgeSwitch;
    }

    public String getExtra() {
        return extra;
    }
}
