package com.bytedance.ttgame.module.rtc.api;

public final class R {
    private R() {
    }
}
