package com.bytedance.speech.speechengine;

import android.content.Context;

/**
 * Stand-in for the speech recognition SDK's entry (com.bytedance.speech.speechengine): the
 * monitor settings are kept, and each getInstance() gives a new local engine (SpeechEngine).
 */
public final class SpeechEngineGenerator {
    private static volatile String[] monitorSettings;

    private SpeechEngineGenerator() {
    }

    public static void initMonitor(Context context, String deviceId, String appId, String sdkVersion,
                                   String appVersion, String configUrl, String reportUrl) {
        monitorSettings = new String[]{deviceId, appId, sdkVersion, appVersion, configUrl, reportUrl};
    }

    public static SpeechEngine getInstance() {
        return new SpeechEngine();
    }
}
