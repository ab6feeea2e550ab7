/*
 * Public API of the voice-message module: record audio, upload it, and play or look up clips by
 * vid. initWithConfig hands over the Activity and a VoiceMessageConfig holding the store path,
 * cache expiry, play mode and listeners. A recording is either uploaded as it ends
 * (endRecordAndUpload) or kept (endRecordWithoutUpload) and sent later with uploadAudioFile, whose
 * result goes to an IUploadVoiceListener.
 */
package com.bytedance.ttgame.module.voice.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

public interface IVoiceMessageService extends IModuleApi {
    String TAG = "{VoiceMessage}";

    void initWithConfig(Activity activity, VoiceMessageConfig config);

    /**
     * 开始录音
     */
    void beginRecord();

    void beginRecord(String voiceStorePath, String vid);

    /**
     * 中断录音
     */
    void cancelRecord();
    
    /**
     * 结束录音并上传
     */
    void endRecordAndUpload();

    /**
     * 结束录音，不立刻上传。如果要上传语音，需要调用{@link #uploadAudioFile(String, IUploadVoiceListener)}
     */
    void endRecordWithoutUpload();

    /**
     * 播放语音，如果语音没下载，会自动去下载
     */
    void play(String vid);

    /**
     * 使用事件流播放语音，依次播放每一个语音，上一个语音结束后才会播放下一个语音，异步播放
     */
    void play(List<String> vid);

    /**
     * 获取语音的存储路径
     */
    void fetchVoiceLocalPathByVid(String vid);

    /**
     * 取消播放
     */
    void stop();

    /**
     * 释放sdk
     */
    void release();
    
    /**
     * 上传语音
     */
    void uploadAudioFile(String voiceStorePath, IUploadVoiceListener callback);
}
