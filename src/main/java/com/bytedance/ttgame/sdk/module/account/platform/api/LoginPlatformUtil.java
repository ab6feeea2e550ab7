/*
 * Converts between the Platform enum, integer user types, the string login-way names, the variant
 * keys under which third-party auth services are registered, and display icons. The tables are not
 * exact inverses. getPlatformByUserType returns null for 1 and for unknown types, while
 * getPlatformNameByUserType knows 1 as "guest" and 11 as Apple. The string parser returns 0 for
 * unknown names. String lookups match the literal text, so any unlisted name falls to the default
 * branch.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bytedance.ttgame.module.account.impl.R;

/**
 * switch Platform to other value
 */

public class LoginPlatformUtil {
    /**
     * Unlisted constants, such as Apple and More, fall to the default and report 1, the same value
     * as Visitor.
     */
    public static int getUserType(Platform platform) {
        switch (platform) {
            case Visitor:
                return 1;
            case Google:
                return 5;
            case Facebook:
                return 6;
            case Twitter:
                return 7;
            case Line:
                return 8;
            case Kakao:
                return 9;
            case Vk:
                return 10;
            case Tiktok:
                return 15;
            case Email:
                return 17;
            case GooglePlay:
                return 19;
            case Steam:
                return 20;
            case Pico:
                return 21;
            case Meta:
                return 22;
            case PASSWORD:
                return 100;
            case Mobile:
                return 2;
            case Pass:
                return 27;
            case SuccessionCode:
                return 99;
            default:
                return 1;
        }
    }

    public static Drawable getIconIdByUserType(Context context, int userType) {
        // The default user icon is loaded first and is kept only when a third-party platform has
        // no icon id set.
        Drawable drawable = context
                .getResources()
                .getDrawable(R.drawable.icon_user_default);
        switch (userType) {
            case 10:
            case 9:
            case 8:
            case 7:
            case 6:
            case 5:
            case 15:
            case 19:
            case 27: {
                // platforms without an icon keep the default user icon
                int iconId = getPlatformByUserType(userType).getIconId();
                // The id comes from the enum constant's setIconId value, which is 0 until
                // assigned; type 6 before Facebook's icon is set therefore yields
                // icon_user_default.
                if (iconId != 0) {
                    drawable = context
                            .getResources()
                            .getDrawable(iconId);
                }
                break;
            }
            case 2:
                drawable = context
                        .getResources()
                        .getDrawable(R.drawable.icon_mobile);
                break;
            case 100:
                drawable = context.getResources().getDrawable(R.drawable.icon_password);
                break;
            case 17:
                drawable = context.getResources().getDrawable(R.drawable.icon_email);
                break;
            // Visitor (1) and every unlisted type, such as 11, 20, 21, 22 or 99, show the visitor
            // icon.
            default:
                drawable = context.getResources().getDrawable(R.drawable.icon_visitor);
        }
        return drawable;
    }

    /**
     * Type 1 has no case, so the visitor type and unknown types both return null.
     */
    public static Platform getPlatformByUserType(int userType) {
        switch (userType) {
            case 2:
                return Platform.Mobile;
            case 5:
                return Platform.Google;
            case 6:
                return Platform.Facebook;
            case 7:
                return Platform.Twitter;
            case 8:
                return Platform.Line;
            case 9:
                return Platform.Kakao;
            case 10:
                return Platform.Vk;
            case 15:
                return Platform.Tiktok;
            case 17:
                return Platform.Email;
            case 19:
                return Platform.GooglePlay;
            case 20:
                return Platform.Steam;
            case 21:
                return Platform.Pico;
            case 22:
                return Platform.Meta;
            case 100:
                return Platform.PASSWORD;
            case 27:
                return Platform.Pass;
            case 99:
                return Platform.SuccessionCode;
            default:
                return null;
        }
    }

    /**
     * Unlisted types give "unknown", which matches no name in refreshSortWithCloud's built-in
     * list, so such entries are dropped there.
     */
    public static String getPlatformNameByUserType(int userType) {
        switch (userType) {
            case 1:
                return "guest";
            case 2:
                return Platform.Mobile.getPlatformName();
            case 5:
                return Platform.Google.getPlatformName();
            case 6:
                return Platform.Facebook.getPlatformName();
            case 7:
                return Platform.Twitter.getPlatformName();
            case 8:
                return Platform.Line.getPlatformName();
            case 9:
                return Platform.Kakao.getPlatformName();
            case 10:
                return Platform.Vk.getPlatformName();
            case 15:
                return Platform.Tiktok.getPlatformName();
            case 17:
                return Platform.Email.getPlatformName();
            case 19:
                return Platform.GooglePlay.getPlatformName();
            case 11:
                return Platform.Apple.getPlatformName();
            case 20:
                return Platform.Steam.getPlatformName();
            case 21:
                return Platform.Pico.getPlatformName();
            case 22:
                return Platform.Meta.getPlatformName();
            case 100:
                return Platform.PASSWORD.getPlatformName();
            case 27:
                return Platform.Pass.getPlatformName();
            case 99:
                return Platform.SuccessionCode.getPlatformName();
            default:
                return "unknown";
        }
    }

    public static String getThirdVariantNameByPassportPlatformName(String platformName) {
        // Switching on a null String throws NullPointerException. The result is the key
        // checkValidity uses to look up IThirdAuthorizeService; kakaotalk maps to kakao, and names
        // such as guest, phone or email give an empty key.
        switch (platformName) {
            case "line":
                return "line";
            case "facebook":
                return "facebook";
            case "google":
                return "google";
            case "twitter":
                return "twitter";
            case "vk":
                return "vk";
            case "kakaotalk":
                return "kakao";
            case "tiktok":
                return "tiktok";
            case "google_play":
                return "google_play";
            case "meta":
                return "meta";
            case "pico":
                return "pico";
            case "pass":
                return "pass";
            default:
                return "";
        }
    }

    public static String getThirdVariant(Platform platformName) {
        // Gives the same variant keys as the string version but is keyed by enum, so Kakao also
        // yields kakao; a null argument throws NullPointerException.
        switch (platformName) {
            case Google:
                return "google";
            case Twitter:
                return "twitter";
            case Vk:
                return "vk";
            case Kakao:
                return "kakao";
            case Tiktok:
                return "tiktok";
            case GooglePlay:
                return "google_play";
            case Line:
                return "line";
            case Facebook:
                return "facebook";
            case Meta:
                return "meta";
            case Pico:
                return "pico";
            case Pass:
                return "pass";
            default:
                return "";
        }
    }

    public static String getPlatformNameByPassportPlatformName(String passportPlatformName) {
        return passportPlatformName;
    }

    /**
     * Parses a login-way name to its user type: "quote" is SuccessionCode (99), and absent names
     * such as "phone" or "apple" give 0, a value no other method in this class returns as a type.
     */
    public static int getIntLoginWayByStringLoginWay(String stringLoginWay) {
        switch (stringLoginWay) {
            case "guest":
                return 1;
            case "google":
                return 5;
            case "facebook":
                return 6;
            case "twitter":
                return 7;
            case "line":
                return 8;
            case "kakaotalk":
                return 9;
            case "vk":
                return 10;
            case "tiktok":
                return 15;
            case "quote":
                return 99;
            case "password":
                return 100;
            case "google_play":
                return 19;
            case "steam":
                return 20;
            case "pico":
                return 21;
            case "meta":
                return 22;
            case "email":
                return 17;
            case "pass":
                return 27;
            default:
                return 0;
        }
    }
}
