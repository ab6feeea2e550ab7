package com.bytedance.game.replay.gamewebp;

/**
 * The host's native library loader that WebPAnimDecoder.loadLibrary may be given instead of
 * System.loadLibrary.
 */
public interface LibraryLoader {
    void loadLibrary(String libraryName);
}
