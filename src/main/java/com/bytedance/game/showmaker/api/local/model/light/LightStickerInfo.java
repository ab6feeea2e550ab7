/*
 * Image sticker: adds the image file, display box size, opacity and fit mode to the base timing
 * and placement.
 */
package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 贴纸信息
 */
public class LightStickerInfo extends LightBaseStickerInfo {
    // 贴纸文件绝对路径或assets路径
    public String imagePath;
    // 贴纸显示区域宽度，0或负数表示贴纸文件的原始宽度
    public int imageWidth;
    // 贴纸显示区域高度，0或负数表示贴纸文件的原始高度
    public int imageHeight;
    // 透明度，范围[0,1.0]，0表示贴纸文件图层全透明，1表示贴纸文件图层保持原透明度
    public float alpha = 1.f;
    // 贴纸填充模式。贴纸显示区域和贴纸文件宽高比不同时，按该模式填充
    public LightVideoScaleType scaleType;

    /**
     * A width and height of 0 mean the image's own size, and TYPE_FIT_XY is set as the fill mode.
     * alpha keeps its initial 1, meaning the image's own transparency is kept.
     */
    public LightStickerInfo(String imagePath) {
        this.imagePath = imagePath;
        this.imageWidth = 0;
        this.imageHeight = 0;
        this.scaleType = LightVideoScaleType.TYPE_FIT_XY;
    }

    /**
     * Prints the base timing, placement and effect fields after the sticker's own fields, but does
     * not include alpha.
     */
    @Override
    public String toString() {
        return "LightStickerInfo{" +
                "imagePath='" + imagePath + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", scaleType=" + scaleType +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", angle=" + angle +
                ", effectList=" + effectList +
                '}';
    }
}
