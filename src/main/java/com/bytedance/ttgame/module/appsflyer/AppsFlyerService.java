/*
 * Connects the game SDK to the AppsFlyer attribution library. init registers the dev key, the
 * Android ID and a conversion listener, and that listener forwards attribution results to
 * AppsFlyerReporter and to the data listener and deep-link callback the game sets later through
 * the setters. setConsent picks GDPR or non-GDPR consent from the country of the app or default
 * locale, applies it and starts tracking. It then publishes the AppsFlyer UID to the SDK config
 * service and registers the Firebase messaging token as the uninstall token. When config key
 * af_use_new is "2", starting is left to startAppsflyer, and every interface method is bracketed
 * by moduleApiMonitor enter and exit calls.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import gsdk.impl.adattribution.appsflyer.AppsFlyerReporter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerService implements IAppsFlyerService {

    public static final String TAG = "gsdk_appsflyer_service";
    /**
     * Receives an enter call and an exit call around each interface method. Each call carries the
     * module name, interface, class, method, parameter types and return type as strings, which
     * must be edited together with the method signature.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Null until setAFDeepLinkDataCallback runs. The listener reads this field each time a
     * callback fires, so a callback set after init still receives later deep links.
     */
    private AppsFlyerDeepLinkCallback appsFlyerDeepLinkCallback = null;
    /**
     * Works like the field above, for setAFDataCallback. While it is null, conversion and
     * attribution results reach only AppsFlyerReporter and the log.
     */
    private AppsFlyerDataListener appsFlyerDataListener = null;
    /**
     * True only when af_use_new is "2" (case ignored). It makes setConsent skip start, so
     * startAppsflyer must then be called.
     */
    private boolean isUseNew = false;
    /**
     * 28 two-letter country codes, GB included, which isEUCountry matches case-insensitively
     * against the locale's country.
     */
    private final String[] EU_COUNTRIES = new String[]{"AT","BE","BG","HR","CY","CZ","DK","EE","FI","FR","DE","GR","HU","IE","IT","LV","LT","LU","MT","NL","PL","PT","RO","SK","SI","ES","SE","GB"};
    /**
     * Registers the key, Android ID and listener but never calls start; tracking begins only in
     * setConsent or startAppsflyer.
     */
    public void init(Context context, SdkConfig config) {
        // The key itself is never logged: the line shows an empty string when the key is absent
        // and *** otherwise.
        AppsFlyerReporter.logger.d(TAG,"AppsFlyer init, af_def_key="+(TextUtils.isEmpty(config.rawConfig.optString("af_dev_key")) ? "" : "***"));
        AppsFlyerReporter.logger.d(TAG,"AppsFlyer isUseNew="+config.rawConfig.optString("af_use_new"));
        if(config.rawConfig.optString("af_use_new").equalsIgnoreCase("2")){
          isUseNew = true;
          Log.e(TAG, "appsflyer 需要手动调用start初始化");
        }
        // SDK debug logging follows the main internal service's debug flag.
        AppsFlyerLib.getInstance().setDebugLog(ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug());
        setAndroidID(context);
        // A new listener is built on each init call and captures that call's context, which the
        // reporter calls below use.
        AppsFlyerConversionListener appsFlyerConversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // The reporter receives the data first, then the game's listener, then the log
                // gets one debug line per key; an empty map still reaches both.
                AppsFlyerReporter.sendAttributionInfo(context,conversionData);
                if (appsFlyerDataListener != null) {
                    appsFlyerDataListener.onConversionDataSuccess(conversionData);
                }
                for (String attrName : conversionData.keySet()) {
                    AppsFlyerReporter.logger.d(TAG, "onConversionDataSuccess: " + attrName + " = "
                            + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                AppsFlyerReporter.sendAttributionFailure(context,errorMessage);
                if (appsFlyerDataListener != null) {
                    appsFlyerDataListener.onConversionDataFail(errorMessage);
                }
                AppsFlyerReporter.logger.v(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()){
                    AppsFlyerReporter.logger.d(TAG, "onAppOpenAttribution: " + attrName + " = "
                            + conversionData.get(attrName));
                }
                // The callback gets a new map with exactly two keys, link and deep_link_value. A
                // key missing from the input maps to null, since HashMap accepts null values. If
                // copying throws, the error is logged and the callback still runs with whatever
                // was copied.
                Map<String,String> deepLinkData = new HashMap<>();
                try {
                    deepLinkData.put("link", conversionData.get("link"));
                    deepLinkData.put("deep_link_value", conversionData.get("deep_link_value"));
                }
                catch (Throwable e) {
                    AppsFlyerReporter.logger.e(TAG, e.getMessage());
                }

                // With no callback set, the deep-link map is built and then dropped.
                if(appsFlyerDeepLinkCallback != null){
                    appsFlyerDeepLinkCallback.onAppsFlyerDeepLinking(deepLinkData);
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                // Unlike onConversionDataFail, this failure goes only to the log and the game's
                // listener, not to AppsFlyerReporter.
                AppsFlyerReporter.logger.d(TAG, "error onAttributionFailure : " + errorMessage);
                if(appsFlyerDataListener != null)
                {
                    appsFlyerDataListener.onAttributionFailure(errorMessage);
                }
            }
        };
        AppsFlyerLib.getInstance().init(config.rawConfig.optString("af_dev_key"),appsFlyerConversionListener,context.getApplicationContext());
    }

    private void setAndroidID(Context context){
        // 获取androidid并传给AppsFlyer，忽略无效值
        String androidId = AppsFlyerReporter.getAndroidId(context);
        // Three cases are rejected: an id that StringUtils.isEmpty flags, "0", and sixteen zeros.
        // Only an id that passes all three turns on Android ID collection; otherwise the library
        // setting is left as it was.
        if(!StringUtils.isEmpty(androidId) &&
                (!androidId.equals("0")
                        && !androidId.equals("0000000000000000"))) {
            AppsFlyerReporter.logger.d(TAG,androidId);
            AppsFlyerLib.getInstance().setCollectAndroidID(true);
            AppsFlyerLib.getInstance().setAndroidIdData(androidId);
        }
    }

    /**
     * Returns the library's id for this install, unchanged, between the monitor's enter and exit
     * calls.
     */
    @Override
    public String getAppsFlyerUID(Context context){
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[] {"android.content.Context"}, "java.lang.String");
        String title = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[] {"android.content.Context"},"java.lang.String");
        return title;
    }

    @Override
    @InternalApi
    public void updateServerUninstallToken(Context context, String token){
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[] {"android.content.Context", "java.lang.String"}, "void");
        // Logs the token itself only when it is empty, and *** otherwise.
        AppsFlyerReporter.logger.v(TAG,"updateServerUninstallToken=" + (TextUtils.isEmpty(token) ? token : "***"));
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[] {"android.content.Context", "java.lang.String"}, "void");
    }

    @Override
    public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback callback) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[] {"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
        this.appsFlyerDeepLinkCallback = callback;
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[] {"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
    }

    @Override
    public void setAFDataCallback(AppsFlyerDataListener dataListener) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[] {"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
        this.appsFlyerDataListener = dataListener;
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[] {"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
    }

    /**
     * The country comes from the first app-specific locale on Android 13 (API 33) and later when
     * one is set, and from Locale.getDefault() otherwise; the locale manager is taken from
     * ModuleManager's app context. Example: app locale fr-FR gives FR and true, while plain en has
     * an empty country, which matches no entry, so the result is false.
     */
    public boolean isEUCountry(Context context) {
        Locale loc = Locale.getDefault();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 未设置应用语言时列表为空，沿用系统默认语言
            LocaleList appLocales = ModuleManager.INSTANCE.getAppContext().getSystemService(LocaleManager.class).getApplicationLocales();
            if (!appLocales.isEmpty())
                loc = appLocales.get(0);
        }
        String currentCountry = loc.getCountry();
        AppsFlyerReporter.logger.d(TAG,"isEUCountry_getCountry: " + currentCountry);
            for(String c:EU_COUNTRIES){
                if(c.equalsIgnoreCase(currentCountry)){
                    return true;
                }
            }
            return false;
    }

    /**
     * Two outcomes. In the first, a non-EU country, or an EU country with data-usage consent,
     * applies the consent and starts the SDK unless isUseNew is set. In the second, an EU country
     * without data-usage consent applies nothing and starts nothing; for example, EU with false
     * and true builds a GDPR consent that is never used. The UID, header and Firebase steps below
     * run in both outcomes.
     */
    @Override
    public void setConsent(Context context, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[] {"android.content.Context", "boolean", "boolean"}, "void");
        AppsFlyerConsent appsFlyerConsent;
        final boolean isEUCountry = isEUCountry(context);
        if (isEUCountry) {
            // For EU users both flags pass into the GDPR consent; non-EU users get a consent that
            // carries no flags.
            appsFlyerConsent = AppsFlyerConsent.forGDPRUser(hasConsentForDataUsage, hasConsentForAdsPersonalization);
            AppsFlyerReporter.logger.d(TAG,"setConsent: forGDPRUser");
            Log.i(TAG,"setConsent: forGDPRUse");
        }
        else {
            appsFlyerConsent = AppsFlyerConsent.forNonGDPRUser();
            AppsFlyerReporter.logger.d(TAG,"setConsent: forNonGDPRUser");
            Log.i(TAG,"setConsent: forNonGDPRUser");
        }
        if(!isEUCountry || hasConsentForDataUsage){
            AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent);
            Log.e(TAG, "isUseNew = " + isUseNew);
            // With isUseNew set, start is left to startAppsflyer, which the game must call itself.
            if(!isUseNew) {
                AppsFlyerLib.getInstance().start(context);
            }
        }
        // Runs even when the SDK was not started. The UID is stored before
        // appLogUpdateCustomHeaders is called.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAppsFlyerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        // Uses the application context and runs on every setConsent call, whatever the consent
        // result.
        getFirebaseToken(context.getApplicationContext());
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[] {"android.content.Context", "boolean", "boolean"}, "void");
    }

    @Override
    public void setCustomId(String customid){
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setCustomId", new String[] {"java.lang.String"}, "void");
        // A null or empty id is logged and ignored, so any id set earlier stays in place.
        if(TextUtils.isEmpty(customid))
        {
            Log.e(TAG, "customid = null");
        }else {
            AppsFlyerLib.getInstance().setCustomerUserId(customid);
            Log.i(TAG, "customid = " + customid);
        }
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setCustomId", new String[] {"java.lang.String"}, "void");
    }

    /**
     * Starts tracking without any consent or country check; this is the start path when af_use_new
     * is "2".
     */
    @Override
    public void startAppsflyer(Context context){
        moduleApiMonitor.onApiEnter("adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "startAppsflyer", new String[] {"android.content.Context"}, "void");
        Log.i(TAG, " call startAppsflyer");
        AppsFlyerLib.getInstance().start(context);
        moduleApiMonitor.onApiExit( "adattribution:impl:appsflyer",
                "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
                "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "startAppsflyer", new String[] {"android.content.Context"}, "void");
    }

    /**
     * Initializes FirebaseApp, then requests the messaging token asynchronously, so the completion
     * listener runs after setConsent has returned.
     */
    private void getFirebaseToken(Context context){
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed task is only logged, and no uninstall token is sent.
                if (!task.isSuccessful()) {
                    AppsFlyerReporter.logger.v(TAG, "Fetching FCM registration token failed +" + task.getException());
                    return;
                }

                // Get new FCM registration token
                if(task.getResult()!=null){
                    // Reached only for a non-null result. The token goes straight to the library,
                    // without the monitor calls that updateServerUninstallToken adds.
                    String token = task.getResult();
                    AppsFlyerReporter.logger.v(TAG, "token=***");
                    AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
                }
            }
        });
    }
}
