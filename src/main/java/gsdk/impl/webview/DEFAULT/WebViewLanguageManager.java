/*
 * Switches the app's locale at runtime and remembers the choice. setLanguageByCode turns a string
 * code into a LanguageCodes id, and applyLanguageId maps that id to a Locale. The Locale is made
 * the JVM default and written into the configuration of the application context and the given
 * context. The id is also saved in shared preferences, so restoreSavedLanguage can apply the same
 * choice later. getCurrentLanguageCode reads the default Locale back as a code.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.ttgame.framework.module.util.SpUtil;

import java.util.Locale;

public class WebViewLanguageManager {

    private static final String TAG = "LanguageManager";

    private static final String LANGUAGE_PREF_KEY = "language_config";

    /**
     * 多语言配置
     */
    public static Context setLanguageByCode(Context context, String code) {

        int languageId = 0;
        // A null code throws NullPointerException, because Java's switch on a String does not
        // accept null. Unknown codes map to ID_SYSTEM. For example, "zh-Hant" gives 4 and "xx"
        // gives 0.
        switch (code) {
            case LanguageCodes.CODE_EN:
                languageId = LanguageCodes.ID_EN;
                break;
            case LanguageCodes.CODE_ZH_HANT:
                languageId = LanguageCodes.ID_ZH_HANT;
                break;
            case LanguageCodes.CODE_ZH_HANS:
                languageId = LanguageCodes.ID_ZH_HANS;
                break;
            case LanguageCodes.CODE_AR:
                languageId = LanguageCodes.ID_AR;
                break;
            case LanguageCodes.CODE_DE:
                languageId = LanguageCodes.ID_DE;
                break;
            case LanguageCodes.CODE_ES:
                languageId = LanguageCodes.ID_ES;
                break;
            case LanguageCodes.CODE_FR:
                languageId = LanguageCodes.ID_FR;
                break;
            case LanguageCodes.CODE_ID:
                languageId = LanguageCodes.ID_ID;
                break;
            case LanguageCodes.CODE_IT:
                languageId = LanguageCodes.ID_IT;
                break;
            case LanguageCodes.CODE_JA:
                languageId = LanguageCodes.ID_JA;
                break;
            case LanguageCodes.CODE_KO:
                languageId = LanguageCodes.ID_KO;
                break;
            case LanguageCodes.CODE_NL:
                languageId = LanguageCodes.ID_NL;
                break;
            case LanguageCodes.CODE_PL:
                languageId = LanguageCodes.ID_PL;
                break;
            case LanguageCodes.CODE_PT:
                languageId = LanguageCodes.ID_PT;
                break;
            case LanguageCodes.CODE_RU:
                languageId = LanguageCodes.ID_RU;
                break;
            case LanguageCodes.CODE_TH:
                languageId = LanguageCodes.ID_TH;
                break;
            case LanguageCodes.CODE_TR:
                languageId = LanguageCodes.ID_TR;
                break;
            case LanguageCodes.CODE_VI:
                languageId = LanguageCodes.ID_VI;
                break;
            default:
                languageId = LanguageCodes.ID_SYSTEM;
                break;
        }

        return applyLanguageId(context, languageId);
    }


    /**
     * Callers should use the returned context, since on Android N and later it is a new
     * configuration context that carries the locale. The application context is updated first,
     * unless the given context already is the Application, so app-wide resources follow the same
     * language.
     */
    public static Context applyLanguageId(Context context, int languageId) {
        Locale locale = localeForId(languageId);
        Locale.setDefault(locale);

        if (!(context instanceof Application)) {
            Context applicationContext = context.getApplicationContext();
            updateContextLocale(applicationContext, locale, languageId);
        }
        return updateContextLocale(context, locale, languageId);
    }

    /**
     * The Configuration taken from the resources is changed in place. updateConfiguration then
     * pushes it into those same resources on every API level. The id is saved on every call,
     * including calls made by restoreSavedLanguage.
     */
    private static Context updateContextLocale(Context context, Locale locale, int languageId) {
        Resources resource = context.getResources();
        Configuration configuration = resource.getConfiguration();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
        }
        resource.updateConfiguration(configuration, displayMetrics);
        SpUtil.setSharedPreferences(LANGUAGE_PREF_KEY, languageId, context);
        return context;
    }

    /**
     * 获取已经保存的语音配置
     */
    public static Context restoreSavedLanguage(Context context) {
        // A missing preference yields 0, which is ID_SYSTEM, so the first launch follows the
        // device locale.
        int languageId = SpUtil.getSharedPreferences(LANGUAGE_PREF_KEY, context, 0);
        Log.d(TAG, "changeContextLocale: " + languageId);
        return applyLanguageId(context, languageId);
    }

    private static Locale localeForId(int languageId) {
        // Resources.getSystem reflects the device configuration rather than the app's overridden
        // one. For this reason, ID_SYSTEM and any unknown id both get the device's primary locale.
        // Indonesian uses the code "in" here, and Thai adds "TH" as the variant.
        switch (languageId) {
            case LanguageCodes.ID_SYSTEM:
                return getPrimaryLocale(Resources.getSystem().getConfiguration());
            case LanguageCodes.ID_EN:
                return Locale.US;
            case LanguageCodes.ID_ZH_HANS:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageCodes.ID_ZH_HANT:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageCodes.ID_TH:
                return new Locale(LanguageCodes.CODE_TH, "TH", "TH");
            case LanguageCodes.ID_JA:
                return Locale.JAPAN;
            case LanguageCodes.ID_KO:
                return Locale.KOREA;
            case LanguageCodes.ID_AR:
                return new Locale(LanguageCodes.CODE_AR, "SA");
            case LanguageCodes.ID_ID:
                return new Locale("in", "ID");
            case LanguageCodes.ID_ES:
                return new Locale(LanguageCodes.CODE_ES, "ES");
            case LanguageCodes.ID_PT:
                return new Locale(LanguageCodes.CODE_PT, "PT");
            case LanguageCodes.ID_VI:
                return new Locale(LanguageCodes.CODE_VI, "VN");
            case LanguageCodes.ID_RU:
                return new Locale(LanguageCodes.CODE_RU, "RU");
            case LanguageCodes.ID_TR:
                return new Locale(LanguageCodes.CODE_TR, "TR");
            case LanguageCodes.ID_DE:
                return new Locale(LanguageCodes.CODE_DE, "DE");
            case LanguageCodes.ID_FR:
                return new Locale(LanguageCodes.CODE_FR, "FR");
            case LanguageCodes.ID_IT:
                return new Locale(LanguageCodes.CODE_IT, "IT");
            case LanguageCodes.ID_NL:
                return new Locale(LanguageCodes.CODE_NL, "NL");
            case LanguageCodes.ID_PL:
                return new Locale(LanguageCodes.CODE_PL, "PL");
            default:
                return getPrimaryLocale(Resources.getSystem().getConfiguration());
        }
    }

    private static Locale getPrimaryLocale(Configuration configuration) {
        // From Android N onward the first entry of the locale list is used. Older versions have a
        // single locale field.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    /**
     * 获得当前的语音代码
     */
    public static String getCurrentLanguageCode() {
        // Returns a LanguageCodes code for Chinese and Indonesian. Other languages return the
        // bare ISO language.
        String language = Locale.getDefault().getLanguage();
        // The value is read from the default Locale, which applyLanguageId sets, so it reflects
        // the last applied language. For example, zh with HK gives "zh-Hant", zh with CN gives
        // "zh-Hans", and de gives "de".
        String country = Locale.getDefault().getCountry();
        if ("zh".equalsIgnoreCase(language)) {
            if ("tw".equalsIgnoreCase(country) || "hk".equalsIgnoreCase(country) || "mo".equalsIgnoreCase(country)) {
                return LanguageCodes.CODE_ZH_HANT;
            }
            return LanguageCodes.CODE_ZH_HANS;
        }
        // in -> id
        if ("in".equalsIgnoreCase(language)) {
            return LanguageCodes.CODE_ID;
        }

        return language;
    }

}
