/*
 * Contract for a recorder that can be started, stopped, cancelled, released and configured.
 */
package gsdk.impl.voice.DEFAULT;

public interface VoiceRecorder {

    void start();
    void stop();
    void cancel();
    void release();
    boolean isRecording();
    void setCallback(RecordConfig recordConfig);
}
