package com.bytedance.ttgame.module.asr.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.asr.api.voice.IVoiceMessageService;

import java.util.List;

/**
 * 语音识别
 */
public interface ISpeechRecognitionService extends IModuleApi {

    /**
     * 语音服务提供
     */
    IVoiceMessageService getVoiceMessageService();

    /**
     * 初始化ASR模块
     * @param asrInitConfig 配置信息
     */
    void init(ASRInitConfig asrInitConfig);

    /**
     * 释放ASR模块
     */
    void unInit();

    /**
     * @param urls 待播放的url地址
     */
    void playVoice(List<String> urls);

    /**
     * 停止播放音频
     */
    void stopVoice();

    /**
     * 开始录音
     */
    void startRecord();

    /**
     * 取消录音
     */
    void cancelRecord();

    /**
     * 停止录音
     */
    void stopRecord();
}
