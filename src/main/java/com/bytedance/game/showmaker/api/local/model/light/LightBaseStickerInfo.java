/*
 * Holds the timing, canvas placement, rotation and effect list shared by image stickers and text
 * stickers, which extend this class.
 */
package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸基类
 */
public class LightBaseStickerInfo implements Serializable {
    // 贴纸开始显示的时间
    public double startTimeS;
    // 贴纸显示时间长度
    public double durationS;
    // 贴纸显示区域中心距离画布中间点的水平偏移量
    public int offsetX;
    // 贴纸显示区域中心距离画布中间点的垂直偏移量
    public int offsetY;
    // 旋转角度，顺时针旋转
    public float angle;
    // 效果列表
    public List<LightBaseEffect> effectList;

    /**
     * Starts at time 0 with zero duration, centred on the canvas with no rotation, and with a
     * fresh empty list for each instance so callers can add effects.
     */
    public LightBaseStickerInfo() {
        this.startTimeS = 0;
        this.durationS = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.angle = 0.f;
        this.effectList = new ArrayList<>();
    }
}
