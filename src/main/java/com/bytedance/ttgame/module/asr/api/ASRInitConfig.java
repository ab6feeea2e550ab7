/*
 * Holds what ASR initialization needs: the host Activity, a play mode, a recognition language and
 * two listeners. Values are stored as given and read back through getters, and no member changes
 * them after construction. Nothing is range-checked, so callers must pass the documented constants
 * themselves.
 */
package com.bytedance.ttgame.module.asr.api;

import android.app.Activity;

import com.bytedance.ttgame.module.asr.api.voice.IPlayVoiceListener;

/**
 * 模块初始化的配置信息
 */
public class ASRInitConfig {
    private final Activity mActivity;
    private final int playMode;
    /**
     * The initializer supplies LANGUAGE_ZH when the four-argument constructor is used, because
     * only the five-argument constructor assigns language.
     */
    private int language = LANGUAGE_ZH;
    private final ISpeechRecognitionListener mInitListener;
    private final IPlayVoiceListener mPlayVoiceListener;

    /**
     * 普通模式
     */
    public final static int PLAY_MODE_DEFAULT = 0;
    /**
     * 扬声器模式
     **/
    public final static int PLAY_MODE_SPEAKERPHONE = 1;

    /**
     * 中文
     */
    public final static int LANGUAGE_ZH = 0;
    /**
     * 英文
     */
    public final static int LANGUAGE_EN = 1;

    /**
     * Language is taken as passed; e.g. LANGUAGE_EN (1) selects English, and any other int is kept
     * unchanged.
     */
    public ASRInitConfig(Activity activity,
                         /* PLAY_MODE_DEFAULT/PLAY_MODE_SPEAKERPHONE*/
                         int playMode,
                         /*LANGUAGE_ZH/LANGUAGE_EN*/
                         int language,
                         ISpeechRecognitionListener initListener,
                         IPlayVoiceListener playVoiceListener) {
        mActivity = activity;
        this.playMode = playMode;
        this.language = language;
        this.mInitListener = initListener;
        this.mPlayVoiceListener = playVoiceListener;
    }

    /**
     * Same as the full constructor, except that language keeps its default of LANGUAGE_ZH (0).
     */
    public ASRInitConfig(Activity activity,
                         /* PLAY_MODE_DEFAULT/PLAY_MODE_SPEAKERPHONE*/
                         int playMode,
                         ISpeechRecognitionListener initListener,
                         IPlayVoiceListener playVoiceListener) {
        mActivity = activity;
        this.playMode = playMode;
        this.mInitListener = initListener;
        this.mPlayVoiceListener = playVoiceListener;
    }

    /**
     * Returned as stored, so it is null if the caller passed null.
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * @return PLAY_MODE_DEFAULT/PLAY_MODE_SPEAKERPHONE
     */
    public int getPlayMode() {
        return playMode;
    }

    /**
     * @return LANGUAGE_ZH/LANGUAGE_EN
     */
    public int getLanguage() {
        return language;
    }

    public ISpeechRecognitionListener getInitListener() {
        return mInitListener;
    }

    public IPlayVoiceListener getPlayVoiceListener() {
        return mPlayVoiceListener;
    }
}
