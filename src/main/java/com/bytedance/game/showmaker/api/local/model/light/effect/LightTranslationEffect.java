/*
 * Translation effect: adds integer x and y offsets from the default position, a keep flag and
 * bounce settings to the base timing. These offsets are separate from a sticker's own offsetX and
 * offsetY. When bounce is on, the offsets act as the step for each swing.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 平移效果。
 * 循环回弹效果会以offsetX和offsetY作为单次的位移增量，并自动在正、反向间切换。
 * 视频/贴纸 {startTimeS, durationS}具有有效的时间段后，则该对应时段内的视频/贴纸的位置在由{offsetX, offsetY}表示的偏移，
 * 其中{0, 0}表示视频/贴纸按默认位置在视频渲染时段内始终保持。比如：
 * 贴纸 {0, 5}，滤镜 {1, 3}，{offsetX, offsetY} = {2, 4}，则在相对于画布中心水平偏移2的位置，以及相对于画布中心垂直偏移4的位置
 * 保持显示在画布上[1,3]时刻。
 */
public class LightTranslationEffect extends LightBaseEffect {
    // 位置的水平偏移量
    public int offsetX = 0;
    // 位置的垂直偏移量
    public int offsetY = 0;
    // 是否保持位置。默认值为true，视频/贴纸在effect.startTimeS时刻移动，然后在位置保持，直到时间为effect.startTimeS + effect.durationS。
    // 为false时，视频/贴纸从默认位置开始（默认时间从startTimeS开始），在effect.startTimeS时刻移动offsetX和offsetY后显示，
    // 对应的时刻为effect.startTimeS + effect.durationS，然后在与前述移动方向相反的方向上回到默认位置。
    public boolean isKeep = true;
    // 循环回弹。保持单次位移位移变量一致
    public boolean enableBounce = false;
    // 单次循环回弹位移增量，offsetX和offsetY一致
    public double bounceRate = 0.05;

    /**
     * Zero offsets keep the default position; isKeep is true, bounce is off and bounceRate is
     * 0.05.
     */
    public LightTranslationEffect() {
        super(LightEffectType.TRANSLATION);
    }

    /**
     * e.g. (1, 3, 2, 4) starts at second 1 for 3 seconds and stores offsets 2 and 4 exactly as
     * given.
     */
    public LightTranslationEffect(double startTimeS, double durationS, int offsetX, int offsetY) {
        super(LightEffectType.TRANSLATION);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    /**
     * Prints the offsets and flags first, then the effect type and timing from the base.
     */
    @Override
    public String toString() {
        return "LightTranslationEffect{" +
                "offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", isKeep=" + isKeep +
                ", enableBounce=" + enableBounce +
                ", bounceRate=" + bounceRate +
                ", effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
