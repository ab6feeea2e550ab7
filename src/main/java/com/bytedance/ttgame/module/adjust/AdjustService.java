/*
 * Connects the Adjust attribution SDK to the game SDK. init builds an AdjustConfig from the raw
 * SDK config, seeds the shared adid from preferences, starts Adjust, registers session lifecycle
 * callbacks and requests a Firebase push token that is forwarded to Adjust. The adid reaches
 * IGameSdkConfigService and the AppLog custom headers first from preferences and later from each
 * attribution change. The isInit and hasAdjustInfoSend flags are shared by init, the attribution
 * listener and getAdid, so the adid report is scheduled at most once and only after init has
 * finished. Each public API call is wrapped in moduleApiMonitor enter and exit notifications.
 */
package com.bytedance.ttgame.module.adjust;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.adjust.api.IAdjustService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.impl.adjust.DEFAULT.AdjustIdReporter;
import gsdk.impl.adjust.DEFAULT.AdjustSessionCallbacks;

import java.util.Iterator;

import org.json.JSONObject;

import timber.log.Timber;

public class AdjustService implements IAdjustService {
    /**
     * Public so that Proxy__AdjustService can send its proxy-level hooks through this same monitor
     * instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private static final String TAG = AdjustService.class.getSimpleName();
    /**
     * Set only at the end of init. Until then getAdid returns "" and sendAdjustEvent does nothing.
     */
    private boolean isInit;
    /**
     * Becomes true once the adid report is scheduled and is never reset, so later attribution
     * changes or getAdid calls don't schedule it again.
     */
    private boolean hasAdjustInfoSend = false;

    public void init(Context context, SdkConfig sdkConfig) {
        // The debug flag comes from IMainInternalService's config, not from the sdkConfig
        // argument. Debug selects the Adjust sandbox, anything else selects production.
        String environment = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mIsDebug? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, sdkConfig.rawConfig.optString("adjust_app_token"), environment);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setSendInBackground(true);

        // The stored adid defaults to "". It is pushed before Adjust starts, so the AppLog headers
        // carry any stored value straight away.
        String adid = SpUtil.getSharedPreferences("adid", context, "");
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAdid(adid);
        ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();

        // Each attribution change replaces the seeded adid and refreshes the headers.
        // sendAdjustEvent then schedules the one-time report, which only works if init has already
        // set isInit.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Timber.tag(TAG).v("onAttributionChanged");
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAdid(attribution.adid);
                ModuleManager.INSTANCE.getService(IMainInternalService.class).appLogUpdateCustomHeaders();
                sendAdjustEvent();
            }
        });
        // Returning false tells Adjust not to open deferred deep links itself.
        config.setOnDeeplinkResponseListener(uri -> false);


        // optLong yields 0 for a missing key, so the app secret is applied only when secret_id is
        // configured. The four other values are passed unchanged.
        if (sdkConfig.rawConfig.optLong("secret_id")!=0L){
            config.setAppSecret(sdkConfig.rawConfig.optLong("secret_id"), sdkConfig.rawConfig.optLong("info1"),sdkConfig.rawConfig.optLong("info2"), sdkConfig.rawConfig.optLong("info3"), sdkConfig.rawConfig.optLong("info4"));
        }

        // All setters above must run before this call, because the config is handed to Adjust
        // here.
        Adjust.onCreate(config);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new AdjustSessionCallbacks());
        // The token arrives asynchronously and is forwarded to Adjust in getFirebaseToken's
        // listener.
        getFirebaseToken(context);
        // isInit is set before sendAdjustEvent so this call can schedule the report if Adjust
        // already has an attribution adid. Otherwise the attribution listener schedules it later.
        isInit = true;
        sendAdjustEvent();
    }

    @Override
    public void setPushToken(String token, Context context) {
        moduleApiMonitor.onApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","setPushToken",new String[]{"java.lang.String","android.content.Context"},"void");
        Adjust.setPushToken(token, context);
        moduleApiMonitor.onApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","setPushToken",new String[]{"java.lang.String","android.content.Context"},"void");
    }

    @Override
    public void appWillOpenUrl(Uri uri, Context context) {
        moduleApiMonitor.onApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","appWillOpenUrl",new String[]{"android.net.Uri","android.content.Context"},"void");
        Adjust.appWillOpenUrl(uri, context);
        moduleApiMonitor.onApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","appWillOpenUrl",new String[]{"android.net.Uri","android.content.Context"},"void");
    }


    @Override
    public void onEventWithAdjust(String eventName, String eventToken, JSONObject params) {
        moduleApiMonitor.onApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","onEventWithAdjust",new String[]{"java.lang.String","java.lang.String","org.json.JSONObject"},"void");
        try {
            // The AppLog event is sent with the untouched params before the Adjust event is built.
            AppLogNewUtils.onEventV3(eventName, params);
            AdjustEvent event = new AdjustEvent(eventToken);
            if (params!=null) {
                Iterator i = params.keys();
                while (i.hasNext()) {
                    String key = String.valueOf(i.next());
                    // Each value is cast to String, so a numeric value such as 5 throws
                    // ClassCastException. It is caught below, after AppLog has already logged the
                    // event, and trackEvent is skipped.
                    event.addPartnerParameter(key, (String) params.get(key));
                }
            }

            Adjust.trackEvent(event);
        }catch (Exception e){
            // Failures are only printed, and the exit hook below still runs.
            e.printStackTrace();
        }
        moduleApiMonitor.onApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","onEventWithAdjust",new String[]{"java.lang.String","java.lang.String","org.json.JSONObject"},"void");
    }

    @Override
    public String getAdid() {
        moduleApiMonitor.onApiEnter("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","getAdid",new String[]{},"java.lang.String");
        // Before init the method returns "" without touching Adjust, but still reports the API
        // exit.
        if (!isInit){
            moduleApiMonitor.onApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","getAdid",new String[]{},"java.lang.String");
            return "";
        }
        // Each call also retries scheduling the one-time adid report.
        sendAdjustEvent();

        String adid = Adjust.getAdid();
        moduleApiMonitor.onApiExit("adjust:impl:DEFAULT","com.bytedance.ttgame.module.adjust.api.IAdjustService","com.bytedance.ttgame.module.adjust.AdjustService","getAdid",new String[]{},"java.lang.String");
        return adid;
    }

    private void sendAdjustEvent(){
        // Four things must all hold: init has finished, Adjust has an attribution, its adid is
        // non-empty, and no report has been scheduled yet.
        if (isInit && Adjust.getAttribution() != null && !TextUtils.isEmpty(Adjust.getAttribution().adid) && !hasAdjustInfoSend){
            Handler handler = new Handler(Looper.getMainLooper());
            // The report runs on the main looper 2000 ms later. The flag is set immediately, so
            // calls made during the delay don't post a second report.
            handler.postDelayed(AdjustIdReporter.INSTANCE::reportAdjustId,2000);
            hasAdjustInfoSend = true;
        }
    }



    /**
     * FirebaseApp is initialized before FirebaseMessaging is asked for the registration token.
     */
    private void getFirebaseToken(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed fetch is only logged, and Adjust keeps whatever push token it
                        // had.
                        if (!task.isSuccessful()) {
                            Timber.tag(TAG).v("Fetching FCM registration token failed +" + task.getException());
                            return;
                        }
                        if (task.getResult() != null) {
                            final String token = task.getResult();
                            Timber.tag(TAG).v("token=" + token);
                            // Same effect as setPushToken, but without the monitor hooks.
                            Adjust.setPushToken(token, context);

                        }
                    }
                });
    }

}
