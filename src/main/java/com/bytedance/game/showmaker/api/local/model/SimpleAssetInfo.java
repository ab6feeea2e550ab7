/*
 * Holds basic facts about a media file: whether it is valid, its pixel width and height, and its
 * duration in seconds. Each constructor sets all four fields, so any field a constructor does not
 * take is 0. isValid is true for every constructor except the boolean one.
 */
package com.bytedance.game.showmaker.api.local.model;

/**
 * 媒体文件基础信息
 */
public class SimpleAssetInfo {
    // 是否是有效的媒体文件
    public boolean isValid;
    // 媒体宽度，像素
    public int width;
    // 媒体高度，像素
    public int height;
    // 媒体时长，秒
    public double durationS;

    /**
     * This is the only constructor that can mark the asset invalid; it leaves width, height and
     * duration at 0 whatever flag is passed.
     */
    public SimpleAssetInfo(boolean isValid) {
        this.isValid = isValid;
        this.width = 0;
        this.height = 0;
        this.durationS = 0;
    }

    /**
     * Duration-only form: the asset counts as valid and both dimensions stay 0.
     */
    public SimpleAssetInfo(double durationS) {
        this.isValid = true;
        this.width = 0;
        this.height = 0;
        this.durationS = durationS;
    }

    public SimpleAssetInfo(int width, int height) {
        this.isValid = true;
        this.width = width;
        this.height = height;
        this.durationS = 0;
    }

    /**
     * Full form, e.g. (1920, 1080, 12.5) gives a valid 1920×1080 asset lasting 12.5 seconds.
     */
    public SimpleAssetInfo(int width, int height, double durationS) {
        this.isValid = true;
        this.width = width;
        this.height = height;
        this.durationS = durationS;
    }

    @Override
    public String toString() {
        return "SimpleAssetInfo{" +
                "isValid=" + isValid +
                ", width=" + width +
                ", height=" + height +
                ", durationS=" + durationS +
                '}';
    }
}
