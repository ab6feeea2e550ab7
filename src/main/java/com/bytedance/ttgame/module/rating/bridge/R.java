package com.bytedance.ttgame.module.rating.bridge;

public final class R {
    private R() {
    }
}
