package com.bytedance.game.geditor.api.effect;

/**
 * 平移道具: moves the content by offsetX, offsetY pixels from displayRelativeTimeS for durationS.
 */
public class GTranslationEffect extends GBaseEffect {
    /**
     * The offsets are fixed at construction, while the times can still change through the base
     * setters.
     */
    private final int offsetX;
    private final int offsetY;

    public GTranslationEffect(double displayRelativeTimeS, double durationS, int offsetX, int offsetY) {
        super(EffectType.TRANSLATION, displayRelativeTimeS, durationS);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Same value as getStartTime, so setStartTime changes it too.
     */
    public double getDisplayRelativeTimeS() {
        return getStartTime();
    }

    /**
     * Same value as getDuration, so setDuration changes it too.
     */
    public double getDurationS() {
        return getDuration();
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public String toString() {
        return "GTranslationEffect{start=" + getStartTime() + ", duration=" + getDuration()
                + ", offsetX=" + offsetX + ", offsetY=" + offsetY + '}';
    }
}
