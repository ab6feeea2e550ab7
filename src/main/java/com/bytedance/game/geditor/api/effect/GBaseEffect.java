package com.bytedance.game.geditor.api.effect;

/**
 * 道具基类: type, start time and duration on the timeline, in seconds.
 */
public abstract class GBaseEffect implements IBaseEffect {
    private final EffectType effectType;
    private double startTime;
    private double duration;
    private boolean isKeep;

    /**
     * Times are in seconds. No range is checked here.
     */
    protected GBaseEffect(EffectType effectType, double startTime, double duration) {
        this.effectType = effectType;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public EffectType getEffectType() {
        return effectType;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public void setDuration(double duration) {
        this.duration = duration;
    }

    @Override
    public boolean isKeep() {
        return isKeep;
    }

    @Override
    public void setKeep(boolean keep) {
        isKeep = keep;
    }
}
