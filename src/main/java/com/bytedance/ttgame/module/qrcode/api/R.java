package com.bytedance.ttgame.module.qrcode.api;

public final class R {
    private R() {}
}
