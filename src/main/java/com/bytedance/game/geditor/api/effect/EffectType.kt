package com.bytedance.game.geditor.api.effect

/**
 * 道具类型.
 */
enum class EffectType {
    /**
     * 平移.
     */
    TRANSLATION
}
