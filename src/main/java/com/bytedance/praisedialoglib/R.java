package com.bytedance.praisedialoglib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int clickableBackground = 2130968859;
        public static final int listChoiceIndicatorMultiple = 2130969302;
        public static final int listChoiceIndicatorSingle = 2130969304;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099690;
        public static final int blue = 2131099692;
        public static final int market_feedback_dialog_bg = 2131099911;
        public static final int market_feedback_divider_color = 2131099912;
        public static final int market_feedback_good_bg = 2131099913;
        public static final int market_feedback_title_color = 2131099914;
        public static final int pink = 2131100003;
        public static final int transparent = 2131100051;
        public static final int white = 2131100076;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_praise_dialog_close = 2131230952;
        public static final int ic_praise_good = 2131230953;
        public static final int praise_custom_dialog_bg = 2131231054;
        public static final int praise_dialog_bg = 2131231055;
        public static final int praise_dialog_feedback_bg = 2131231056;
        public static final int praise_dialog_praise_bg = 2131231057;

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_container;
        public static final int market_feedback_bottom_layout = 2131296699;
        public static final int market_feedback_dialog_center;
        public static final int market_feedback_dialog_close;
        public static final int market_feedback_dialog_tips;
        public static final int market_feedback_dialog_title;
        public static final int market_feedback_divider = 2131296704;
        public static final int tv_market_feedback_dialog_complaint;
        public static final int tv_market_feedback_dialog_praise;

        static {
            dialog_container = 2131296502;
            market_feedback_dialog_center = 2131296700;
            market_feedback_dialog_close = 2131296701;
            market_feedback_dialog_tips = 2131296702;
            market_feedback_dialog_title = 2131296703;
            tv_market_feedback_dialog_complaint = 2131297043;
            tv_market_feedback_dialog_praise = 2131297044;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int praise_dialog;

        static {
            praise_dialog = 2131493056;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886147;
        public static final int praise_dialog_complaint = 2131886722;
        public static final int praise_dialog_praise = 2131886723;
        public static final int praise_dialog_tips = 2131886724;
        public static final int praise_dialog_title = 2131886725;

        private string() {
        }
    }

    public static final class style {
        public static final int Praise_Dialog_Alert = 2131951899;

        private style() {
        }
    }
}
