package com.bytedance.ttgame.module.webview.bridge;

public final class R {

    private R() {
    }
}
