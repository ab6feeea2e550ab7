/*
 * Holds named request parameters in three static pools (common, custom and international), each
 * split into five levels, and returns the names chosen by a tags bitmask. init() fills all fifteen
 * lists and must run before any getter, because the getters pass the lists straight to
 * collectCommonParams, and addAll on a still-null list throws NullPointerException. Bit value 1
 * selects level 1, 2 selects level 2, 4 level 3, 8 level 4 and 16 level 5. Selected levels are
 * joined from level 5 down to level 1. Repeated init() calls clear and refill the same list
 * objects instead of replacing them.
 */
package com.bytedance.ttgame.core.net;

import java.util.ArrayList;

/**
 * 公共参数定义
 */
public class TTNetCommonParmas {


    /**
     * Every list in all three pools stays null until init() runs; the lists are private and only
     * init() assigns or fills them.
     */
    private static ArrayList<String> commonParmas_LEVEL1;

    private static ArrayList<String> commonParmas_LEVEL2;

    private static ArrayList<String> commonParmas_LEVEL3;

    private static ArrayList<String> commonParmas_LEVEL4;

    private static ArrayList<String> commonParmas_LEVEL5;


    // 自定义参数的池子
    private static ArrayList<String> customParmas_LEVEL1;
    private static ArrayList<String> customParmas_LEVEL2;
    private static ArrayList<String> customParmas_LEVEL3;
    private static ArrayList<String> customParmas_LEVEL4;

    private static ArrayList<String> customParmas_LEVEL5;


    // 国际化参数
    private static ArrayList<String> intl_Parmas_LEVEL1;

    private static ArrayList<String> intl_Parmas_LEVEL2;

    private static ArrayList<String> intl_Parmas_LEVEL3;

    private static ArrayList<String> intl_Parmas_LEVEL4;

    private static ArrayList<String> intl_Parmas_LEVEL5;


    /**
     * On the first call init() allocates each level's three lists. Later calls clear and re-add
     * them, so calling it twice leaves the same contents, not doubled entries.
     */
    public static void init() {

        // Only the common list is null-checked, because a level's common, custom and intl lists
        // are always created together and cleared together in the same branch.
        if (commonParmas_LEVEL1 == null) {
            commonParmas_LEVEL1 = new ArrayList<>();
            customParmas_LEVEL1 = new ArrayList<>();
            intl_Parmas_LEVEL1 = new ArrayList<>();

        } else {
            commonParmas_LEVEL1.clear();
            customParmas_LEVEL1.clear();
            intl_Parmas_LEVEL1.clear();
        }

        if (commonParmas_LEVEL2 == null) {
            commonParmas_LEVEL2 = new ArrayList<>();
            customParmas_LEVEL2 = new ArrayList<>();
            intl_Parmas_LEVEL2 = new ArrayList<>();
        } else {
            commonParmas_LEVEL2.clear();
            customParmas_LEVEL2.clear();
            intl_Parmas_LEVEL2.clear();
        }

        if (commonParmas_LEVEL3 == null) {
            commonParmas_LEVEL3 = new ArrayList<>();
            customParmas_LEVEL3 = new ArrayList<>();
            intl_Parmas_LEVEL3 = new ArrayList<>();
        } else {
            commonParmas_LEVEL3.clear();
            customParmas_LEVEL3.clear();
            intl_Parmas_LEVEL3.clear();
        }

        if (commonParmas_LEVEL4 == null) {
            commonParmas_LEVEL4 = new ArrayList<>();
            customParmas_LEVEL4 = new ArrayList<>();
            intl_Parmas_LEVEL4 = new ArrayList<>();
        } else {
            commonParmas_LEVEL4.clear();
            customParmas_LEVEL4.clear();
            intl_Parmas_LEVEL4.clear();
        }

        if (commonParmas_LEVEL5 == null) {
            commonParmas_LEVEL5 = new ArrayList<>();
            customParmas_LEVEL5 = new ArrayList<>();
            intl_Parmas_LEVEL5 = new ArrayList<>();
        } else {
            commonParmas_LEVEL5.clear();
            customParmas_LEVEL5.clear();
            intl_Parmas_LEVEL5.clear();
        }


        // ******* level1
        commonParmas_LEVEL1.add("openudid");
        commonParmas_LEVEL1.add("device_name");


        // ******* level2
        commonParmas_LEVEL2.add("adid");
        commonParmas_LEVEL2.add("oaid");
        commonParmas_LEVEL2.add("adjust_id");
        commonParmas_LEVEL2.add("appsflyer_id");
        customParmas_LEVEL2.add("google_aid");
        customParmas_LEVEL2.add("adjust_id");
        customParmas_LEVEL2.add("appsflyer_id");



        // ******* level3
        commonParmas_LEVEL3.add("channel");
        commonParmas_LEVEL3.add("channel_op");
        commonParmas_LEVEL3.add("iid");
        commonParmas_LEVEL3.add("device_id");
        commonParmas_LEVEL3.add("access_token");
        commonParmas_LEVEL3.add("mcc_mnc");
        // carrier_region is also added to the common level 4 list, so it can come back from both
        // pools.
        intl_Parmas_LEVEL3.add("carrier_region");
        intl_Parmas_LEVEL3.add("gps_country");
        intl_Parmas_LEVEL3.add("gps_city");

        customParmas_LEVEL3.add("unique_id");
        customParmas_LEVEL3.add("country");
        customParmas_LEVEL3.add("province");
        customParmas_LEVEL3.add("city");
        customParmas_LEVEL3.add("channel_op");
        customParmas_LEVEL3.add("open_udid");
        customParmas_LEVEL3.add("userid_b");
        customParmas_LEVEL3.add("client_ip");
        customParmas_LEVEL3.add("new_country");
        customParmas_LEVEL3.add("new_city");
        customParmas_LEVEL3.add("new_province");
        customParmas_LEVEL3.add("player_device_id");



        // ******* level4
        commonParmas_LEVEL4.add("os_version");
        commonParmas_LEVEL4.add("device_type");
        commonParmas_LEVEL4.add("os");
        commonParmas_LEVEL4.add("device_platform");
        commonParmas_LEVEL4.add("sdk_version");
        commonParmas_LEVEL4.add("version_code");
        commonParmas_LEVEL4.add("app_version");
        commonParmas_LEVEL4.add("language");
        commonParmas_LEVEL4.add("sdk_language");
        commonParmas_LEVEL4.add("app_name");
        commonParmas_LEVEL4.add("aid");
        commonParmas_LEVEL4.add("sdk_app_id");
        commonParmas_LEVEL4.add("_rticket");
        commonParmas_LEVEL4.add("ac");
        commonParmas_LEVEL4.add("version_name");
        commonParmas_LEVEL4.add("device_brand");
        commonParmas_LEVEL4.add("os_api");
        commonParmas_LEVEL4.add("manifest_version_code");
        commonParmas_LEVEL4.add("update_version_code");
        commonParmas_LEVEL4.add("app_package");
        commonParmas_LEVEL4.add("device_model");
        commonParmas_LEVEL4.add("ssmix");
        commonParmas_LEVEL4.add("cdid");
        commonParmas_LEVEL4.add("g_download_source");
        commonParmas_LEVEL4.add("shark_extra");
        commonParmas_LEVEL4.add("carrier_region");
        commonParmas_LEVEL4.add("sys_region");
        commonParmas_LEVEL4.add("game_id");


        intl_Parmas_LEVEL4.add("app_region");
        intl_Parmas_LEVEL4.add("app_language");
        intl_Parmas_LEVEL4.add("sys_language");
        intl_Parmas_LEVEL4.add("sys_region");
        intl_Parmas_LEVEL4.add("timezone_name");

        customParmas_LEVEL4.add("ban_odin");
        customParmas_LEVEL4.add("real_package_name");
        customParmas_LEVEL4.add("version_code");
        customParmas_LEVEL4.add("build_number");
        customParmas_LEVEL4.add("device_platform");
        customParmas_LEVEL4.add("gm_patch_version");
        customParmas_LEVEL4.add("gsdk_version");
        customParmas_LEVEL4.add("environment");
        customParmas_LEVEL4.add("app_version_minor");
        customParmas_LEVEL4.add("is_emulator");
        customParmas_LEVEL4.add("emulator_type");

        customParmas_LEVEL4.add("store_region_user");
        customParmas_LEVEL4.add("store_region_device");
        customParmas_LEVEL4.add("game_id");
        customParmas_LEVEL4.add("encrypt_ticket_id");
        customParmas_LEVEL4.add("g_download_source");

        customParmas_LEVEL4.add("process_name");



        // ******* level5
        commonParmas_LEVEL5.add("resolution");
        commonParmas_LEVEL5.add("dpi");
        commonParmas_LEVEL5.add("build_number");
        commonParmas_LEVEL5.add("tz_name");
        commonParmas_LEVEL5.add("tz_offset");
        commonParmas_LEVEL5.add("login_way");
        commonParmas_LEVEL5.add("login_type");
        commonParmas_LEVEL5.add("event_seq");
        commonParmas_LEVEL5.add("attribution_ex");
        commonParmas_LEVEL5.add("login_channel");

        customParmas_LEVEL5.add("user_is_login");
        customParmas_LEVEL5.add("login_way");
        customParmas_LEVEL5.add("launch_type");
    }


    // 获取公共参数池子，供tags过滤使用
    public static ArrayList<String> getCommonParmas(int tags) {
        return collectCommonParams(tags, commonParmas_LEVEL1, commonParmas_LEVEL2, commonParmas_LEVEL3, commonParmas_LEVEL4, commonParmas_LEVEL5);
    }


    // tags的每一位对应一层参数，超出范围时取全部层
    public static ArrayList<String> collectCommonParams(int tags, ArrayList<String> level1, ArrayList<String> level2, ArrayList<String> level3, ArrayList<String> level4, ArrayList<String> level5) {
        ArrayList<String> result = new ArrayList<>();

        // Zero, negative values and anything from 32 up become 31, which selects all five levels.
        // So tags = 0 means "everything", not "nothing".
        if (tags <= 0 || tags >= 32) {
            tags = 31;
        }

        // After clamping, tags is 1..31, so each step can subtract its power of two at most once.
        if (tags >= 16) {
            result.addAll(level5);
            tags -= 16;
        }

        if (tags >= 8) {
            result.addAll(level4);
            tags -= 8;
        }
        if (tags >= 4) {
            result.addAll(level3);
            tags -= 4;
        }
        if (tags >= 2) {
            result.addAll(level2);
            tags -= 2;
        }
        // By this point tags is either 0 or 1.
        if (tags >= 1) {//1, 10, 100, 1000, 10000
            result.addAll(level1);
        }

        // The result is newly allocated for each call, so adding to or removing from it leaves the
        // pools unchanged.
        return result;
    }



    // 获取自定义参数池子，供tags过滤使用
    public static ArrayList<String> getCustomParmas(int tags) {
        return collectCommonParams(tags, customParmas_LEVEL1, customParmas_LEVEL2, customParmas_LEVEL3, customParmas_LEVEL4, customParmas_LEVEL5);
    }

    // 获取国际化参数池子，供tags过滤使用
    public static ArrayList<String> getIntlParmas(int tags) {
        return collectCommonParams(tags, intl_Parmas_LEVEL1, intl_Parmas_LEVEL2, intl_Parmas_LEVEL3, intl_Parmas_LEVEL4, intl_Parmas_LEVEL5);
    }
}
