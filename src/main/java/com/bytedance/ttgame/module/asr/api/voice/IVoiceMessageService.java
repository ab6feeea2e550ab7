package com.bytedance.ttgame.module.asr.api.voice;

import android.app.Activity;

import java.util.List;

/**
 * Voice message service: it records voice, uploads it, and plays voice back by id. TAG is the
 * prefix used by its log lines.
 */
public interface IVoiceMessageService {
    String TAG = "{VoiceMessage}";

    /**
     * 初始化语音消息模块
     *
     * @param config 配置
     */
    void initWithConfig(Activity activity, VoiceMessageConfig config);

    /**
     * 播放语音列表
     *
     * @param voices 语音id列表
     */
    void play(List<String> voices);

    /**
     * 播放语音
     *
     * @param voiceId 语音id
     */
    void play(String voiceId);

    /**
     * 停止播放语音
     */
    void stop();

    /**
     * 释放SDK
     */
    void release();

    /**
     * 上传本地的语音文件
     *
     * @param path     音频文件路径
     * @param listener 结果回调
     */
    void uploadAudioFile(String path, IUploadVoiceListener listener);
}
