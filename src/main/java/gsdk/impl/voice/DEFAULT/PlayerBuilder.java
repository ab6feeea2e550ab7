/*
 * Builds an AudioPlayerConfig by filling one instance, and build returns that same instance every
 * time.
 */
package gsdk.impl.voice.DEFAULT;

public class PlayerBuilder extends AudioPlayerConfigBuilder {
	AudioPlayerConfig state = new AudioPlayerConfig();

	@Override
	public AudioPlayerConfigBuilder setPlayListener(PlaybackCallback callback) {
		state.setPlayListener(callback);
		return this;
	}

	/**
	 * Stores the value as the play mode, which the player compares with 0 to decide on sensor use.
	 */
	public AudioPlayerConfigBuilder setRetryCount(int mode) {
		state.setPlayMode(mode);
		return this;
	}

	@Override
	public AudioPlayerConfig build() {
		return state;
	}

}
