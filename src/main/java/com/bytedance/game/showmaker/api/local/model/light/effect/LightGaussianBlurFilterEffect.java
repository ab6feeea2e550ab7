/*
 * Gaussian blur filter. It carries only the base type, start and duration. It applies only where
 * its time window overlaps the window of the clip or sticker it is attached to.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 高斯模糊滤镜。说明同普通滤镜
 */
public class LightGaussianBlurFilterEffect extends LightBaseEffect {
    /**
     * Start and duration stay 0 until set.
     */
    public LightGaussianBlurFilterEffect() {
        super(LightEffectType.GAUSSIAN_BLUR);
    }

    /**
     * e.g. (1, 2) starts the blur at second 1 and lasts 2 seconds.
     */
    public LightGaussianBlurFilterEffect(double startTimeS, double durationS) {
        super(LightEffectType.GAUSSIAN_BLUR);
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    @Override
    public String toString() {
        return "LightGaussianBlurFilterEffect{" +
                "effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
