package com.bytedance.ttgame.dynamic.account;

/**
 * Class to access resources
 */
public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int account_usercenter_res_drawable_apple = 2131230805;
        public static final int account_usercenter_res_drawable_back = 2131230806;
        public static final int account_usercenter_res_drawable_close = 2131230807;
        public static final int account_usercenter_res_drawable_email = 2131230808;
        public static final int account_usercenter_res_drawable_facebook = 2131230809;
        public static final int account_usercenter_res_drawable_google = 2131230810;
        public static final int account_usercenter_res_drawable_googleplay = 2131230811;
        public static final int account_usercenter_res_drawable_kakao = 2131230812;
        public static final int account_usercenter_res_drawable_line = 2131230813;
        public static final int account_usercenter_res_drawable_mobile = 2131230814;
        public static final int account_usercenter_res_drawable_more = 2131230815;
        public static final int account_usercenter_res_drawable_pass = 2131230816;
        public static final int account_usercenter_res_drawable_pass_brand_logo = 2131230817;
        public static final int account_usercenter_res_drawable_pass_deleting = 2131230818;
        public static final int account_usercenter_res_drawable_pass_setting = 2131230819;
        public static final int account_usercenter_res_drawable_password = 2131230820;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_account_logoff = 2131230821;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_account_management = 2131230822;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_account_sign_out = 2131230823;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_arrow_right = 2131230824;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_login_management = 2131230825;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_privacy_policy = 2131230826;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_switchaccount = 2131230827;
        public static final int account_usercenter_res_drawable_rn_account_usercenter_user_agreement = 2131230828;
        public static final int account_usercenter_res_drawable_tiktok = 2131230829;
        public static final int account_usercenter_res_drawable_twitter = 2131230830;
        public static final int account_usercenter_res_drawable_usercenter_background_landscape = 2131230831;
        public static final int account_usercenter_res_drawable_usercenter_background_portrait = 2131230832;
        public static final int account_usercenter_res_drawable_visitor = 2131230833;
        public static final int account_usercenter_res_drawable_vk = 2131230834;

        public static final int node_modules_reactnavigationstack_lib_module_views_assets_backicon = 2131231036;

        public static final int node_modules_reactnavigationstack_lib_module_views_assets_backiconmask = 2131231037;

        private drawable() {
        }
    }

    public static final class raw {
        public static final int account_custom_assets_custom = 2131820544;
        public static final int account_usercenter_res_strings_ar = 2131820545;
        public static final int account_usercenter_res_strings_de = 2131820546;
        public static final int account_usercenter_res_strings_en = 2131820547;
        public static final int account_usercenter_res_strings_es = 2131820548;
        public static final int account_usercenter_res_strings_fr = 2131820549;
        public static final int account_usercenter_res_strings_id = 2131820550;
        public static final int account_usercenter_res_strings_it = 2131820551;
        public static final int account_usercenter_res_strings_ja = 2131820552;
        public static final int account_usercenter_res_strings_ko = 2131820553;
        public static final int account_usercenter_res_strings_nl = 2131820554;
        public static final int account_usercenter_res_strings_pl = 2131820555;
        public static final int account_usercenter_res_strings_pt = 2131820556;
        public static final int account_usercenter_res_strings_ru = 2131820557;
        public static final int account_usercenter_res_strings_th = 2131820558;
        public static final int account_usercenter_res_strings_tr = 2131820559;
        public static final int account_usercenter_res_strings_vi = 2131820560;
        public static final int account_usercenter_res_strings_zhhans = 2131820561;
        public static final int account_usercenter_res_strings_zhhant = 2131820562;
        public static final int app = 2131820563;

        private raw() {
        }
    }
}
