package com.bytedance.ttgame.module.rnengine.bridge;

public final class R {
    private R() {
    }
}
