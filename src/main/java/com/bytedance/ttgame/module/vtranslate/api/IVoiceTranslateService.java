/*
 * Module API for voice translation: translate by voice id, with or without a target language, or
 * translate a local file with format and languages, results going to a listener.
 */
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IVoiceTranslateService extends IModuleApi {
    void translate(String voiceId, IVoiceTranslateListener listener);

    void translate(String voiceId, String targetLanguage, IVoiceTranslateListener listener);

    void translateLocalVoice(String voiceFilePath, String voiceFormat, String sourceLanguage, String targetLanguage, IVoiceTranslateListener listener);
}
