package com.bytedance.apm.legacy;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f120043;
        public static final int hours_ago = 0x7f12022e;
        public static final int just_now = 0x7f12023a;
        public static final int minutes_ago = 0x7f120250;
    }
    public static final class dimen {
        private dimen() {}

        public static final int mohist_utility_large_pad_min_height = 0x7f070134;
        public static final int mohist_utility_large_pad_min_width = 0x7f070135;
    }

}
