package com.bytedance.ttgame.module.gameprotect.api;

public final class R {
    private R() {
    }
}
