/*
 * Contract reporting whether a voice session is active and which VoiceMessageConfig it uses.
 */
package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.module.voice.api.VoiceMessageConfig;

public interface VoiceSession {

    boolean isActive();

    VoiceMessageConfig getConfig();
}
