package com.bytedance.frameworks.baselib.network;

public final class R {

    public static final class string {
        public static final int app_name = 2131886147;
        public static final int hours_ago = 2131886638;
        public static final int just_now = 2131886650;
        public static final int minutes_ago = 2131886672;
    }

    private R() {
    }
}
