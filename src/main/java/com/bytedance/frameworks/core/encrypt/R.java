package com.bytedance.frameworks.core.encrypt;

public final class R {

    public static final class string {
        public static final int app_name = 2131886147;
    }

    private R() {
    }
}
