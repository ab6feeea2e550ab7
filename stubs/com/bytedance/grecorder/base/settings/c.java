/*
 * Stand-in for the Unity recorder library's settings (com.bytedance.grecorder.base.settings),
 * outside code: audio is recorded unless switched off.
 */
package com.bytedance.grecorder.base.settings;

public final class c {
    private static final c INSTANCE = new c();
    private final Settings settings = new Settings();

    public static final class Settings {
        private volatile boolean openAudio = true;

        public boolean isOpenAudio() {
            return openAudio;
        }
    }

    private c() {
    }

    public static c inst() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }
}
