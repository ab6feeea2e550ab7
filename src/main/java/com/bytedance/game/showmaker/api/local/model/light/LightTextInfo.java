/*
 * Text sticker: adds the string, text size, colour, wrap width, font file and alignment to the
 * base timing and placement.
 */
package com.bytedance.game.showmaker.api.local.model.light;

/**
 * 文字贴纸信息
 */
public class LightTextInfo extends LightBaseStickerInfo {
    // 文字内容
    public String text = "";
    // 文字大小
    public float textSize = 9.f;
    // 文字颜色
    public String textColor = "#FF000000";
    // 文字区域宽度，0或负数表示自动填充宽度
    public int textWidth = 0;
    // 字体文件绝对路径或assets路径
    public String fontPath = "";
    // 文字对齐方式
    public LightTextAlignmentMode textAlignmentModel = LightTextAlignmentMode.MODE_LEFT;

    /**
     * Re-sets colour, width and alignment to the same values their field initialisers already
     * gave. So only the text differs from the defaults: size stays 9, fontPath stays empty, and a
     * width of 0 means the width fills automatically.
     */
    public LightTextInfo(String text) {
        this.text = text;
        this.textColor = "#FF000000";
        this.textWidth = 0;
        this.textAlignmentModel = LightTextAlignmentMode.MODE_LEFT;
    }

    /**
     * Prints the text fields first, then the inherited timing, placement and effect list.
     */
    @Override
    public String toString() {
        return "LightTextInfo{" +
                "text='" + text + '\'' +
                ", textSize=" + textSize +
                ", textColor='" + textColor + '\'' +
                ", textWidth=" + textWidth +
                ", fontPath='" + fontPath + '\'' +
                ", textAlignmentModel=" + textAlignmentModel +
                ", startTimeS=" + startTimeS +
                ", durationS=" + durationS +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", angle=" + angle +
                ", effectList=" + effectList +
                '}';
    }
}
