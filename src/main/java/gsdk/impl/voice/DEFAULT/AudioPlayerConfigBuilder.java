/*
 * Abstract builder contract: set a PlaybackCallback, then build an AudioPlayerConfig.
 */
package gsdk.impl.voice.DEFAULT;

public abstract class AudioPlayerConfigBuilder {

  public abstract AudioPlayerConfigBuilder setPlayListener(PlaybackCallback listener);

  public abstract AudioPlayerConfig build();
}
