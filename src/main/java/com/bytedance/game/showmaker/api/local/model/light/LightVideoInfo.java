/*
 * Describes one input clip: its source path, trim window in seconds, volume, fit mode and the
 * effects applied to it. The defaults are no trim offset, zero trim length, full volume,
 * TYPE_CENTER_CROP and an empty effect list.
 */
package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频信息
 */
public class LightVideoInfo implements Serializable {
    // 视频文件绝对路径或assets路径
    public String filePath = "";
    // 裁剪开始时间
    public double trimStartTimeS = 0.f;
    // 裁剪时长
    public double trimDurationS = 0.f;
    // 音量大小，默认值为1.0
    public float volume = 1.f;
    // 缩放模式，即当视频和画布比例不同时，视频填充模式
    public LightVideoScaleType scaleType = LightVideoScaleType.TYPE_CENTER_CROP;
    // 效果列表
    public List<LightBaseEffect> effectList = new ArrayList<>();

    /**
     * Only the path is set. effectList is a new list for each instance, so effects added to one
     * clip never appear on another.
     */
    public LightVideoInfo(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "LightVideoInfo{" +
                "filePath='" + filePath + '\'' +
                ", trimStartTimeS=" + trimStartTimeS +
                ", trimDurationS=" + trimDurationS +
                ", volume=" + volume +
                ", scaleType=" + scaleType +
                ", effectList=" + effectList +
                '}';
    }
}
