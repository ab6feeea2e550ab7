/*
 * Rotation effect: adds a clockwise angle in degrees, a keep flag and bounce settings to the base
 * timing. The fields are public, so the keep and bounce options are set after construction.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 旋转效果。
 * 循环回弹效果会以bounceRate作为按顺时针的旋转角的增量，并自动在顺、逆时针间切换。
 * 同平移效果，且视频/贴纸 {startTimeS, durationS}和由offsetX、offsetY确定位置后，
 * 围绕position顺时针旋转angle度后，对应的时间效果内旋转有效。
 */
public class LightRotationEffect extends LightBaseEffect {
    // 顺时针旋转角度
    public float angle = 0.f;
    // 是否保持旋转角度。默认值为true，视频/贴纸在effect.startTimeS时刻旋转，然后在角度保持，直到时间为effect.startTimeS + effect.durationS。
    // 为false时，视频/贴纸从effect.startTimeS时刻开始旋转angle角度，至effect.startTimeS + effect.durationS时刻旋转0度。
    public boolean isKeep = true;
    // 循环回弹。保持旋转回弹角度相同
    public boolean enableBounce = false;
    // 单次循环回弹旋转角增量
    public double bounceRate = 0.05;

    /**
     * Angle 0 with zero start and duration; isKeep is true, bounce is off and bounceRate is 0.05,
     * all from the initialisers.
     */
    public LightRotationEffect() {
        super(LightEffectType.ROTATION);
    }

    /**
     * Sets only the angle and timing. e.g. (1, 3, 90f) rotates 90 degrees clockwise from second 1
     * for 3 seconds, and the angle is held for that span while isKeep stays true.
     */
    public LightRotationEffect(double startTimeS, double durationS, float angle) {
        super(LightEffectType.ROTATION);
        this.angle = angle;
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    /**
     * The printed label is LightRotateEffect rather than the class name, so searching logs needs
     * that string.
     */
    @Override
    public String toString() {
        return "LightRotateEffect{" +
                "angle=" + angle +
                ", isKeep=" + isKeep +
                ", enableBounce=" + enableBounce +
                ", bounceRate=" + bounceRate +
                ", effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
