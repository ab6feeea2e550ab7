package com.bytedance.ttgame.module.voice.bridge;

public final class R {
    private R() {
        // Empty.
    }
}
