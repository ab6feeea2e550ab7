package gsdk.impl.voice.DEFAULT;

/**
 * 回调事件
 */
public interface PlaybackCallback {

    /**
     * 开始播放
     */
    void onStart();

    /**
     * 播放错误
     *
     * @param err_code 错误码
     */
    void onError2(int err_code);

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 音频播放完毕
     */
    void onComplete();
}
