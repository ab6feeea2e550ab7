package com.bytedance.ttgame.module.upgrade.bridge;

public final class R {

    private R() {

    }
}
