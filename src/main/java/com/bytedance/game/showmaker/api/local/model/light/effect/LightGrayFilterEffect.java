package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

/**
 * 灰度(老照片)滤镜。
 * 视频/贴纸 {startTimeS, durationS}具有有效的时间段滤镜才能生效。比如：
 * 视频 {0, 5}，滤镜 {1, 3}，则只有 [1,3] 为有效时间段；
 * 视频 {0, 5}，滤镜 {6, 1}，无有效时间段，滤镜不生效；
 * 视频 {0, 5}，滤镜 {0, 5}，则 [0,5] 均为有效时间段；
 * 视频 {0, 5}，滤镜 {-2, 3}，则 [0,1] 为有效时间段；
 * 视频 {0, 5}，滤镜 {4, 2}，则 [4,5] 为有效时间段；
 */
public class LightGrayFilterEffect extends LightBaseEffect {

    /**
     * The time range stays {0, 0} until it is set.
     */
    public LightGrayFilterEffect() {
        super(LightEffectType.GRAY_FILTER);
    }

    /**
     * The range is given as a start and a length, not as start and end times: {1, 3} covers the
     * span from 1 to 4 seconds.
     */
    public LightGrayFilterEffect(double startTimeS, double durationS) {
        super(LightEffectType.GRAY_FILTER);
        this.startTimeS = startTimeS;
        this.durationS = durationS;
    }

    @Override
    public String toString() {
        return "LightGrayFilterEffect{" +
                "effectType=" + effectType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                '}';
    }
}
