package com.bytedance.ttgame.module.mediaupload.api;

public final class R {
    private R() {
    }
}
