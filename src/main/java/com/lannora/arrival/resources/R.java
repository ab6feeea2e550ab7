package com.lannora.arrival.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int logo = 2131231014;
        public static final int ttgame_gpush_status = 2131231220;
        public static final int ttgame_gpush_status_l = 2131231221;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131886147;
        public static final int game_view_content_description = 2131886265;
        public static final int gsdk_account_facebook_app_id = 2131886375;
        public static final int gsdk_account_facebook_client_token = 2131886376;
        public static final int gsdk_account_fb_login_protocol_scheme = 2131886378;

        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131951848;
        public static final int UnityThemeSplash = 2131952190;
        public static final int UnityThemeSplash_Translucent = 2131952191;

        private style() {}
    }
}
