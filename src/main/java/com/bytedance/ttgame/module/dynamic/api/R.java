package com.bytedance.ttgame.module.dynamic.api;

public final class R {
    private R() {
    }
}
