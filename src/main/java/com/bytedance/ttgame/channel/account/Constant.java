/*
 * Defines shared string keys and values for login, channel login, cloud info requests, QR code,
 * anti-addiction and activation-code flows, plus two int logout kinds. The class has no behaviour.
 * Each value means something only to code that emits or compares the same literal. Where a name
 * and its string differ, the string is what gets matched.
 */
package com.bytedance.ttgame.channel.account;

public class Constant {
    public static final String LOGIN_CALL = "login_call";

    public static final String CHANNEL_LOGIN_CALL = "channel_login_call";

    /**
     * The value spells this segment "could". The fail and success values below do the same. A
     * consumer comparing raw strings must use these exact literals, not ones rebuilt from the
     * constant names.
     */
    public static final String LOGIN_CLOUD_INFO_REQUEST_CALL = "login_could_info_request_call";

    public static final String LOGIN_CHANNEL_SUCCESS = "login_channel_success";

    public static final String LOGIN_CHANNEL_FAIL = "login_channel_fail";

    public static final String LOGIN_CLOUD_INFO_REQUEST_FAIL = "login_could_info_request_fail";

    public static final String LOGIN_CLOUD_INFO_REQUEST_SUCCESS = "login_could_info_request_success";

    /**
     * Key paired with the two value constants that follow, SOURCE_LOCAL ("local") and
     * SOURCE_REMOTE ("remote").
     */
    public static final String SOURCE = "source";

    public static final String SOURCE_LOCAL = "local";

    public static final String SOURCE_REMOTE = "remote";

    public static final String QUIT = "quit";

    public static final String LOGIN_FAIL = "login_fail";

    public static final String LOGIN_SUCCESS = "login_success";

    public static final String LOGIN = "login";

    public static final String CONTENT = "content";

    public static final String TYPE = "type";

    public static final String BACK = "back";

    public static final String ANDROID_SYSTEM_BACK = "android_system_back";

    /**
     * Same literal as MonitorRbiUtils.DURATION, so both constants name one key.
     */
    public static final String DURATION = "duration";

    /**
     * Same literal as MonitorRbiUtils.LOGIN_WAY, so both constants name one key.
     */
    public static final String LOGIN_WAY = "login_way";

    public static final String GAME_CODE = "game_code";

    public static final String GAME_CODE_REASON = "game_code_reason";

    /**
     * Int flag paired with EXIT_LOGOUT (1) further down. The two values are distinct, so a
     * receiver can branch on 0 versus 1.
     */
    public static final int SWITCH_LOGOUT = 0;

    public static final String USERCENTER_ACCOUNT_SWITCH_RESULT = "usercenter_account_switch_result";

    public static final String USERCENTER_ACCOUNT_LOGOUT_RESULT = "usercenter_account_logout_result";

    public static final String AGG_LOGIN_CALL = "agg_login_call";

    public static final String BSDK_DEFINE_QRCODE_START = "bsdk_define_qrcode_start";

    public static final String BSDK_CHECK_QRCODE_START = "bsdk_check_qrcode_start";

    public static final String BSDK_CHECK_QRCODE_RESULT = "bsdk_check_qrcode_result";

    public static final String BSDK_DEFINE_QRCODE_RESULT = "bsdk_define_qrcode_result";

    public static final String BSDK_LOGIN_CALL = "bsdk_login_call";

    public static final String BSDK_SCAN_QRCODE_START = "bsdk_scan_qrcode_start";

    public static final String BSDK_SCAN_QRCODE_RESULT = "bsdk_scan_qrcode_result";

    public static final String OSDK_LOGIN_START = "osdk_login_start";

    public static final String OSDK_LOGIN_SUCCESS = "osdk_login_success";

    public static final String OSDK_LOGIN_FAIL = "osdk_login_fail";

    public static final String OSDK_OPEN_ID = "osdk_open_id";

    public static final String OSDK_LOGIN_GET_INFO_START = "osdk_login_get_info_start";

    public static final String OSDK_LOGIN_GET_INFO_SUCCESS = "osdk_login_get_info_success";

    public static final String OSDK_LOGIN_GET_INFO_FAIL = "osdk_login_get_info_fail";

    public static final String LOGIN_TYPE = "login_type";

    public static final String ANTI_ADDICTION_ALERT = "anti_addiction_alert";

    public static final String ANTI_ADDICTION_KNOWN_CLICK = "anti_addiction_known_click";

    public static final String ANTI_ADDICTION_CHECKDETAILS_CLICK = "anti_addiction_checkdetails_click";

    public static final String LOGIN_ACCOUNT_INIT_START = "login_account_init_start";

    public static final String LOGIN_ACCOUNT_INIT_FAIL = "login_account_init_fail";

    public static final String LOGIN_ACCOUNT_INIT_SUCCESS = "login_account_init_success";

    public static final String LOGIN_ID = "login_id";

    public static final String UI_FLAG = "ui_flag";

    public static final int EXIT_LOGOUT = 1;

    /**
     * The value is "activation_code_conversion_show", not text built from the constant name.
     */
    public static final String SHOW_ACTIVATION_CODE_VIEW = "activation_code_conversion_show";

    /**
     * VERIFY_ACTIVATION_CODE_RESULT and ACTIVATION_CODE_RESULT hold the same string,
     * "activation_code_convert_result". A receiver comparing values cannot tell which of the two
     * was sent.
     */
    public static final String VERIFY_ACTIVATION_CODE_RESULT = "activation_code_convert_result";

    /**
     * The value is "activation_code_restricted", which differs from the constant name.
     */
    public static final String ACTIVATION_CODE_STATUS = "activation_code_restricted";

    public static final String ACTIVATION_CODE_RESULT = "activation_code_convert_result";
}
