package com.bytedance.ttgame.module.compress.api;

public final class R {
    private R() {
    }
}
