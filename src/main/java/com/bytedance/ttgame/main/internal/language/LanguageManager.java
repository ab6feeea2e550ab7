/*
 * Forces the app's language from a stored numeric code instead of following only the system
 * setting. init reads the saved code, applies it to the Application and then registers a component
 * callback. changeLanguage(String) maps a language tag to a code from 0 to 18, getLocale turns the
 * code into a Locale, and updateConfiguration applies that Locale in the way the running API level
 * supports. updateConfiguration also saves the code under LANG_CONFIG, so the next
 * changeContextLocale reapplies it. getCurrentLanguage maps the effective locale back to a tag.
 * Locale.setDefault makes the choice process-wide.
 */
package com.bytedance.ttgame.main.internal.language;

import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.Locale;

/**
 * Force the language changes, where the context is modified directly within the SDK.
 */
public class LanguageManager {

    /**
     * Shared-preferences key for the chosen code; a missing value reads as 0, which means use the
     * system locale.
     */
    private final static String LANG_CONFIG = "language_config";

    public static void init(Application application) {
        // The stored locale is applied before the callback is registered, so the Application's
        // resources already carry it.
        changeContextLocale(application);
        application.registerComponentCallbacks(new LanguageComponentCallback(application));
    }

    /**
     * Modifying the context language setting.
     *
     * @param baseContext The base context.
     * @param lang        "en","zh-Hans","th", "ja","ko","ar","id","es","pt","vi","zh-Hant","tr","ru","de","fr","it","nl","pl"
     * @return Modified Context
     */
    public static Context changeLanguage(Context baseContext, String lang) {
        // Maps each supported tag to its code; any tag not listed falls to 0 and so follows the
        // system locale. A null tag throws NullPointerException, because Java throws that when a
        // switch is given a null String. For example, "ru" gives 12, which getLocale turns into
        // ru_RU.
        switch (lang) {
            case "en":
                return changeLanguage(baseContext, 1);
            case "zh-Hans":
                return changeLanguage(baseContext, 2);
            case "th":
                return changeLanguage(baseContext, 3);
            case "zh-Hant":
                return changeLanguage(baseContext, 4);
            case "ja":
                return changeLanguage(baseContext, 5);
            case "ko":
                return changeLanguage(baseContext, 6);
            case "ar":
                return changeLanguage(baseContext, 7);
            case "id":
                return changeLanguage(baseContext, 8);
            case "es":
                return changeLanguage(baseContext, 9);
            case "pt":
                return changeLanguage(baseContext, 10);
            case "vi":
                return changeLanguage(baseContext, 11);
            case "ru":
                return changeLanguage(baseContext, 12);
            case "tr":
                return changeLanguage(baseContext, 13);
            case "de":
                return changeLanguage(baseContext, 14);
            case "fr":
                return changeLanguage(baseContext, 15);
            case "it":
                return changeLanguage(baseContext, 16);
            case "nl":
                return changeLanguage(baseContext, 17);
            case "pl":
                return changeLanguage(baseContext, 18);
            default:
                return changeLanguage(baseContext, 0);
        }
    }

    /**
     * Change the language state of the APP, the subsequently created Activity can retrieve the changed language state.
     */
    public static Context changeLanguage(Context context, int code) {
        Locale locale = getLocale(code);
        // Sets the JVM default first, so Locale.getDefault() and getCurrentLanguage see the new
        // value even on API 33+, where the configuration object is left unchanged.
        Locale.setDefault(locale);
        // For an Activity or other non-Application context, the Application is updated as well, so
        // components created later pick up the locale; the context returned from that call is
        // discarded.
        if (!(context instanceof Application)) {
            Context mApplicationContext = context.getApplicationContext();
            updateConfiguration(mApplicationContext, locale, code);
        }
        return updateConfiguration(context, locale, code);
    }

    /**
     * On API 33+ the locale is set through LocaleManager and the same context is returned. On API
     * 24–32 a new configuration context is created and returned. Below 24 the legacy locale field
     * is changed in place. On every level the existing Resources are also updated with
     * resources.updateConfiguration.
     */
    private static Context updateConfiguration(Context context, Locale locale, int code) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { //android 13 (SDK33)
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            localeManager.setApplicationLocales(new LocaleList(locale));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //sdk 7.0
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {//sdk < 7.0
            configuration.locale = locale;
        }
        resources.updateConfiguration(configuration, displayMetrics);
        // Saves the code through the context this method will return, so the choice survives
        // restarts.
        SpUtil.setSharedPreferences(LANG_CONFIG, code, context);
        return context;
    }

    public static Context changeContextLocale(Context context){
        // Reads the saved code, defaulting to 0, and applies it again, which also saves the same
        // code once more.
        int code = SpUtil.getSharedPreferences(LANG_CONFIG, context, 0);
        return changeLanguage(context, code);
    }

    /**
     * Codes 0 and any code without a case fall back to the first system locale.
     * Resources.getSystem() reports the device setting, which this class's changes do not alter.
     * Code 8 builds the language "in", and getCurrentLanguage maps "in" back to "id".
     */
    private static Locale getLocale(int code) {
        Locale l;
        switch (code) {
            case 0:
                l = getLocalWithVersion(Resources.getSystem().getConfiguration());//Directly gets the locale of the system
                break;
            case 1:
                l = Locale.US;
                break;
            case 2:
                l = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                l = new Locale("th", "TH", "TH");
                break;
            case 4:
                l = Locale.TRADITIONAL_CHINESE;
                break;
            case 5:
                l = Locale.JAPAN;
                break;
            case 6:
                l = Locale.KOREA;
                break;
            case 7:
                l = new Locale("ar", "SA");
                break;
            case 8:
                l = new Locale("in", "ID");
                break;
            case 9:
                l = new Locale("es", "ES");
                break;
            case 10:
                l = new Locale("pt", "PT");
                break;
            case 11:
                l = new Locale("vi", "VN");
                break;
            case 12:
                l = new Locale("ru", "RU");
                break;
            case 13:
                l = new Locale("tr", "TR");
                break;
            // Cases 15 and 14 are listed out of order; a switch matches by value, so the order has
            // no effect.
            case 15:
                l = new Locale("fr", "FR");
                break;
            case 14:
                l = new Locale("de", "DE");
                break;
            case 16:
                l = new Locale("it", "IT");
                break;
            case 17:
                l = new Locale("nl", "NL");
                break;
            case 18:
                l = new Locale("pl", "PL");
                break;
            default:
                l = getLocalWithVersion(Resources.getSystem().getConfiguration());
                break;
        }
        return l;
    }

    /**
     * get Locale
     *
     * @param configuration Configuration
     */
    private static Locale getLocalWithVersion(Configuration configuration) {
        // On API 24+ takes the first entry of the locale list; on older versions it reads the
        // single legacy locale field.
        Locale locale;
        //sdk 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = configuration.getLocales().get(0);
        } else {
            locale = configuration.locale;
        }
        return locale;
    }

    /**
     * Maps the current locale to one of the tags changeLanguage(String) accepts. For example,
     * zh_TW gives "zh-Hant", in_ID gives "id" and pt_PT gives "pt".
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        //android 13 (SDK33) and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = ModuleManager.INSTANCE.getAppContext().getSystemService(LocaleManager.class);
            // LocaleList.get returns null when the app has no locales set, so the JVM default is
            // kept in that case.
            Locale specifiedLocale = localeManager.getApplicationLocales().get(0); //get specified language
            locale = specifiedLocale != null ? specifiedLocale : locale;
        }
        // If neither source gives a locale, English is reported.
        if (locale == null) {
            return "en";
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only these three regions count as Traditional; zh with any other region, e.g. zh_CN,
        // returns "zh-Hans".
        if ("zh".equalsIgnoreCase(language) &&
                ("tw".equalsIgnoreCase(country) || "hk".equalsIgnoreCase(country) || "mo".equalsIgnoreCase(country))) {
            return "zh-Hant";
        }
        if ("zh".equalsIgnoreCase(language)) {
            return "zh-Hans";
        }
        // Turns the "in" language that getLocale builds for Indonesian back into the "id" tag.
        if ("in".equalsIgnoreCase(language)) {
            return "id";
        }
        // Other languages are returned as the bare language code with no region, for example es_ES
        // gives "es".
        return language;
    }
}
