/*
 * Common base for every effect. Each subclass passes its fixed LightEffectType to the constructor,
 * and start time and duration in seconds default to 0. effectType is final, so an effect cannot
 * change kind later.
 */
package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;

/**
 * 效果基类
 */
public class LightBaseEffect implements Serializable {
    public final LightEffectType effectType;
    // 效果的开始时间，注意要和视频的时间相对应
    public double startTimeS = 0.f;
    // 效果的持续时间
    public double durationS = 0.f;

    public LightBaseEffect(LightEffectType effectType) {
        this.effectType = effectType;
    }
}
