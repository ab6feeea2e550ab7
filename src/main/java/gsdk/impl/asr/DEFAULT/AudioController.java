/*
 * Wraps one AudioPlayer, created in the constructor for the given context. It forwards config,
 * play, stop and release calls to that player and writes a debug log for each. Every method checks
 * the player for null before using it.
 */
package gsdk.impl.asr.DEFAULT;

import android.content.Context;

import java.io.File;

public class AudioController {
    private final Context context;
    private AudioPlayer player;

    public AudioController(Context context) {
        this.context = context;
        player = new AudioPlayerImpl(context);
    }

    public void setPlayerConfig(AudioPlayerConfig config) {
        AsrLogger.INSTANCE.getGLogService().d("gsdk_asr_service","AudioController -> setAudioPlayerConfig");
        if (player != null) {
            // config.toString() runs before setConfig, so a null config throws here.
            CloudVoiceLogger.logVoiceMonitor("[AudioController] Play config ---> " + config.toString());
            player.setConfig(config);
        }
    }

    public void startPlayAudio(File file) {
        AsrLogger.INSTANCE.getGLogService().d("gsdk_asr_service","AudioController -> startPlayAudio, file is " + file);
        // When no player exists, this branch only creates one and does not play the file.
        if (player == null){
            player = new AudioPlayerImpl(context);
        }else {
            player.play(file);
        }
    }

    public void stopPlayAudio() {
        AsrLogger.INSTANCE.getGLogService().d("gsdk_asr_service","AudioController -> stopPlayAudio");
        if (player != null) {
            player.stop();
        }
    }

    public void onDestroy() {
        AsrLogger.INSTANCE.getGLogService().d("gsdk_asr_service","AudioController -> onDestroy");
        if (player != null) {
            // Releases the player but keeps the reference, so the field stays non-null afterwards.
            player.release();
        }
    }
}
