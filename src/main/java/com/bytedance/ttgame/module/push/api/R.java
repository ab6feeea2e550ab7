package com.bytedance.ttgame.module.push.api;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131886147;

        private string() {}
    }
}
