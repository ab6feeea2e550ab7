/*
 * Abstract builder for RecordConfig: subclasses set the listener and file name, then build.
 */
package gsdk.impl.voice.DEFAULT;

public abstract class RecordConfigBuilder {
	public abstract RecordConfigBuilder setListener(AudioSink sink);

	public abstract RecordConfigBuilder setFileName(String fileName);

	public abstract RecordConfig build();
}
