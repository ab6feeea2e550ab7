/*
 * Fluent builder contract: set a play listener, then build an AudioPlayerConfig.
 */
package gsdk.impl.asr.DEFAULT;

public abstract class AudioConfigBuilder {

    public abstract AudioConfigBuilder setListener(PlayListener listener);

    public abstract AudioPlayerConfig build();
}
