package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 文字对齐方式
 */
public enum LightTextAlignmentMode {
    /**
     * The order of the constants fixes their ordinals; reordering changes ordinal and compareTo.
     */
    MODE_LEFT,
    MODE_RIGHT,
    MODE_CENTER
}
