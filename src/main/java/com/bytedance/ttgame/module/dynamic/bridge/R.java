package com.bytedance.ttgame.module.dynamic.bridge;

public final class R {
    private R() {
    }
}
