package com.bytedance.ttnet;

public final class R {
    private R() {
    }


    public static final class string {
        private string() {
        }

        public static final int hours_ago = 2131886638;
        public static final int just_now = 2131886650;
        public static final int minutes_ago = 2131886672;
        public static final int app_name = 2131886147;
    }

    public static final class id {
        private id() {
        }
        public static final int log_switcher = 2131296681;
        public static final int x86_support = 2131297136;
    }

    public static final class layout {
        private layout() {
        }
        public static final int network_ttnet_inner_debug_activity = 2131493037;
    }
}
