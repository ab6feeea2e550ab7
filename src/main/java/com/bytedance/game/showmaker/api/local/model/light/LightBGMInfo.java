/*
 * Describes one background music track for an export: its file, the inclusive range of zero-based
 * video indices it spans, its mix volume and whether it loops. The start and end indices point at
 * positions in LightProcessInfo.videoInfoList.
 */
package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;

/**
 * 背景音乐信息。音量默认值为1.0。
 */
public class LightBGMInfo implements Serializable {
    // BGM文件绝对路径或assets路径
    public String filePath = "";
    // BGM的开始视频序号，注意该值从0开始，如果第n个视频开始添加BGM，startVideoIndex为n-1
    public int startVideoIndex = 0;
    // BGM的结束视频序号，注意该值从0开始，如果第m个视频结束添加BGM，endVideoIndex为m-1
    public int endVideoIndex = 0;
    // BGM混音声音大小
    public float volume = 1.0f;
    // BGM是否需要重复（循环），如果导出视频长度大于BGM长度，则BGM重复播放；否则，裁剪BGM
    public boolean isLoop = true;

    /**
     * With only a path, both indices stay 0, so the track spans just the first video, at full
     * volume and looping.
     */
    public LightBGMInfo(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The indices are zero-based, so spanning the 2nd through 4th videos means passing 1 and 3.
     * Nothing here checks that start <= end or that either index fits the video list.
     */
    public LightBGMInfo(String filePath, int startVideoIndex, int endVideoIndex) {
        this.filePath = filePath;
        this.startVideoIndex = startVideoIndex;
        this.endVideoIndex = endVideoIndex;
    }

    @Override
    public String toString() {
        return "LightBGMInfo{" +
                "filePath='" + filePath + '\'' +
                ", startVideoIndex=" + startVideoIndex +
                ", endVideoIndex=" + endVideoIndex +
                ", volume=" + volume +
                ", isLoop=" + isLoop +
                '}';
    }
}
