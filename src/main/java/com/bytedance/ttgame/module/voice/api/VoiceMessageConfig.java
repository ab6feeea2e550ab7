/*
 * Immutable settings for the voice-message service, created only through the nested Builder: the
 * local store path, a cache expiry given as an amount plus a TimeUnit, a play mode, and the play,
 * record and fetch listeners. The private constructor copies the Builder's values into final
 * fields. Builder(VoiceMessageConfig) seeds a new Builder from an existing config, so one setting
 * can be changed and a new config built without touching the original.
 */
package com.bytedance.ttgame.module.voice.api;

import java.util.concurrent.TimeUnit;

public class VoiceMessageConfig {
    /**
     * Values for setPlayMode; a new Builder starts at PLAY_MODE_DEFAULT.
     */
    public static final int PLAY_MODE_DEFAULT = 0;
    public static final int PLAY_MODE_SPEAKERPHONE = 1;

    private final String mVoiceStorePath;
    private final long mExpireTime;
    private final TimeUnit mUnit;
    private final int mPlayMode;
    private final IPlayVoiceListener mPlayVoiceListener;
    private final IRecordVoiceListener mRecordVoiceListener;
    private final IFetchVoiceListener mFetchVoiceListener;

    @Override
    public String toString() {
        return "VoiceMessageConfig{" +
                "mVoiceStorePath='" + mVoiceStorePath + '\'' +
                ", mExpireTime=" + mExpireTime +
                ", mUnit=" + mUnit +
                ", mPlayMode=" + mPlayMode +
                ", mPlayVoiceListener=" + mPlayVoiceListener +
                ", mRecordVoiceListener=" + mRecordVoiceListener +
                ", mFetchVoiceListener=" + mFetchVoiceListener +
                '}';
    }

    /**
     * Reads the Builder's package-private fields directly, so the values are fixed at build()
     * time. Later changes to the same Builder do not reach this instance.
     */
    private VoiceMessageConfig(Builder builder) {
        mVoiceStorePath = builder.voiceStorePath;
        mExpireTime = builder.expireTime;
        mUnit = builder.unit;
        mPlayMode = builder.playMode;
        mPlayVoiceListener = builder.playListener;
        mRecordVoiceListener = builder.recordListener;
        mFetchVoiceListener = builder.fetchListener;
    }

    /**
     * 语音的存储路径
     */
    public String getVoiceStorePath() {
        return mVoiceStorePath;
    }

    /**
     * 缓存到本地的语音文件的过期时间
     * @see #getUnit() 时间单位
     */
    public long getExpireTime() {
        return mExpireTime;
    }

    /**
     * 过期时间的时间单位
     */
    public TimeUnit getUnit() {
        return mUnit;
    }

    /**
     * 语音播放模式
     */
    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * 播放语音的回调
     */
    public IPlayVoiceListener getPlayVoiceListener() {
        return mPlayVoiceListener;
    }

    /**
     * 录音上传结束的回调
     */
    public IRecordVoiceListener getRecordVoiceListener() {
        return mRecordVoiceListener;
    }

    /**
     * 拉取语音结束的回调
     */
    public IFetchVoiceListener getFetchVoiceListener() {
        return mFetchVoiceListener;
    }

    public static class Builder {
        String voiceStorePath;
        String token;
        /**
         * The default expiry is 30 with unit DAYS, so 30 days. The two fields only make sense
         * together; see setExpireTime.
         */
        long expireTime = 30;
        TimeUnit unit = TimeUnit.DAYS;
        int playMode = PLAY_MODE_DEFAULT;
        IPlayVoiceListener playListener;
        IRecordVoiceListener recordListener;
        IFetchVoiceListener fetchListener;

        public Builder() {
        }

        /**
         * Takes each value the given config exposes, so calling build() right away gives an equal
         * copy.
         */
        public Builder(VoiceMessageConfig config) {
            voiceStorePath = config.getVoiceStorePath();
            expireTime = config.getExpireTime();
            unit = config.getUnit();
            playMode = config.getPlayMode();
            recordListener = config.getRecordVoiceListener();
            playListener = config.getPlayVoiceListener();
            fetchListener = config.getFetchVoiceListener();
        }

        public Builder setToken(String token) {
            this.token  = token;
            return this;
        }

        public Builder setVoiceStorePath(String voiceStorePath) {
            this.voiceStorePath = voiceStorePath;
            return this;
        }

        /**
         * Sets the amount and the unit in one call so they stay consistent. For example, (12,
         * HOURS) replaces the 30-day default with 12 hours. A null unit is stored as is.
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

        /**
         * The listener setters overwrite the previous value; passing null clears a listener that
         * was set earlier.
         */
        public Builder setPlayVoiceListener(IPlayVoiceListener listener) {
            this.playListener = listener;
            return this;
        }

        public Builder setRecordVoiceListener(IRecordVoiceListener listener) {
            this.recordListener = listener;
            return this;
        }

        public Builder setFetchVoiceListener(IFetchVoiceListener listener) {
            this.fetchListener = listener;
            return this;
        }

        /**
         * Each call makes a new, independent config from the Builder's current values, so one
         * Builder can produce several variants.
         */
        public VoiceMessageConfig build() {
            return new VoiceMessageConfig(this);
        }
    }
}
