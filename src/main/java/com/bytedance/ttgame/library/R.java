package com.bytedance.ttgame.library;

public final class R {
    private R() {
    }
}
