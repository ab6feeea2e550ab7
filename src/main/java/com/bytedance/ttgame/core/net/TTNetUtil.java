package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values of the network common parameters that the device gives.
 */
public class TTNetUtil {

    /**
     * Where the device is, as the location module knows it; gives gps_country and gps_city.
     */
    public interface LocationContext {
        String getCountry();

        String getCity();
    }

    private static volatile LocationContext locationContext;

    static {
        // The parameter pools must exist before any level lookup.
        TTNetCommonParmas.init();
    }

    /**
     * Names of the common and custom parameters of the given level bits, and intl_info.
     */
    static Set<String> paramNames(int level) {
        Set<String> names = new HashSet<>(TTNetCommonParmas.getCommonParmas(level));
        names.addAll(TTNetCommonParmas.getCustomParmas(level));
        names.add("intl_info");
        return names;
    }

    public static void setLocationContext(LocationContext context) {
        locationContext = context;
    }

    /**
     * The intl_info common parameter: a JSON object of the intl parameter pool; values the device
     * does not give are left out.
     */
    public static String createIntl_info() {
        Context context = ModuleManager.INSTANCE.getAppContext();
        JSONObject info = new JSONObject();
        try {
            for (String name : TTNetCommonParmas.getIntlParmas(31)) {
                String value = intlValue(name, context);
                if (!TextUtils.isEmpty(value)) {
                    info.put(name, value);
                }
            }
        } catch (JSONException e) {
            // put only throws for non-finite numbers; the values here are strings.
        }
        return info.toString();
    }

    private static String intlValue(String name, Context context) {
        LocationContext location = locationContext;
        switch (name) {
            case "carrier_region":
                return carrierRegion(context);
            case "gps_country":
                return location == null ? null : location.getCountry();
            case "gps_city":
                return location == null ? null : location.getCity();
            case "app_region":
                return context == null ? null : appLocale(context).getCountry();
            case "app_language":
                IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
                return main == null ? null : main.getCurrentLanguage();
            case "sys_language":
                return Locale.getDefault().getLanguage();
            case "sys_region":
                return Locale.getDefault().getCountry();
            case "timezone_name":
                return TimeZone.getDefault().getID();
            default:
                return null;
        }
    }

    static Locale appLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Country code of the SIM, lower case; null without one.
     */
    static String carrierRegion(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? null : iso.toLowerCase(Locale.ROOT);
    }

    /**
     * The operator's MCC and MNC, null without one.
     */
    static String mccMnc(Context context) {
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return TextUtils.isEmpty(operator) ? null : operator;
    }

    /**
     * The "ac" common parameter: wifi, mobile or ethernet; null without a connection.
     */
    static String accessType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "mobile";
        }
    }

    static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
