package com.bytedance.ttgame.module.asr.api;

public final class R {

    private R() {
    }
}
