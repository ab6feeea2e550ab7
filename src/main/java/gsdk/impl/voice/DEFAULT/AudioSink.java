package gsdk.impl.voice.DEFAULT;

import java.io.File;

/**
 * Callback set for one recording session, from start() through onFileReady, then stop() or
 * cancel().
 */
public interface AudioSink {
    /**
     * 语音开始输入检测。
     */
    void start();

    /**
     * 语音音量输入回调。
     */
    void onScore(double score);

    /**
     * 语音识别状态改变回调。
     *
     * @param state 状态码
     */
    void onStatus(int state);

    /**
     * 语音时间戳回调。
     *
     * @param timestamp 录音时间
     */
    void onTimestamp(long timestamp);

    /**
     * 录音完成后文件创建时回调。
     *
     * @param file     文件
     * @param duration 音频时长
     */
    void onFileReady(File file, long duration);

    /**
     * Normal end of recording, unlike cancel(), after which the audio file must not be used.
     */
    void stop();

    /**
     * 录音取消，本次音频文件无效。
     */
    void cancel();
}
