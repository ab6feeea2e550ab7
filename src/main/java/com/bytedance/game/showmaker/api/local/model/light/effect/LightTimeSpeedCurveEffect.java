/*
 * Variable speed effect driven by a list of anchors. Each anchor pairs a normalised time in [0,1]
 * with a speed. The nested anchor type is Serializable, so the whole effect serialises along with
 * its list.
 */
package com.bytedance.game.showmaker.api.local.model.light.effect;

import com.bytedance.game.showmaker.api.local.model.light.LightBaseEffect;
import com.bytedance.game.showmaker.api.local.model.light.LightEffectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 变速效果。
 * 由 {startTimeS, durationS} 确定作用的视频部分
 */
public class LightTimeSpeedCurveEffect extends LightBaseEffect {
    public List<LightTimeSpeedAnchor> speedAnchorList;// 速率点。时间区间为[0,1]，表示归一化的视频长度

    /**
     * Starts with an empty anchor list. No constructor here sets the base start time or duration,
     * so they stay 0 until assigned.
     */
    public LightTimeSpeedCurveEffect() {
        super(LightEffectType.TIME_CURVE_SPEED);
        speedAnchorList = new ArrayList<>();
    }

    /**
     * Stores the caller's list as given, not a copy, so later changes to that list show through. A
     * null list is stored as null.
     */
    public LightTimeSpeedCurveEffect(List<LightTimeSpeedAnchor> speedAnchorList) {
        super(LightEffectType.TIME_CURVE_SPEED);
        this.speedAnchorList = speedAnchorList;
    }

    @Override
    public String toString() {
        // Prints the type and anchors only; start time and duration do not appear.
        return "LightTimeSpeedCurveEffect{" +
                ", effectType=" + effectType +
                ", speedAnchorList=" + speedAnchorList +
                '}';
    }

    /**
     * 变速效果时间速率锚点
     */
    public static class LightTimeSpeedAnchor implements Serializable {
        /**
         * Position along the normalised length, e.g. 0.5 is the midpoint; speed is the rate at
         * that point.
         */
        public double time;
        public double speed;

        public LightTimeSpeedAnchor(double time, double speed) {
            this.time = time;
            this.speed = speed;
        }

        @Override
        public String toString() {
            return "LightTimeSpeedAnchor{" +
                    "time=" + time +
                    ", speed=" + speed +
                    '}';
        }
    }
}
