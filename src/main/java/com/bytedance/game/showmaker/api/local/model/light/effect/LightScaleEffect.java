/*
 * Scale effect: adds separate horizontal and vertical factors, a keep flag and bounce settings to
 * the base timing. A factor below 1 shrinks and 1 or more enlarges, so the default factors of 1
 * leave the size unchanged.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 缩放效果。
 * 循环回弹效果会以bounceRate作为x/y方向的缩放增量，并自动在放大、缩小间切换。
 * 同平移效果，且视频/贴纸 {startTimeS, durationS}和由offsetX、offsetY确定位置后，
 * 围绕position，水平方向缩放scaleX，垂直方向缩放scaleY后，对应的时间效果内缩放有效。
 */
public class LightScaleEffect extends LightBaseEffect {
    // 图像水平方向上缩放因子。0<scaleX<1，缩小；scaleX>=1，放大。
    public float scaleX = 1.f;
    // 图像垂直方向上缩放因子。0<scaleY<1，缩小；scaleY>=1，放大。
    public float scaleY = 1.f;
    // 是否保持缩放。默认值为true，视频/贴纸在effect.startTimeS时刻缩放，然后在缩放尺寸保持，直到时间为effect.startTimeS + effect.durationS。
    // 为false时，视频/贴纸从effect.startTimeS时刻尺寸为scaleX，scaleY（并同方向逐渐缩放，直到尺寸恢复到原始大小（或默认尺寸），对应的时刻为effect.startTimeS + effect.durationS/2，
    // 然后在与前述放大方向相反的方向上逐渐恢复到原始大小。
    public boolean isKeep = true;
    // 循环回弹。保持缩放比例相同
    public boolean enableBounce = false;
    // 单次循环回弹中，针对x/y方向上缩放增量，水平、垂直方向一致
    public double bounceRate = 0.05;

    /**
     * No scaling and zero timing; isKeep is true, bounce is off and bounceRate is 0.05.
     */
    public LightScaleEffect() {
        super(LightEffectType.SCALE);
    }

    /**
     * Sets the factors and timing. e.g. (0, 4, 2f, 0.5f) doubles the width and halves the height
     * from second 0 for 4 seconds. The two factors are independent, so unequal values change the
     * aspect ratio.
     */
    public LightScaleEffect(double startTimeS, double durationS, float scaleX, float scaleY) {
        super(LightEffectType.SCALE);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    /**
     * Prints the scale-specific fields first, then the effect type and timing from the base.
     */
    @Override
    public String toString() {
        return "LightScaleEffect{" +
                "scaleX=" + scaleX +
                ", scaleY=" + scaleY +
                ", isKeep=" + isKeep +
                ", enableBounce=" + enableBounce +
                ", bounceRate=" + bounceRate +
                ", effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
