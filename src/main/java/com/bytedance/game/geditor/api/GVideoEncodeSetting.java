package com.bytedance.game.geditor.api;

import java.io.Serializable;

/**
 * Output video settings: size in pixels, frame rate, bit rate and key frame interval.
 */
public class GVideoEncodeSetting implements Serializable {
    /**
     * Only width and height can change after construction. prepare rejects a setting where either
     * is 0 or less.
     */
    private int width;
    private int height;
    private final int fps;
    private final int bitRate;
    private final int iFrameInterval;

    public GVideoEncodeSetting(int width, int height, int fps, int bitRate, int iFrameInterval) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitRate = bitRate;
        this.iFrameInterval = iFrameInterval;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "GVideoEncodeSetting{width=" + width + ", height=" + height + ", fps=" + fps
                + ", bitRate=" + bitRate + ", iFrameInterval=" + iFrameInterval + '}';
    }
}
