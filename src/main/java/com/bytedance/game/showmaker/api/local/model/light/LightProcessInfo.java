package com.bytedance.game.showmaker.api.local.model.light;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top-level description of an export job: the output settings plus ordered lists of input videos,
 * background tracks and stickers. The indices in LightBGMInfo refer to positions in videoInfoList.
 * stickerInfoList holds image or text stickers under their shared base type.
 */
public class LightProcessInfo implements Serializable {
    public LightOutputInfo outputInfo;  // 导出视频信息
    public ArrayList<LightVideoInfo> videoInfoList;  // 视频信息列表
    public ArrayList<LightBGMInfo> bgmInfoList;  // 背景音乐信息列表
    public ArrayList<LightBaseStickerInfo> stickerInfoList;  // 贴纸信息列表

    /**
     * Output starts at 0×0, 30 fps, size index 0. All three lists start empty rather than null, so
     * callers can add to them directly.
     */
    public LightProcessInfo() {
        outputInfo = new LightOutputInfo(0, 0, 30);
        videoInfoList = new ArrayList<>();
        bgmInfoList = new ArrayList<>();
        stickerInfoList = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "LightProcessInfo{" +
                "outputInfo=" + outputInfo +
                ", videoInfoList=" + videoInfoList +
                ", bgmInfoList=" + bgmInfoList +
                ", stickerInfoList=" + stickerInfoList +
                '}';
    }
}
