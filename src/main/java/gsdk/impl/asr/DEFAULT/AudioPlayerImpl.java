package gsdk.impl.asr.DEFAULT;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;

/**
 * AudioPlayer on MediaPlayer: play mode 1 (speakerphone) plays on the music stream, any other
 * mode on the voice call stream. Playing a new file stops the one playing.
 */
public class AudioPlayerImpl implements AudioPlayer, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private AudioPlayerConfig config;

    public AudioPlayerImpl(Context context) {
        // The application context keeps the player from holding on to an activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setConfig(AudioPlayerConfig config) {
        this.config = config;
    }

    @Override
    public void play(File file) {
        // The old file's listener hears onStop before the new start. stop() acts only while
        // playing.
        stop();
        PlayListener listener = listener();
        try {
            // One MediaPlayer is created and reused. reset() returns it to idle, so setDataSource
            // is allowed after a finished or failed playback.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            }
            mediaPlayer.reset();
            // Without a config, play mode counts as 0: earpiece and voice call stream.
            boolean speaker = config != null && config.getPlayMode() == 1;
            if (audioManager != null) {
                // The speakerphone setting applies to the whole device's audio and stays after
                // playback.
                audioManager.setSpeakerphoneOn(speaker);
            }
            mediaPlayer.setAudioStreamType(speaker ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare() blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            CloudVoiceLogger.logVoiceMonitorError("[AudioPlayerImpl] play error = " + e);
            if (listener != null) {
                listener.onError(-1);
            }
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            PlayListener listener = listener();
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the config stops later callbacks from reaching the old listener.
        config = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        PlayListener listener = listener();
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PlayListener listener = listener();
        if (listener != null) {
            listener.onError(what);
        }
        // Returning true marks the error as handled, so onCompletion is not called after it.
        return true;
    }

    private PlayListener listener() {
        return config == null ? null : config.getListener();
    }
}
