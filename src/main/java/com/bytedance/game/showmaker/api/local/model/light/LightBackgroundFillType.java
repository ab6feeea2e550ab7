package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 背景填充方式：纯色、高斯模糊、图片
 */
public enum LightBackgroundFillType {
    /**
     * The order of the constants fixes their ordinals; reordering changes ordinal and compareTo.
     */
    COLOR,
    GAUSSIAN_BLUR,
    IMAGE
}
