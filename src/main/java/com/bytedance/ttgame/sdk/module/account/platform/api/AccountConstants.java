/*
 * Holds shared keys and the mutable AuthConfig settings, and decides which login options are
 * offered and in what order. refreshSortWithCloud picks an ordering from the cloud "login_list",
 * else from AuthConfig.sortConfig, else from a built-in list. It then passes that ordering to
 * checkValidity, which removes entries whose login module or platform id is missing, and stores
 * the result in AuthConfig.sort. The AuthConfig platform ids therefore need to be filled before
 * the refresh, or those options are pruned.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;

import java.util.ArrayList;
import java.util.List;

public interface AccountConstants {
    String PHONE = "phone";
    String TOKEN = "token";
    String ERROR_CODE = "error_code";
    String PROTOCOL_INFO = "protocol_info";
    int NO_UI = 0;
    int HAS_UI = 1;
    String PROTOCOL_FROM_USERCENTER = "protocol_from_usercenter";
    String IS_NEED_SHOU_BACK = "is_need_shou_back";
    String IS_PWD_LOGIN = "is_pwd_login";
    String GSDK_USER_INFO_NO_DB_DEFAULT = "gsdk_user_info_no_db_default";
    String GSDK_FUSION_USER_NO_DB_DEFAULT = "gsdk_fusion_user_no_db_default";


    String TOKEN_END_POINT = "https://www.googleapis.com/oauth2/v4/token";
    String AUTH_END_POINT = "https://accounts.google.com/o/oauth2/v2/auth";
    String SWITCH_ACCOUNT = "is_switch_account";

    /**
     * 登录页面排序
     */
    static void refreshSortWithCloud() {
        List<String> sortConfig;
        // Built-in order used when no other source applies; it also acts as the allow-list for
        // cloud entries, so the cloud path can only yield these nine platforms.
        List<String> fallback = new ArrayList<>();
        fallback.add(Platform.Pass.getPlatformName());
        fallback.add(Platform.Visitor.getPlatformName());
        fallback.add(Platform.Google.getPlatformName());
        fallback.add(Platform.Facebook.getPlatformName());
        fallback.add(Platform.Line.getPlatformName());
        fallback.add(Platform.Twitter.getPlatformName());
        fallback.add(Platform.Kakao.getPlatformName());
        fallback.add(Platform.Vk.getPlatformName());
        fallback.add(Platform.GooglePlay.getPlatformName());

        ICloudService iCloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        // The cloud value is a list of integer user types. Each one is turned into a platform name
        // and kept only if that name is in the built-in list, so type 2 ("phone") and unmapped
        // types ("unknown") are dropped; for example, [5, 1, 2] becomes [google, guest].
        List<Integer> cloudConfig = (List<Integer>) iCloudService.fetchValue("login_list");
        if (cloudConfig != null) {
            sortConfig = new ArrayList<>();
            String localPlatformName;
            for (int userType : cloudConfig) {
                localPlatformName = LoginPlatformUtil.getPlatformNameByUserType(userType);
                if (fallback.contains(localPlatformName)) {
                    sortConfig.add(localPlatformName);
                }
            }
        } else if (AuthConfig.sortConfig != null && AuthConfig.sortConfig.size() != 0 && !AuthConfig.sortConfig.get(0).isBlank()) {
            // Chosen only when the local list has at least one entry and its first entry is not
            // blank; this same list object is passed on, so the removals in checkValidity also
            // change AuthConfig.sortConfig.
            sortConfig = AuthConfig.sortConfig;
        } else {
            sortConfig = fallback;
        }

        checkValidity(sortConfig);
        // Callers read the final order from AuthConfig.sort, which is reassigned on each refresh.
        AuthConfig.sort = sortConfig;
    }

    /**
     * 通过登录模块依赖，判断平台是否存在，去除那些没有模块依赖的登录方式
     *
     */
    static void checkValidity(List<String> sortPlatform) {
        ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
        // With no secure service registered, the visitor option is kept.
        boolean visitor = iSecureService != null ? iSecureService.canShowVisitor() : true;
        if (!visitor) {
            sortPlatform.remove(Platform.Visitor.getPlatformName());
        }
        // Iterates over a snapshot because entries are removed from sortPlatform during the loop;
        // remove(Object) drops the first matching name.
        List<String> loginWayCopy = new ArrayList<>(sortPlatform);
        for (int i = 0; i < loginWayCopy.size(); i++) {
            String platformName = loginWayCopy.get(i);
            // A platform stays only if an IThirdAuthorizeService is registered under its variant
            // name; visitor has no such service and is exempt from this check.
            IThirdAuthorizeService service = ModuleManager.INSTANCE.getService(IThirdAuthorizeService.class,
                    LoginPlatformUtil.getThirdVariantNameByPassportPlatformName(platformName));
            if (service != null || platformName.equals(Platform.Visitor.getPlatformName())) {
                // Even with its module present, a platform is dropped when its AuthConfig platform
                // id is empty; for example, line with linePlatFormId null is removed. Pass has no
                // id check here.
                if (Platform.Google.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.googlePlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.Line.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.linePlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.Facebook.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.facebookPlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.Twitter.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.twitterPlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.Kakao.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.kakaoTalkPlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.Vk.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.vkPlatFormId)) {
                    sortPlatform.remove(platformName);
                } else if (Platform.GooglePlay.getPlatformName().equals(platformName)
                        && TextUtils.isEmpty(AuthConfig.googlePlayPlatFormId)) {
                    sortPlatform.remove(platformName);
                }
            } else {
                sortPlatform.remove(platformName);
            }
        }
    }

    /**
     * Process-wide mutable settings; a class nested in an interface is implicitly public and
     * static, and the defaults shown apply until fields are assigned.
     */
    class AuthConfig {
        public static String CLOUDGAME_PACKAGE_NAME = "cloudgame_package_name";
        public static String CLOUDGAME_PLATFORM_ID = "cloudgame_platform_id";
        public static String sGoogleAppId;
        public static String googlePlayId;
        public static String sGoogleWebAppId;
        public static String META_APP_ID;
        public static String sLineChannelId;
        public static String sTwitterKey;
        public static String sTwitterSecret;
        public static String googlePlatFormId;
        public static String facebookPlatFormId;
        public static String linePlatFormId;
        public static String twitterPlatFormId;
        public static String kakaoTalkPlatFormId;
        public static String vkPlatFormId;
        public static String googlePlayPlatFormId;
        public static String tiktokPlatFormId;
        public static String tiktokKey;
        public static String picoAppId;
        /**
         * sort is the computed order written by refreshSortWithCloud; sortConfig is an optional
         * local order that it reads.
         */
        public static List<String> sort;
        public static List<String> sortConfig;
        public static boolean facebook_friend_permission = false;
        public static boolean gsdkUserInfoNoDBDefault = true;
        public static boolean gsdkFusionUserNoDBDefault = true;
        public static String smsChannelId = "";
        public static boolean multiBindStatus = false;

        /**
         * Fallback that LoginPanelManager.isCanBeClosed returns when no cached setting exists.
         */
        public static boolean loginPanelCanBeClosed = false;
        public static boolean isNeedShowTipsInfo = true;
    }
}
