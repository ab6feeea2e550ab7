package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Builds the common request parameters from the SDK's config and the device, and reads the state
 * of the device's network.
 */
public class NetService implements INetService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.INetService";
    private static final String IMPL = "com.bytedance.ttgame.core.net.NetService";
    private static final String SP_NAME = "gsdk_net";
    private static final String KEY_CLIENT_UUID = "client_uuid";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public String addCommonParams(String url, boolean insertBefore, Map<String, String> params) {
        String[] types = {"java.lang.String", "boolean", "java.util.Map"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "addCommonParams", types, "java.lang.String");
        Map<String, String> all = commonParams(null);
        if (params != null) {
            all.putAll(params);
            params.putAll(all);
        }
        String result = appendParams(url, insertBefore, all);
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "addCommonParams", types, "java.lang.String");
        return result;
    }

    @Override
    public Map<String, String> addCommonParamsWithlevel(String url, boolean insertBefore, int level, Map<String, String> params) {
        String[] types = {"java.lang.String", "boolean", "int", "java.util.Map"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "addCommonParamsWithlevel", types, "java.util.Map");
        Set<String> names = TTNetUtil.paramNames(level);
        Map<String, String> result = commonParams(names);
        if (params != null) {
            result.putAll(params);
        }
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "addCommonParamsWithlevel", types, "java.util.Map");
        return result;
    }

    @Override
    public synchronized String getClientUUID() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "getClientUUID", new String[]{}, "java.lang.String");
        String uuid = null;
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            uuid = sp.getString(KEY_CLIENT_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                sp.edit().putString(KEY_CLIENT_UUID, uuid).apply();
            }
        }
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "getClientUUID", new String[]{}, "java.lang.String");
        return uuid;
    }

    @Override
    public boolean isVpnOn(Context context) {
        String[] types = {"android.content.Context"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "isVpnOn", types, "boolean");
        boolean vpn = false;
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps != null) {
            vpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "isVpnOn", types, "boolean");
        return vpn;
    }

    @Override
    public boolean isUsingProxy(Context context) {
        String[] types = {"android.content.Context"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "isUsingProxy", types, "boolean");
        boolean proxy = !TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                || !TextUtils.isEmpty(System.getProperty("https.proxyHost"));
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "isUsingProxy", types, "boolean");
        return proxy;
    }

    @Override
    public int getNetEffectiveConnectionType() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "getNetEffectiveConnectionType", new String[]{}, "int");
        int type = -1;
        Context context = ModuleManager.INSTANCE.getAppContext();
        if (context != null) {
            NetworkInfo info = TTNetUtil.activeNetwork(context);
            if (info == null || !info.isConnected()) {
                type = 1;
            } else if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                type = 5;
            } else {
                type = mobileType(info.getSubtype());
            }
        }
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "getNetEffectiveConnectionType", new String[]{}, "int");
        return type;
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return -1;
            default:
                return 4;
        }
    }

    /**
     * The common parameters the SDK and the device give, those of names only (all when null).
     */
    private Map<String, String> commonParams(Set<String> names) {
        Map<String, String> values = new LinkedHashMap<>();
        Context context = ModuleManager.INSTANCE.getAppContext();
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        IGameSdkConfigService gameSdkConfig = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (main != null) {
            put(values, "device_id", main.getDeviceId());
            put(values, "iid", main.getInstallId());
            put(values, "sdk_language", main.getCurrentLanguage());
            SdkConfig config = main.getSdkConfig();
            if (config != null) {
                put(values, "aid", config.appId);
                put(values, "channel", config.channel);
                put(values, "app_name", config.appName);
            }
        }
        if (gameSdkConfig != null) {
            put(values, "sdk_version", gameSdkConfig.getGlobalSdkVersion());
        }
        put(values, "os", "android");
        put(values, "device_platform", "android");
        put(values, "os_version", Build.VERSION.RELEASE);
        put(values, "os_api", Build.VERSION.SDK_INT);
        put(values, "device_name", Build.MODEL);
        put(values, "device_type", Build.MODEL);
        put(values, "device_model", Build.MODEL);
        put(values, "device_brand", Build.BRAND);
        put(values, "language", Locale.getDefault().getLanguage());
        put(values, "sys_region", Locale.getDefault().getCountry());
        put(values, "_rticket", System.currentTimeMillis());
        TimeZone tz = TimeZone.getDefault();
        put(values, "tz_name", tz.getID());
        put(values, "tz_offset", tz.getOffset(System.currentTimeMillis()) / 1000);
        if (context != null) {
            put(values, "app_package", context.getPackageName());
            put(values, "ac", TTNetUtil.accessType(context));
            put(values, "carrier_region", TTNetUtil.carrierRegion(context));
            put(values, "mcc_mnc", TTNetUtil.mccMnc(context));
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            put(values, "resolution", dm.heightPixels + "*" + dm.widthPixels);
            put(values, "dpi", dm.densityDpi);
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                put(values, "version_code", info.versionCode);
                put(values, "app_version", info.versionName);
                put(values, "version_name", info.versionName);
            } catch (Exception e) {
                // No package info: the version parameters are left out.
            }
        }
        put(values, "intl_info", TTNetUtil.createIntl_info());
        if (names != null) {
            values.keySet().retainAll(names);
        }
        return values;
    }

    private static void put(Map<String, String> values, String name, Object value) {
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            values.put(name, String.valueOf(value));
        }
    }

    /**
     * Adds params to the query of url, leaving out names it has already.
     */
    static String appendParams(String url, boolean insertBefore, Map<String, String> params) {
        if (url == null) {
            return null;
        }
        int fragmentAt = url.indexOf('#');
        String fragment = fragmentAt < 0 ? "" : url.substring(fragmentAt);
        String rest = fragmentAt < 0 ? url : url.substring(0, fragmentAt);
        int queryAt = rest.indexOf('?');
        String base = queryAt < 0 ? rest : rest.substring(0, queryAt);
        String query = queryAt < 0 ? "" : rest.substring(queryAt + 1);
        Set<String> present = new HashSet<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            present.add(eq < 0 ? pair : pair.substring(0, eq));
        }
        StringBuilder added = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null || present.contains(encode(e.getKey()))) {
                continue;
            }
            if (added.length() > 0) {
                added.append('&');
            }
            added.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        String joined;
        if (added.length() == 0) {
            joined = query;
        } else if (query.isEmpty()) {
            joined = added.toString();
        } else {
            joined = insertBefore ? added + "&" + query : query + "&" + added;
        }
        return base + (joined.isEmpty() ? "" : "?" + joined) + fragment;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
