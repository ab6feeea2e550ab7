/*
 * Plain holder for the media properties that FFmpegCmd.parseMediaInfo fills in. Fields that are
 * never set keep 0 or an empty time base.
 */
package com.bytedance.game.gffmpeg;

/**
 * 视频信息
 */
public class GVideoInfo {

    /**
     * 视频宽度
     */
    public int width = 0;

    /**
     * 视频高度
     */
    public int height = 0;

    /**
     * 视频时长(微秒)
     */
    public long durationUs = 0;

    /**
     * 视频旋转角度
     */
    public int rotate = 0;

    /**
     * time_base
     */
    public String timeBase = "";

    /**
     * Prints all five fields for logging.
     */
    @Override
    public String toString() {
        return "GVideoInfo{" +
                "width=" + width +
                ", height=" + height +
                ", durationUs=" + durationUs +
                ", rotate=" + rotate +
                ", timeBase=" + timeBase +
                '}';
    }
}
