package gsdk.impl.asr.DEFAULT;

/**
 * Events of one playback of the audio player.
 */
public interface PlayListener {
    void onStart();

    /**
     * code is MediaPlayer's what value, or -1 when starting failed.
     */
    void onError(int code);

    void onStop();

    void onComplete();
}
