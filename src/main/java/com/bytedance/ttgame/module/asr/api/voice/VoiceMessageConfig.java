/*
 * Immutable settings for the voice message module, assembled through the nested Builder. Builder
 * fields start with defaults of a 30-day expiry and PLAY_MODE_DEFAULT, each setter returns the
 * builder for chaining, and build() copies the fields into the final fields here. No value is
 * checked, so a null path, unit or listener passes straight through.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.util.concurrent.TimeUnit;

public class VoiceMessageConfig {
    /**
     * setPlayMode accepts any int, so these two values are conventions rather than an enforced
     * range.
     */
    public static final int PLAY_MODE_DEFAULT = 0;
    public static final int PLAY_MODE_SPEAKERPHONE = 1;

    /**
     * 语音存储路径
     */
    private final String mVoiceStorePath;

    /**
     * 语音过期时间
     */
    private final long mExpireTime;

    /**
     * 语音过期时间的单位
     */
    private final TimeUnit mUnit;

    /**
     * 语音播放模式，
     */
    private final int mPlayMode;

    /**
     * 语音播放监听
     */
    private final IPlayVoiceListener mPlayVoiceListener;

    /**
     * Being private, this constructor can only be reached through Builder.build(). It reads the
     * builder's fields at that moment, so changing the builder afterwards leaves an already built
     * config unchanged.
     */
    private VoiceMessageConfig(Builder builder) {
        mVoiceStorePath = builder.voiceStorePath;
        mExpireTime = builder.expireTime;
        mUnit = builder.unit;
        mPlayMode = builder.playMode;
        mPlayVoiceListener = builder.playListener;
    }

    public String getVoiceStorePath() {
        return this.mVoiceStorePath;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public TimeUnit getUnit() {
        return mUnit;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public IPlayVoiceListener getPlayVoiceListener() {
        return mPlayVoiceListener;
    }

    @Override
    public String toString() {
        return "VoiceMessageConfig{" +
                "mVoiceStorePath='" + mVoiceStorePath + '\'' +
                ", mExpireTime=" + mExpireTime +
                ", mUnit=" + mUnit +
                ", mPlayMode=" + mPlayMode +
                ", mPlayVoiceListener=" + mPlayVoiceListener +
                '}';
    }

    public static class Builder {
        String voiceStorePath;
        /**
         * Together with DAYS below, the expiry defaults to 30 days unless setExpireTime is called.
         */
        long expireTime = 30;
        TimeUnit unit = TimeUnit.DAYS;
        int playMode = PLAY_MODE_DEFAULT;
        IPlayVoiceListener playListener;

        public Builder() {
        }

        /**
         * Seeds a builder with every field of an existing config, so one setting can be changed
         * and a new config built while the original stays as it was.
         */
        public Builder(VoiceMessageConfig config) {
            this.voiceStorePath = config.getVoiceStorePath();
            this.expireTime = config.getExpireTime();
            this.unit = config.getUnit();
            this.playMode = config.getPlayMode();
            this.playListener = config.getPlayVoiceListener();
        }

        public Builder setVoiceStorePath(String voicePath) {
            this.voiceStorePath = voicePath;
            return this;
        }

        /**
         * The amount and unit are replaced together. For example, setExpireTime(12,
         * TimeUnit.HOURS) replaces both the 30 and the DAYS.
         */
        public Builder setExpireTime(long expireTime, TimeUnit unit) {
            this.expireTime = expireTime;
            this.unit = unit;
            return this;
        }

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setPlayVoiceListener(IPlayVoiceListener listener) {
            this.playListener = listener;
            return this;
        }

        public VoiceMessageConfig build() {
            return new VoiceMessageConfig(this);
        }
    }
}
