package com.bytedance.ttgame.module.mediaupload.bridge;

public final class R {
    private R() {
    }
}
