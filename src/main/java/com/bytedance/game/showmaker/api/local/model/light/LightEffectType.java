/*
 * Lists the effect kinds and maps each one to a fixed integer code through toInt.
 */
package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 效果的类型，请注意和对应的Effect子类结构一致
 */
public enum LightEffectType {
    TRANSLATION, // 平移效果
    ROTATION, // 旋转效果
    SCALE, // 缩放效果
    TIME_SPEED, // 倍速效果
    TIME_CURVE_SPEED, // 序列变速效果
    TIME_PAUSE, // 暂停效果
    GRAY_FILTER, // 灰度(老照片)滤镜效果
    GAUSSIAN_BLUR; // 高斯模糊滤镜效果

    /**
     * Codes are grouped by hundreds: 0–2 for translation, rotation and scale, 100–102 for the time
     * effects, and 200–201 for the filters. TIME_PAUSE maps to 101 and TIME_CURVE_SPEED to 102,
     * against their declaration order, so ordinal() cannot stand in for these codes. A null
     * argument throws NullPointerException at the switch.
     */
    public static int toInt(LightEffectType lightEffectType) {
        switch (lightEffectType) {
            case TRANSLATION:
                return 0;
            case ROTATION:
                return 1;
            case SCALE:
                return 2;
            case TIME_SPEED:
                return 100;
            case TIME_PAUSE:
                return 101;
            case TIME_CURVE_SPEED:
                return 102;
            case GRAY_FILTER:
                return 200;
            case GAUSSIAN_BLUR:
                return 201;
            default:
                return -1;
        }
    }
}
