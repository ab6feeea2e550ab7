/*
 * Mutable holder of a play listener and an integer play mode, which AudioController logs through
 * toString before handing it to the player.
 */
package gsdk.impl.asr.DEFAULT;

public class AudioPlayerConfig {

    private PlayListener listener;
    /**
     * Stays 0 unless setPlayMode is called.
     */
    private int playMode = 0;

    @Override
    public String toString() {
        return "AudioPlayerConfig{" +
                "playMode=" + playMode +
                ", mAudioPlayListener=" + listener +
                '}';
    }

    public void setListener(PlayListener listener) {
        this.listener = listener;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }


    public PlayListener getListener() {
        return listener;
    }

    public int getPlayMode() {
        return playMode;
    }
}
