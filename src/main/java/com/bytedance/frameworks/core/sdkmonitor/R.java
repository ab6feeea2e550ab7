package com.bytedance.frameworks.core.sdkmonitor;

public final class R {

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 2131165492;
        public static final int mohist_utility_large_pad_min_width = 2131165493;
    }

    public static final class string {
        public static final int app_name = 2131886147;
        public static final int hours_ago = 2131886638;
        public static final int just_now = 2131886650;
        public static final int minutes_ago = 2131886672;
    }

    private R() {
    }
}
