package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

/**
 * Stand-in for the video engine's callback (com.ss.ttvideoengine), with the engine's own method
 * names: a(engine, state) playback state changed (1 playing, 2 paused, 0 stopped), a(engine)
 * prepared, b(engine) completed, a(error) failed.
 */
public interface VideoEngineCallback {
    default void a(TTVideoEngine engine, int playbackState) {
    }

    default void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    default void a(TTVideoEngine engine) {
    }

    default void b(TTVideoEngine engine) {
    }

    default void a(Error error) {
    }
}
