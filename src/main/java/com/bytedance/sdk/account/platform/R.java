package com.bytedance.sdk.account.platform;

final public class R {
    private R() {
    }
}
