package com.bytedance.ttgame.module.gameasr.api;

public final class R {
    private R() {
    }
}
