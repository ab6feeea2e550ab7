package com.bytedance.ttgame.module.upgrade.api;

public final class R {
    private R() {
    }
}
