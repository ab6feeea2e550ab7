package com.bytedance.ttgame.module.voice.api;

public final class R {
    private R() {
        // Empty.
    }
}
