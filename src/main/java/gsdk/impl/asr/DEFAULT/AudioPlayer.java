package gsdk.impl.asr.DEFAULT;

import java.io.File;

/**
 * Plays one audio file at a time and reports to the listener of its config.
 */
public interface AudioPlayer {
    /**
     * The config holds the play mode and the listener, and it is read at each event.
     */
    void setConfig(AudioPlayerConfig config);

    void play(File file);

    void stop();

    /**
     * In AudioPlayerImpl this also drops the config, so set it again before the next play.
     */
    void release();
}
