package com.bytedance.common.utility;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130969120;
        public static final int fontProviderAuthority = 2130969122;
        public static final int fontProviderCerts = 2130969123;
        public static final int fontProviderFetchStrategy = 2130969124;
        public static final int fontProviderFetchTimeout = 2130969125;
        public static final int fontProviderPackage = 2130969126;
        public static final int fontProviderQuery = 2130969127;
        public static final int fontStyle = 2130969129;
        public static final int fontWeight = 2130969131;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100000;
        public static final int notification_icon_bg_color = 2131100001;
        public static final int ripple_material_light = 2131100017;
        public static final int secondary_text_default_material_light = 2131100019;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165292;
        public static final int compat_button_inset_vertical_material = 2131165293;
        public static final int compat_button_padding_horizontal_material = 2131165294;
        public static final int compat_button_padding_vertical_material = 2131165295;
        public static final int compat_control_corner_material = 2131165296;
        public static final int notification_action_icon_size = 2131165677;
        public static final int notification_action_text_size = 2131165678;
        public static final int notification_big_circle_margin = 2131165679;
        public static final int notification_content_margin_start = 2131165680;
        public static final int notification_large_icon_height = 2131165681;
        public static final int notification_large_icon_width = 2131165682;
        public static final int notification_main_column_padding_top = 2131165683;
        public static final int notification_media_narrow_margin = 2131165684;
        public static final int notification_right_icon_size = 2131165685;
        public static final int notification_right_side_padding_top = 2131165686;
        public static final int notification_small_icon_background_padding = 2131165687;
        public static final int notification_small_icon_size_as_large = 2131165688;
        public static final int notification_subtext_size = 2131165689;
        public static final int notification_top_pad = 2131165690;
        public static final int notification_top_pad_large_text = 2131165691;

        public static final int mohist_utility_large_pad_min_height;
        public static final int mohist_utility_large_pad_min_width;


        static {
            mohist_utility_large_pad_min_height = 2131165492;
            mohist_utility_large_pad_min_width = 2131165493;
        }

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231038;
        public static final int notification_bg = 2131231039;
        public static final int notification_bg_low = 2131231040;
        public static final int notification_bg_low_normal = 2131231041;
        public static final int notification_bg_low_pressed = 2131231042;
        public static final int notification_bg_normal = 2131231043;
        public static final int notification_bg_normal_pressed = 2131231044;
        public static final int notification_icon_background = 2131231045;
        public static final int notification_template_icon_bg = 2131231046;
        public static final int notification_template_icon_low_bg = 2131231047;
        public static final int notification_tile_bg = 2131231048;
        public static final int notify_panel_notification_icon_bg = 2131231049;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296327;
        public static final int action_divider = 2131296329;
        public static final int action_image = 2131296330;
        public static final int action_text = 2131296340;
        public static final int actions = 2131296345;
        public static final int async = 2131296361;
        public static final int blocking = 2131296376;
        public static final int chronometer = 2131296445;
        public static final int forever = 2131296571;
        public static final int icon = 2131296606;
        public static final int icon_group = 2131296608;
        public static final int info = 2131296630;
        public static final int italic = 2131296634;
        public static final int line1 = 2131296665;
        public static final int line3 = 2131296666;
        public static final int normal = 2131296768;
        public static final int notification_background = 2131296769;
        public static final int notification_main_column = 2131296771;
        public static final int notification_main_column_container = 2131296772;
        public static final int right_icon = 2131296842;
        public static final int right_side = 2131296843;
        public static final int text = 2131296961;
        public static final int text2 = 2131296962;
        public static final int time = 2131296978;
        public static final int title = 2131296981;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361816;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493038;
        public static final int notification_action_tombstone = 2131493039;
        public static final int notification_template_custom_big = 2131493049;
        public static final int notification_template_icon_group = 2131493050;
        public static final int notification_template_part_chronometer = 2131493054;
        public static final int notification_template_part_time = 2131493055;

        private layout() {
        }
    }

    public static final class string {
        public static final int hours_ago;
        public static final int just_now;
        public static final int minutes_ago;
        public static final int status_bar_notification_info_overflow = 2131886800;

        static {
            hours_ago = 2131886638;
            just_now = 2131886650;
            minutes_ago = 2131886672;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131952004;
        public static final int TextAppearance_Compat_Notification_Info = 2131952005;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952007;
        public static final int TextAppearance_Compat_Notification_Time = 2131952010;
        public static final int TextAppearance_Compat_Notification_Title = 2131952012;
        public static final int Widget_Compat_NotificationActionContainer = 2131952266;
        public static final int Widget_Compat_NotificationActionText = 2131952267;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = new int[]{2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128};
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969120, 2130969129, 2130969130, 2130969131, 2130969722};

        private styleable() {
        }
    }
}
