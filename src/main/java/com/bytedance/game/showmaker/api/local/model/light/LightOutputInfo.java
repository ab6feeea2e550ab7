package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;

/**
 * Holds export settings: either an explicit width and height or a size index, plus frame rate,
 * bitrate and background fill. bitrate starts at 0, and each instance gets its own fill object.
 */
public class LightOutputInfo implements Serializable {
    public int width = 0; // 导出视频宽度
    public int height = 0; // 导出视频高度
    public int outputSizeIndex = 0; // 导出视频大小的索引
    public int fps = 30; // 导出视频帧率
    public int bitrate = 0; // 码率
    public LightBackgroundFillInfo backgroundFillInfo = new LightBackgroundFillInfo(); // 背景填充信息

    /**
     * Leaves outputSizeIndex at 0; LightProcessInfo calls this with (0, 0, 30).
     */
    public LightOutputInfo(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    /**
     * Size-index form; width and height stay 0.
     */
    public LightOutputInfo(int outputSizeIndex, int fps) {
        this.outputSizeIndex = outputSizeIndex;
        this.fps = fps;
    }
}
