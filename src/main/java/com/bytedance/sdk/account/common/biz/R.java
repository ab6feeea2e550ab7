package com.bytedance.sdk.account.common.biz;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 0x7f070134;

        public static final int mohist_utility_large_pad_min_width = 0x7f070135;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int close_popup_textpage = 0x7f08008b;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_show_dialog = 0x7f0c0021;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f120043;

        public static final int config_api_error = 0x7f1200a8;

        public static final int hours_ago = 0x7f12022e;

        public static final int invoke_api_error = 0x7f120238;

        public static final int just_now = 0x7f12023a;

        public static final int minutes_ago = 0x7f120250;

        public static final int sdk_version_params_error = 0x7f120292;

        public static final int token_host_list_is_not_added = 0x7f1202d5;

        private string() {
        }
    }
}
