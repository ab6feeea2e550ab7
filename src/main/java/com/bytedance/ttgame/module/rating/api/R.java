package com.bytedance.ttgame.module.rating.api;

public final class R {
    private R() {}
}
