/*
 * Defines the integer language ids and string language codes used by WebViewLanguageManager. The
 * codes are matched in setLanguageByCode and returned by getCurrentLanguageCode. The ids are what
 * gets saved in preferences and later mapped to a Locale.
 */
package gsdk.impl.webview.DEFAULT;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageCodes {
    /**
     * Because of SOURCE retention, LanguageId only lets lint check that int parameters use these
     * constants, and it is not kept at runtime.
     */
    @IntDef({
            ID_SYSTEM,
            ID_EN,
            ID_ZH_HANS,
            ID_TH,
            ID_ZH_HANT,
            ID_JA,
            ID_KO,
            ID_AR,
            ID_ID,
            ID_ES,
            ID_PT,
            ID_VI,
            ID_TR,
            ID_RU,
            ID_DE,
            ID_FR,
            ID_IT,
            ID_NL,
            ID_PL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageId { }

    /**
     * The ids are persisted as preference values, so renumbering them would make saved settings
     * resolve to different languages. ID_SYSTEM is 0, which is also the value read back when
     * nothing has been saved.
     */
    public static final int ID_SYSTEM = 0;
    public static final int ID_EN = 1;
    public static final int ID_ZH_HANS = 2;
    public static final int ID_TH = 3;
    public static final int ID_ZH_HANT = 4;
    public static final int ID_JA = 5;
    public static final int ID_KO = 6;
    public static final int ID_AR = 7;
    public static final int ID_ID = 8;
    public static final int ID_ES = 9;
    public static final int ID_PT = 10;
    public static final int ID_VI = 11;
    public static final int ID_RU = 12;
    public static final int ID_TR = 13;
    public static final int ID_DE = 14;
    public static final int ID_FR = 15;
    public static final int ID_IT = 16;
    public static final int ID_NL = 17;
    public static final int ID_PL = 18;

    /**
     * There is no string code for ID_SYSTEM. Any code not listed here makes setLanguageByCode fall
     * back to the system locale.
     */
    public static final String CODE_EN = "en";
    public static final String CODE_ZH_HANS = "zh-Hans";
    public static final String CODE_TH = "th";
    public static final String CODE_ZH_HANT = "zh-Hant";
    public static final String CODE_JA = "ja";
    public static final String CODE_KO = "ko";
    public static final String CODE_AR = "ar";
    public static final String CODE_ID = "id";
    public static final String CODE_ES = "es";
    public static final String CODE_PT = "pt";
    public static final String CODE_VI = "vi";
    public static final String CODE_RU = "ru";
    public static final String CODE_TR = "tr";
    public static final String CODE_DE = "de";
    public static final String CODE_FR = "fr";
    public static final String CODE_IT = "it";
    public static final String CODE_NL = "nl";
    public static final String CODE_PL = "pl";
}
