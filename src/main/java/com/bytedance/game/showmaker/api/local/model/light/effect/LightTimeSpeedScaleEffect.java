/*
 * Constant speed effect that scales time over [startTimeS, startTimeS + durationS] by speedScale.
 * Per the field comment, a value above 1 slows playback, below 1 speeds it up, and a negative
 * value plays in reverse.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 变速效果。
 * 由 {startTimeS, durationS} 确定作用的视频部分
 */
public class LightTimeSpeedScaleEffect extends LightBaseEffect {
    /**
     * 时间缩放系数。
     * 该值大于1为减速，小于1为倍速，为负数时视频逆向播放（负顺序）。
     * 比如：默认播放为x，当speedScale大于1时播放为时间轴按时间增序xa(a > 1)播放视频,
     * 比如speedScale为2，则时间区间为[startTimeS, startTimeS + durationS]的某一帧时间轴为x=startTimeS的画面。
     * 注意：
     * 1.所以如果speedScale大于1，实际显示的会是[startTimeS, startTimeS + durationS]时间轴上部分的画面，但是durationS保持导出的视频时长为倍数改变的durationS‘。
     * 2.当speedScale小于0时，视频逆向播放。
     */
    public double speedScale;

    /**
     * speedScale starts at 0 here, along with zero timing, so all three need assigning before use.
     */
    public LightTimeSpeedScaleEffect() {
        super(LightEffectType.TIME_SPEED);
        speedScale = 0;
    }

    /**
     * The float speed is widened to double, e.g. (1, 2, 2f) gives speedScale 2.0. Per the field
     * comment, that slows the window from second 1 to second 3.
     */
    public LightTimeSpeedScaleEffect(double startTimeS, double durationS, float speed) {
        super(LightEffectType.TIME_SPEED);
        this.speedScale = speed;
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    @Override
    public String toString() {
        return "LightTimeSpeedScaleEffect{" +
                "speedScale=" + speedScale +
                ", effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
