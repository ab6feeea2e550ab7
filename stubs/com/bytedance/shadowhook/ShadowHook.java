package com.bytedance.shadowhook;

/**
 * Stand-in for the native inline hook library (com.bytedance.shadowhook). Hooking needs its
 * native library "shadowhook"; init loads it (through the config's loader when one is set) and
 * answers 0 when it loaded, else 1 (the library can't be loaded, as on the JVM).
 */
public final class ShadowHook {
    public enum Mode {
        SHARED,
        UNIQUE
    }

    public interface ILibLoader {
        void loadLibrary(String libName);
    }

    public static final class Config {
        final Mode mode;
        final boolean debuggable;
        final ILibLoader libLoader;

        Config(Mode mode, boolean debuggable, ILibLoader libLoader) {
            this.mode = mode;
            this.debuggable = debuggable;
            this.libLoader = libLoader;
        }
    }

    public static final class ConfigBuilder {
        private Mode mode = Mode.SHARED;
        private boolean debuggable;
        private ILibLoader libLoader;

        public ConfigBuilder setMode(Mode mode) {
            this.mode = mode;
            return this;
        }

        /** Debug logging of the hook library. */
        public ConfigBuilder a(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public ConfigBuilder setLibLoader(ILibLoader libLoader) {
            this.libLoader = libLoader;
            return this;
        }

        public Config build() {
            return new Config(mode, debuggable, libLoader);
        }
    }

    private ShadowHook() {
    }

    /**
     * Only loads the library and ignores mode and debuggable; real ShadowHook passes both to its
     * native init.
     */
    public static synchronized int init(Config config) {
        try {
            if (config.libLoader != null) {
                config.libLoader.loadLibrary("shadowhook");
            } else {
                System.loadLibrary("shadowhook");
            }
            return 0;
        } catch (Throwable t) {
            return 1;
        }
    }
}
