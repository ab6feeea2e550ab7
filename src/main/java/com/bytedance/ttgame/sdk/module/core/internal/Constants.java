/*
 * Shared constants for the account and user-center code: string fields hold key, button and page
 * names plus one English sentence, and int fields hold small codes. Several codes are chained,
 * each defined as the one before plus one, so editing an early value shifts all that follow. The
 * only state is pageMap, filled once by the static block when the class is first initialised,
 * mapping user-center page names to numeric page ids. Some string values repeat under different
 * names, so a value alone does not always tell which constant produced it.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import java.util.HashMap;
import java.util.Map;

public class Constants {

    public static final String START_PAY_TIME = "tt_start_pay";
    public static final String START_RECEIVE_REWARDS_TIME = "tt_receive_rewards_pay";
    public static final int More = -100;
    public static final String TO_USER_ID = "to_user_id";
    public static final String ASSOCIATED_TYPE = "associated_type";
    public static final String CONNECT_AUTH_TYPE = "connect_auth_type";

    public static final int UNINSTALL_AUTH_APP = 0;
    /**
     * Derived as 0 + 1 = 1, so it stays one above UNINSTALL_AUTH_APP if that value is edited.
     */
    public static final int INSTALL_AUTH_APP = UNINSTALL_AUTH_APP+1;


    public static final String USER_ID = "user_id";

    public static final String USER_TYPE = "user_type";

    public static final String IS_LOGIN = "is_login";

    //extra
    public static final String EXTRA = "extra";

    public static final String IS_SWITCH = "is_switch";

    public static final String IS_CREATE = "is_create";
    /**
     * The int 99 here is separate from the string key SUCCESSION_CODE below; the names differ only
     * by an underscore.
     */
    public static final int SUCCESSIONCODE = 99;

    public static final String SUCCESSION_CODE = "succession_code";

    public static final String SUCCESSION_ID = "succession_id";

    /**
     * Sits one above SUCCESSIONCODE 99, both written as literals.
     */
    public static final int PASSWORD = 100;

    public static final String IS_FOR_BSDKSELF = "is_for_bsdkself";
    //创建游客标志
    public static final String IS_CREATE_VISITOR = "is_create_visitor";

    public static final String IS_IN_BIND_PROCESS = "is_in_bind_process";

    public static final int NOT_FOR_BSDKSELF = 0;

    public static final String TT_USER_ID = "tt_user_id";

    public static final String IS_WITHOUT_UI = "is_without_ui";

    public static final String LOGIN_ERROR_CODE = "login_error_code";

    public static final String UI_FLAG = "ui_flag";

    /**
     * Computed as NOT_FOR_BSDKSELF + 1, which gives 1; this follows the same 0/1 chaining used for
     * AUTO, TRIGGER_OPEN and BOUND.
     */
    public static final int FOR_BSDKSELF = NOT_FOR_BSDKSELF + 1;

    public static final String WITHOUT_UI_TYPE = "without_ui_type";

    /**
     * Page name to page id; filled once by the static block during class initialisation and never
     * changed inside this class. Its 19 keys map to 1201 through 1219.
     */
    private static final Map<String, Integer> pageMap = new HashMap<>();

    static {

        // 使用静态代码块实现map的元素填充
        pageMap.put("usercenter", 1201);
        // Ids rise by one per entry in the order written, e.g. usercenter 1201, then 1202 here;
        // HashMap iteration does not follow this insertion order, so look ids up by name rather
        // than by position.
        pageMap.put("usercenter_visitor_upgrade", 1202);
        pageMap.put("usercenter_account_management", 1203);
        pageMap.put("usercenter_account_management_password", 1204);
        pageMap.put("usercenter_account_management_unbind", 1205);
        pageMap.put("usercenter_account_management_link_release", 1206);
        pageMap.put("usercenter_account_management_link_tip", 1207);
        pageMap.put("usercenter_login_management", 1208);
        pageMap.put("usercenter_login_management_logout", 1209);
        pageMap.put("usercenter_real_name_has_verified", 1210);
        pageMap.put("usercenter_real_name_has_not_verified", 1211);
        pageMap.put("usercenter_account_security", 1212);
        pageMap.put("usercenter_guest_logout", 1213);
        pageMap.put("usercenter_bind_phone", 1214);
        pageMap.put("usercenter_account_management_link_detail", 1215);
        pageMap.put("usercenter_change_bind_phone_confirm", 1216);
        pageMap.put("usercenter_verify_phone", 1217);
        pageMap.put("usercenter_change_bind_phone", 1218);
        pageMap.put("usercenter_account_management_link_phone", 1219);
    }

    /**
     * Hands back the map itself rather than a copy, so a caller's put or remove changes it for
     * every later caller. get returns null for a name not listed, such as
     * PAGE_USERCENTER_ACCOUNT_MANAGEMENT_CANCEL_LINK, and unboxing that null into an int throws
     * NullPointerException.
     */
    public static Map<String, Integer> getPageMap() {
        return pageMap;
    }

    /**
     * This field and the string fields down to SEND_EVENT_AGREEMENT are not final, so any code may
     * reassign them, and they are not compile-time constants, so they cannot serve as case labels
     * in a switch.
     */
    public static String BIND_GUEST_CURRENT_ACCOUNT = "bind_guest_current_account";

    public static String REBIND_ORIGIN_PHONE = "rebind_origin_phone";

    public static String ORIGIN_PHONE_HAS_PWD = "origin_phone_has_pwd";

    public static String REBIND_CODE_WAY = "rebind_code_way";

    public static String REBIND_OTHER_WAY = "rebind_other_way";

    public static String REBIND_VERIFY_CODE_TICKET = "rebind_verify_code_ticket";

    public static String REBIND_VERIFY_UNUSABLE_MOBILE_TICKET = "rebind_verify_unusable_mobile_ticket";

    /**
     * Holds a full English sentence, not a key name.
     */
    public static String CHANGE_BIND_TIP = "After the binding is replaced, the current account data will be disconnected from the existing social account and associated with the new social account.Please confirm whether to continue.";

    public static String SEND_EVENT_AGREEMENT = "send_event_agreement";

    public static final String TOKEN="token";

    public static final String TIMESTAMP = "timestamp";

    public static final String IS_CONNECT_ACCOUNT = "is_connect_account";

    public static final String FORCE="force";

    public static final String IS_FIRST_LOGIN = "is_first_login";

    //无ui强行解绑传参类型
    public static final String WITHOUT_UI_UNBIND_TYPE = "without_ui_unbind_type";

    public static final String WITHOUT_UI_FORCE_REBIND_TYPE = "without_ui_force_rebind_type";

    public static final String WITHOUT_UI_FORCE_REBIND = "without_ui_force_rebind";

    public static final String IS_OPEN_PROTOCOL_PANEL = "is_open_protocol_panel";

    public static final String IS_IN_REBIND_PROCESS = "is_in_rebind_process";

    public static final String IS_BIND = "is_bind";

    public static final String BIND_TYPE = "bind_type";

    public static final String UNBIND_TYPE = "unbind_type";

    public static final int BIND = 0;

    /**
     * Written as a literal 1, so it does not follow BIND if that value is edited, unlike the
     * chained pairs in this class.
     */
    public static final int CHANGE_BIND = 1;

    public static final String PASSPORT_FAIL_LESS_KEY = "passport_less_key";

    //是否为游戏二次登录
    public static final String IS_SC_LOGIN = "is_sc_login";
    public static final String IS_AUTO_LOGIN = "is_auto_login";

    public static final String TRIGGER_WAY = "trigger_way";
    public static final String LOGOUT_DID = "logout_did";

    //用户中心
    public static final String IS_OPEN_USER_CENTER = "is_open_user_center";
    //cloud game login
    public static final String IS_CLOUD_GAME_LOGIN = "is_cloud_game_login";

    public static final String HAS_SYNCACCOUNTINFO_TOPASSPORT = "has_sync_accountinfo_to_passport";

    public static final String IS_AUTO = "is_auto";
    public static final int NOT_AUTO = 0;
    /**
     * Evaluates to NOT_AUTO + 1 = 1.
     */
    public static final int AUTO = NOT_AUTO + 1;

    /**
     * Plain literals 1 and 0, unlike the chained AUTO pair above.
     */
    public static final int NEED_CHECK_BIND = 1;
    public static final int NO_NEED_CHECK_BIND = 0;
    public static final String IS_CHECK_BIND = "is_check_bind";

    public static final String LOGIN_TYPE = "login_type";
    //登陆id
    public static final String LOGIN_ID = "login_id";

    public static final String LOGIN_WAY = "login_way";
    public static final String LOGIN_WAY_SHOWED = "login_way_showed";
    public static final String LOGIN_WAY_HIDDEN = "login_way_hidden";
    public static final String IS_CHECK_VISITOR = "is_check_visitor";

    public static final int TRIGGER_CLOSE = 0;
    /**
     * TRIGGER_CLOSE + 1, so open is 1 and close is 0.
     */
    public static final int TRIGGER_OPEN = TRIGGER_CLOSE + 1;

    //用户数据
    public static final String AWEME_CURRENT_USER_DATA = "dy_user_data";

    //是否已经绑定
    public static final int NOT_BOUND = 0;

    /**
     * NOT_BOUND + 1, giving 1 for bound and 0 for not bound.
     */
    public static final int BOUND = NOT_BOUND + 1;

    //connect_account打开了独立模式下的账号管理页面
    public static final String IS_OPEN_INDEPENDENT_ACCOUNT_MANAGER = "is_independent_open_account_manager";

    //connect_account打开了独立模式下的绑定手机号页面
    public static final String IS_OPEN_INDEPENDENT_BIND_MOBILE = "is_independent_open_bind_mobile";

    //connect_account从账号管理打开了独立模式下的绑定手机号页面
    public static final String IS_OPEN_INDEPENDENT_BIND_MOBILE_FROM_ACCOUNT_MANAGEMENT = "is_independent_open_bind_mobile_from_account_management";

    public static final int VISITOR = 1;

    public static final int MOBIE = VISITOR + 1;

    //头条
    public static final int TOUTIAO = MOBIE+1;

    //抖音
    public static final int AWEME = TOUTIAO+1;

    //谷歌
    public static final int GOOGLE = AWEME+1;

    //FB
    public static final int FACEBOOK = GOOGLE + 1;

    //Twitter
    public static final int TWITTER = FACEBOOK + 1;
    //Line
    public static final int LINE = TWITTER + 1;

    //KAKAO
    public static final int KAKAO = LINE + 1;

    //VK
    public static final int VK = KAKAO + 1;

    //Apple
    public static final int APPLE = VK + 1;

    public static final String BUTTON_NAME = "button_name";

    /**
     * Shares the value send_verification with two later button constants, so comparing only the
     * button string cannot tell them apart, and a string switch can use only one of them as a case
     * label since equal labels do not compile.
     */
    public static final String BUTTON_SEND_VERIFICATION = "send_verification";

    /**
     * confirm is also the value of several later constants, including the bind-phone, link-tip,
     * password and logout-confirm ones, so the string alone does not identify which of them was
     * meant.
     */
    public static final String BUTTON_CONFIRM = "confirm";

    public static final String BUTTON_LINK_PHONE = "link_phone";

    public static final String BUTTON_LINK_PHONE_INFO = "link_phone_info";

    public static final String BUTTON_LINK_PHONE_TIP = "link_phone_tip";

    public static final String BUTTON_UPDATE_PHONE = "update_phone";

    public static final String BUTTON_NEXT = "next";

    public static final String BUTTON_CLOSE = "close";

    public static final String BUTTON_CANCEL_LINK = "cancel_link";

    public static final String BUTTON_CUSTOMER_SERVICE = "customer_service";

    public static final String BUTTON_ANDROID_SYSTEM_BACK = "android_system_back";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_HUOSHAN = "huoshan";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_TAPTAP = "taptap";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_PHONE = "phone";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_DOUYIN = "douyin";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_XIGUA = "alvabex";

    public static final String BUTTON_USERCENTER_VISITOR_UPGRADE_TOUTIAO = "toutiao";

    //用户中心
    public static final String BUTTON_USERCENTER_BIND_PHONE_SEND_VERIFICATION = "send_verification";

    public static final String BUTTON_USERCENTER_BIND_PHONE_CONFIRM = "confirm";

    //账号管理页面
    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT = "usercenter_account_management";

    /**
     * The button name account_management differs from the page name usercenter_account_management,
     * so button and page strings are not interchangeable.
     */
    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT = "account_management";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_AUTH = "link_auth";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_UNBIND = "unbind";

    /**
     * Same string as the next constant, link_release, so the two compare equal.
     */
    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_RELEASE = "link_release";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_RELEASE_LINK_RELEASE = "link_release";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_CUSTOMER_SERVICE = "customer_service";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_CHANGE_PHONE_NUM = "change_phone_num";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_RELEASE_CANCEL = "canel";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_TIP_CONFIRM = "confirm";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_UNBIND_UNBIND = "unbind";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_UNBIND_CANCEL = "cancel";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_CHANGE_BIND_PHONE = "change_bind_phone";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_OPEN_LINK_DETAIL = "open_link_detail";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_PASSWORD_SEND_VERIFICATION = "send_verification";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_PASSWORD_CONFIRM = "confirm";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_PASSWORD_CHANGE_PASSWORD_VISIABLE = "change_passowrd_visiable";

    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_LINK_TIP = "link_tip";

    // 修改密码
    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_MODIFY_PASSWORD = "modify_password";
    // 设置密码
    public static final String BUTTON_USERCENTER_ACCOUNT_MANAGEMENT_SET_PASSWORD = "set_password";

    // 去验证
    public static final String BUTTON_USERCENTER_REAL_NAME_HAS_NOT_VERIFIED_CONFIRM = "confirm";

    //联系客服
    public static final String BUTTON_USERCENTER_REAL_NAME_HAS_NOT_VERIFIED_CUSTOMER_SERVICE = "customer_service";

    /**
     * From here the platform codes are literals, not a chain: EMAIL 17, GOOGLEPLAY 19, STEAM 20,
     * PICO 21, META 22, PASS 27; no int constant in this class is set to 18 or 23 through 26.
     */
    public static final int STEAM = 20;

    public static final int PICO = 21;

    public static final int META = 22;

    //GooglePLAY
    public static final int GOOGLEPLAY = 19;

    /**
     * Written as 12, one past APPLE, but as a literal; if the chain above grows past 11 the two
     * codes share values.
     */
    public static final int AOLIGAME = 12;

    public static final int HUOSHAN = 13;

    /**
     * HUOSHAN + 1 = 14, and TIKTOK below is XIGUA + 1 = 15.
     */
    public static final int XIGUA = HUOSHAN+1;

    public static final int TIKTOK =  XIGUA+1;

    /**
     * Literal 16, the next value after TIKTOK; it does not move if HUOSHAN changes.
     */
    public static final int TAPTAP = 16;

    //EMAIL
    public static final int EMAIL = 17;

    public static final int PASS = 27;

    public static final String BUTTON_USERCENTER_PROTOCOL_POLICY = "protocol_policy";

    public static final String BUTTON_USERCENTER_SWITCH_ACCOUNT = "switch_account";

    /**
     * logout is shared with BUTTON_USERCENTER_LOGOUT and BUTTON_USERCENTER_GUEST_LOGOUT_LOGOUT.
     */
    public static final String BUTTON_USERCENTER_LOGIN_MANAGEMENT_LOGOUT = "logout";

    // 实名认证
    public static final String BUTTON_USERCENTER_REAL_NAME = "real_name";

    //登出
    public static final String BUTTON_USERCENTER_LOGOUT = "logout";

    //账号升级
    public static final String BUTTON_USERCENTER_ACCOUNT_UPGRADE = "account_upgrade";

    //账号安全
    public static final String BUTTON_USERCENTER_ACCOUNT_SECURITY = "account_security";

    //登录管理
    public static final String BUTTON_USERCENTER_LOGIN_MANAGEMENT = "login_management";

    //注销账号
    public static final String BUTTON_USERCENTER_ACCOUNT_SECURITY_LOGOFF = "logoff";

    public static final String BUTTON_BACK = "back";

    /**
     * cancel is also the value of the unbind-cancel and logout-cancel button constants.
     */
    public static final String BUTTON_CANCEL = "cancel";

    public static final String BUTTON_USERCENTER_LOGIN_MANAGEMENT_LOGOUT_CONFIRM = "confirm";

    public static final String BUTTON_USERCENTER_LOGIN_MANAGEMENT_LOGOUT_CANCEL = "cancel";

    public static final String BUTTON_USERCENTER_GUEST_LOGOUT_UPGRADE = "upgrade";

    public static final String BUTTON_USERCENTER_GUEST_LOGOUT_LOGOUT = "logout";

    /**
     * Unlike the PAGE_USERCENTER values, FLAG, PAGE_NAME, PAGE_ID and PAGE_LEVEL are not keys of
     * pageMap.
     */
    public static final String FLAG = "flag";

    public static final String PAGE_NAME = "page_name";

    public static final String PAGE_ID = "page_id";

    public static final String PAGE_LEVEL = "page_level";

    /**
     * Equals a pageMap key, so getPageMap().get(PAGE_USERCENTER) yields 1201.
     */
    public static final String PAGE_USERCENTER = "usercenter";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_DETAIL = "usercenter_account_management_link_detail";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_CHANGE_BIND_PHONE_CONFIRM = "usercenter_change_bind_phone_confirm";

    //校验手机号页
    public static final String PAGE_USERCENTER_VERIFY_PHONE = "usercenter_verify_phone";

    /**
     * Looks up to 1214 in pageMap.
     */
    public static final String PAGE_USERCENTER_BIND_PHONE = "usercenter_bind_phone";

    public static final String PAGE_USERCENTER_CHANGE_BIND_PHONE = "usercenter_change_bind_phone";

    public static final String PAGE_USERCENTER_GUEST_LOGOUT = "usercenter_guest_logout";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_RELEASE = "usercenter_account_management_link_release";

    public static final String PAGE_USERCENTER_VISITOR_UPGRADE = "usercenter_visitor_upgrade";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_UNBIND = "usercenter_account_management_unbind";

    /**
     * Not a key of pageMap, so looking it up returns null; the same holds for the link-phone-info
     * and link-phone-tip names below.
     */
    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_CANCEL_LINK = "usercenter_account_management_cancel_link";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_PHONE_INFO = "usercenter_account_management_link_phone_info";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_PHONE_TIP = "usercenter_account_management_link_phone_tip";

    /**
     * Maps to 1219, the last id in pageMap.
     */
    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_PHONE = "usercenter_account_management_link_phone";

    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_LINK_TIP = "usercenter_account_management_link_tip";

    /**
     * Maps to 1204 in pageMap.
     */
    public static final String PAGE_USERCENTER_ACCOUNT_MANAGEMENT_PASSWORD = "usercenter_account_management_password";

    // 账号安全
    public static final String PAGE_USERCENTER_ACCOUNT_SECURITY = "usercenter_account_security";

    // 用户登录管理
    public static final String PAGE_USERCENTER_LOGIN_MANAGEMENT = "usercenter_login_management";

    // 登出确认页
    public static final String PAGE_USERCENTER_LOGIN_MANAGEMENT_LOGOUT = "usercenter_login_management_logout";

    // 实名认证已经认证的页面
    public static final String PAGE_USERCENTER_REAL_NAME_HAS_VERIFIED = "usercenter_real_name_has_verified";

    // 实名认证未通过的页面
    public static final String PAGE_USERCENTER_REAL_NAME_HAS_NOT_VERIFIED = "usercenter_real_name_has_not_verified";


}
