/*
 * Pause effect. It has no fields of its own; the base start time and duration alone decide when it
 * applies.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 视频播放时间暂停效果。
 * 由 startTimeS 和 durationS 确定该效果的播放时间
 */
public class LightTimePauseEffect extends LightBaseEffect {
    /**
     * Start and duration stay 0 until set.
     */
    public LightTimePauseEffect() {
        super(LightEffectType.TIME_PAUSE);
    }

    /**
     * e.g. (2, 1.5) places the pause at second 2, lasting 1.5 seconds.
     */
    public LightTimePauseEffect(double startTimeS, double durationS) {
        super(LightEffectType.TIME_PAUSE);
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    @Override
    public String toString() {
        return "LightTimePauseEffect{" +
                "effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
