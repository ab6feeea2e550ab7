/*
 * Reports whether voice messaging is enabled and supplies its configuration.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.module.asr.api.voice.VoiceMessageConfig;

public interface VoiceConfigProvider {
    boolean isEnabled();

    VoiceMessageConfig getConfig();

}
