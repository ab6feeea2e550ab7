// Stand-in for the video editor library's sticker: an overlay at a pixel offset, scaled by the
// display ratio, with its own effects, as the replay preview reads and adjusts them.
package com.bytedance.game.geditor.api.source.visual;

import com.bytedance.game.geditor.api.effect.GBaseEffect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GBaseSticker implements Serializable {
    private int offsetX;
    private int offsetY;
    private double displayRatio = 1.0;
    private final List<GBaseEffect> effectList = new ArrayList<>();

    public GBaseSticker(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public List<GBaseEffect> getEffectList() {
        return effectList;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public double getDisplayRatio() {
        return displayRatio;
    }

    public void setDisplayRatio(double displayRatio) {
        this.displayRatio = displayRatio;
    }

    @Override
    public String toString() {
        return "GBaseSticker{offsetX=" + offsetX + ", offsetY=" + offsetY + ", ratio=" + displayRatio
                + ", effects=" + effectList + '}';
    }
}
