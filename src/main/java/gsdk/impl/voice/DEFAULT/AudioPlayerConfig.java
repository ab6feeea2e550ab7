/*
 * Mutable holder for a play mode and a PlaybackCallback, which the player reads through the
 * getters. The setters return this, so calls can be chained.
 */
package gsdk.impl.voice.DEFAULT;

public class AudioPlayerConfig {

  /**
   * Stays 0 until setPlayMode changes it.
   */
  private int playMode = 0;
  private PlaybackCallback playListener;
  private String filePath; // audio file path

  public AudioPlayerConfig() {
  }

  @Override
  public String toString() {
    return "AudioPlayerConfig{" +
        "filePath='" + filePath + '\'' +
        ", playMode=" + playMode +
        ", mAudioPlayListener=" + playListener +
        '}';
  }

  public AudioPlayerConfig setPlayListener(PlaybackCallback playListener) {
    this.playListener = playListener;
    return this;
  }

  public AudioPlayerConfig setPlayMode(int mode) {
    this.playMode = mode;
    return this;
  }


  public PlaybackCallback getPlayListener() {
    return playListener;
  }

  public int getPlayMode() {
    return playMode;
  }
}
