/*
 * Collects the fixed values the praise dialog library shares: Android package names of app stores
 * and Google Play services, a store comment link prefix, integer codes and markers, and string
 * names for each configurable dialog text, color, size, background and image setting.
 */
package com.bytedance.praisedialoglib;

public class PraiseDialogConstants {
    public static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";
    public static final String HEYTAP_APP_STORE_PKG_NAME = "com.heytap.market";
    public static final String HUAWEI_APP_STORE_PKG_NAME = "com.huawei.appmarket";
    public static final String OPPO_APP_STORE_PKG_NAME = "com.oppo.market";
    public static final String VIVO_APP_STORE_PKG_NAME = "com.bbk.appstore";
    public static final String SAMSUNG_APP_STORE_PKG_NAME = "com.sec.android.app.samsungapps";
    public static final String GOOGLE_PLAY_SERVICES_PKG_NAME = "com.google.android.gms";
    /**
     * Ends with the query key pkg=, so an app package name is appended directly after it to form a
     * complete link.
     */
    public static final String MARKET_COMMENT_URI_PREFIX = "oaps://mk/developer/comment?pkg=";
    public static final int DEFAULT_ID = 0;
    public static final int SHOW_DIALOG = 100;
    /**
     * Both -1 values sit outside the range of real Android resource ids, which are positive, so
     * they can mark a closed switch or an absent resource.
     */
    public static final int SETTING_SWITCH_CLOSE = -1;
    public static final int INVALID_RESOURCE = -1;
    public static final String FROM = "from";
    /**
     * Each name below pairs one dialog element (main title, second title, positive or negative
     * button) with one property: its text, text color, text size or background.
     */
    public static final String MAIN_TITLE_TEXT = "main_title_text";
    public static final String MAIN_TITLE_TEXT_COLOR = "main_title_text_color";
    public static final String MAIN_TITLE_TEXT_SIZE = "main_title_text_size";
    public static final String SECOND_TITLE_TEXT = "second_title_text";
    public static final String SECOND_TITLE_TEXT_COLOR = "second_title_text_color";
    public static final String SECOND_TITLE_TEXT_SIZE = "second_tile_text_size";
    public static final String BACKGROUND_RES = "back_ground_res";
    public static final String POSITIVE_BTN_TEXT = "positive_btn_text";
    public static final String POSITIVE_BTN_TEXT_COLOR = "positive_btn_text_color";
    public static final String POSITIVE_BTN_TEXT_BG = "positive_btn_text_bg";
    public static final String POSITIVE_BTN_TEXT_SIZE = "positive_btn_text_size";
    public static final String NEGATIVE_BTN_TEXT = "negative_btn_text";
    public static final String NEGATIVE_BTN_TEXT_COLOR = "negative_btn_text_color";
    public static final String NEGATIVE_BTN_TEXT_BG = "negative_btn_text_bg";
    public static final String NEGATIVE_BTN_TEXT_SIZE = "negative_btn_text_size";
    public static final String MIDDLE_IMAGE_RES = "middle_image_res";
    public static final int DEFAULT_INTERVAL = 84000;
}
