/*
 * Builds one recording configuration fixed at 16000 Hz and 16-bit PCM; the setters fill in the
 * rest, and build hands back that same instance.
 */
package gsdk.impl.voice.DEFAULT;

import android.media.AudioFormat;

public class DefaultVoiceConfig extends RecordConfigBuilder {
    private final RecordConfig config;

    public DefaultVoiceConfig() {
        config = new RecordConfig();
        config
                .setSampleRate(16000)
                .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
    }

    public RecordConfigBuilder setLanguage(String language) {
        // The language string is stored as the config's directory.
        config.setDirectory(language);
        return this;
    }

    @Override
    public RecordConfigBuilder setFileName(String fileName) {
        config.setFileName(fileName);
        return this;
    }

    @Override
    public RecordConfigBuilder setListener(AudioSink listener) {
        config.setListener(listener);
        return this;
    }

    @Override
    public RecordConfig build() {
        // Each call returns the same object, so setters called after build still change a config
        // that was already handed out.
        return config;
    }
}
