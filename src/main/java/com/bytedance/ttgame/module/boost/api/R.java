package com.bytedance.ttgame.module.boost.api;

public final class R {
    private R() {
    }
}
