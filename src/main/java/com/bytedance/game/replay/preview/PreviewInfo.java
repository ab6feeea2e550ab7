/*
 * Serializable description of one preview: video, audio, sticker and effect lists, the output
 * encode setting, debug flags, and optional class names for a library loader and a subprocess init
 * hook. PreviewService receives it as an Intent extra, rescales it in place and feeds each list
 * into the media preview, while ReplayPreviewBridge stores it under a generated key.
 */
package com.bytedance.game.replay.preview;

import com.bytedance.game.geditor.api.GVideoEncodeSetting;
import com.bytedance.game.geditor.api.effect.GBaseEffect;
import com.bytedance.game.geditor.api.source.GAudioClip;
import com.bytedance.game.geditor.api.source.visual.GBaseSticker;
import com.bytedance.game.geditor.api.source.visual.GVideoClip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewInfo implements Serializable {
    public List<GVideoClip> videoList = new ArrayList<>();
    public List<GAudioClip> audioList = new ArrayList<>();
    public List<GBaseSticker> stickerList = new ArrayList<>();
    public List<GBaseEffect> videoEffectList = new ArrayList<>();
    /**
     * All dimensions start at zero; PreviewService scales width and height from here, so a real
     * size has to be set before use.
     */
    public GVideoEncodeSetting setting = new GVideoEncodeSetting(0,0,0,0,0);
    public boolean isFrameDebug = false;
    public boolean isDebug = false;
    /**
     * When empty, the service process installs no custom library loader.
     */
    public String soLoaderClassPath;
    public String subProcessInitCallbackClassPath;

    @Override
    public String toString() {
        return "PreviewInfo{" +
            "videoList=" + videoList +
            ", audioList=" + audioList +
            ", stickerList=" + stickerList +
            ", videoEffectList=" + videoEffectList +
            ", setting=" + setting +
            ", isFrameDebug=" + isFrameDebug +
            ", isDebug=" + isDebug +
            ", soLoaderClassPath=" + soLoaderClassPath +
            ", subProcessInitCallbackClassPath=" + subProcessInitCallbackClassPath +
            '}';
    }
}
