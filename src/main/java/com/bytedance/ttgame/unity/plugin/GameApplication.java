/*
 * Starts the game SDK and, in the main process, sets up a bridge tunnel named "tunnel_unity"
 * between the Unity engine and the SDK's feature modules. onCreate branches on Rocket's
 * sub-process trim check: a trimmed sub-process only initializes the SDK. The main process creates
 * the tunnel, initializes the SDK, hooks optional reflection-loaded callbacks and deep links, then
 * registers the bridge modules. SDK initialization reports through a callback, which stores its
 * outcome in mInitResult for getInitResult. getCurrentActivity and getApplication give the modules
 * that receive this object access to the Unity activity and the application.
 */
package com.bytedance.ttgame.unity.plugin;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.gameprotect.bridge.SecureModule;
import com.bytedance.ttgame.module.main.bridge.ABTestModule;
import com.bytedance.ttgame.module.main.bridge.AppServiceModule;
import com.bytedance.ttgame.module.main.bridge.CDKeyModule;
import com.bytedance.ttgame.module.main.bridge.FileUploadModule;
import com.bytedance.ttgame.module.main.bridge.GameInfoModule;
import com.bytedance.ttgame.module.main.bridge.LocationCommonModule;
import com.bytedance.ttgame.module.main.bridge.LogModule;
import com.bytedance.ttgame.module.main.bridge.MonitorModule;
import com.bytedance.ttgame.module.main.bridge.NoticeModule;
import com.bytedance.ttgame.module.main.bridge.OptionalModuleCompat;
import com.bytedance.ttgame.module.main.bridge.SdkModule;
import com.bytedance.ttgame.module.main.bridge.TestModule;
import com.bytedance.ttgame.module.main.bridge.common.IInitialAbilityProvider;
import com.bytedance.ttgame.rocketapi.Rocket;
import com.bytedance.ttgame.rocketapi.RocketApplication;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.unity.BridgeModuleUtils;
import com.bytedance.ttgame.unity.UnityEngineCall;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the Android Application and as the provider object passed to bridge modules, so its
 * init state and current activity are read from here.
 */
public class GameApplication extends RocketApplication
        implements IApplicationProvider, IInitialAbilityProvider{

    private static final String TAG = "SdkInteraction";

    // SDK 初始化状态
    private Pair<Integer, String> mInitResult;

    @Override
    public void onCreate() {
        super.onCreate();

        SdkLog.v(TAG, "Game Application OnCreate");
        Rocket.getInstance().enableSubProcessTrim();

        // In a trimmed sub-process only the SDK is initialized, and no tunnel, event or module
        // registration happens.
        if (Rocket.getInstance().isUnderTrimSubProcess()) {
            initGSDK();
        } else {
            // The tunnel is created before anything else in this branch because every event and
            // module registration below names the same "tunnel_unity" tunnel.
            initGBridge();
            initGSDK();
            if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService")) {
                // Loading the module class by name keeps this class free of a compile-time
                // reference to it. Any failure in this block (class or method missing, invocation
                // error) is caught and printed, and the steps after the failing one are skipped.
                // For example, if setAFDataCallback is absent, the deep-link result event is still
                // registered but the two conversion events are not.
                try {
                    Class clazz = Class.forName("com.bytedance.ttgame.module" +
                            ".appsflyer.bridge.AppsFlyerModule");
                    Method method = clazz.getMethod("setAFDeepLinkDataCallback");
                    // Passing null as the receiver works only for a static method; otherwise
                    // invoke throws, and the catch below handles it.
                    method.invoke(null);
                    GBridgeManager.registerEvent("tunnel_unity",
                            "requestAppsFlyerDataResult");
                    // the conversion data and its failures, held by the module until it is registered
                    clazz.getMethod("setAFDataCallback").invoke(null);
                    GBridgeManager.registerEvent("tunnel_unity", "requestAppsFlyerConversionDataResult");
                    GBridgeManager.registerEvent("tunnel_unity", "requestAppsFlyerDataError");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppServiceModule.registerDeeplinkCallback();
            registerModules();
        }
    }

    /**
     * Sets STATUS_INITING before starting, so once onCreate has run getInitResult returns a value,
     * even if Rocket init throws. The callback later replaces it with success or with the error's
     * code and message. A null error is only logged and leaves STATUS_INITING in place.
     */
    private void initGSDK() {
        mInitResult = IInitialAbilityProvider.STATUS_INITING;
        initSdk(new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
                SdkLog.v(TAG, "sdk internal init success.");
                mInitResult = IInitialAbilityProvider.STATUS_INIT_SUCCESS;
            }

            @Override
            public void onFailed(GSDKError gsdkError) {
                if (gsdkError == null) {
                    SdkLog.e(TAG, "gsdkError is null.");
                } else {
                    SdkLog.w(TAG, "sdk internal init failed, error: " + gsdkError.toString());
                    mInitResult = new Pair<>(gsdkError.getCode(), gsdkError.getMessage());
                }
            }
        });
    }

    private void initGBridge() {
        GBridgeManager.initTunnel("tunnel_unity", new UnityEngineCall());
    }

    /**
     * Gathers the enabled optional modules first, then passes them with the callback to Rocket
     * init. A NoClassDefFoundError from init is logged here rather than propagated out of
     * onCreate.
     */
    @Override
    public void initSdk(InitCallback callback){
        IModuleApi[] enabledModules = parseIncludedOptionalModules();
        try {
            Rocket.getInstance().init(this, callback, enabledModules);
        } catch (NoClassDefFoundError e) {
            SdkLog.e(TAG, "init sdk has error, e:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Variant that supplies its own callback. It records success, or the error code with the
     * message prefixed by "sdk init failed, error:". Unlike initGSDK it does not first set
     * STATUS_INITING, so mInitResult keeps its previous value until the callback runs.
     */
    public void initSdk() {
        // 初始化 Rocket
        IModuleApi[] enabledModules = parseIncludedOptionalModules();
        try {
            Rocket.getInstance().init(this, new InitCallback() {
                @Override
                public void onSuccess(InitResult initResult) {
                    mInitResult = IInitialAbilityProvider.STATUS_INIT_SUCCESS;
                }

                @Override
                public void onFailed(GSDKError gsdkError) {
                    if (gsdkError == null) {
                        SdkLog.e(TAG, "gsdkError is null.");
                    } else {
                        SdkLog.w(TAG, "init failed, error: " + gsdkError.toString());
                        mInitResult = new Pair<>(gsdkError.getCode(),
                                "sdk init failed, error:" + gsdkError.getMessage());
                    }
                }
            }, enabledModules);
        } catch (NoClassDefFoundError e) {
            SdkLog.e(TAG, "game application onCreate has error, e:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns null before initGSDK or initSdk() has assigned a value, otherwise a code/message
     * pair.
     */
    @Override
    public Pair<Integer, String> getInitResult() {
        return mInitResult;
    }

    /**
     * Builds the module list handed to Rocket init. Each optional service is looked up by
     * interface name only when its flag is enabled, while the secure service is always added,
     * looked up by class. Order is push, share, RN, secure, IM, RTC, media upload; with only push
     * and IM enabled the array is [push, secure, IM].
     */
    private IModuleApi[] parseIncludedOptionalModules() {
        List<IModuleApi> services = new ArrayList<>();

        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.push.api.IPushService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.push.api.IPushService"));
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.share.api.IShareService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.share.api.IShareService"));
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.rn.api.IRNService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.rn.api.IRNService"));
        }

        services.add(ServiceManager.get().getService(ISecureService.class));

        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.im.api.IIMService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.im.api.IIMService"));
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.rtc.api.IRtcService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.rtc.api.IRtcService"));
        }
        if (OptionalModuleCompat.isOptionalModuleEnabled("com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService")) {
            services.add(ServiceManager.get().getService("com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService"));
        }
        return services.toArray(new IModuleApi[services.size()]);
    }

    /**
     * Reads the Unity player's static current activity on every call instead of caching it, so
     * callers get whatever activity that field holds at that moment.
     */
    @Override
    public Activity getCurrentActivity() {
        Activity result = UnityPlayer.currentActivity;
        SdkLog.v(TAG, "getCurrentActivity, result: " + result);
        return result;
    }

    /**
     * Registers each bridge module on "tunnel_unity". SdkModule receives this application in two
     * argument positions. The login, pay, custom login, age gate, cookie, protocol and real-name
     * bridges come from BridgeModuleUtils by key rather than by direct construction.
     */
    private void registerModules() {
        GBridgeManager.registerModule(new SdkModule("tunnel_unity", this, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.LOGIN_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.PAY_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.CUSTOM_LOGIN_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.AGE_GATE_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.COOKIE_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.PROTOCOL_MODULE, this));
        GBridgeManager.registerModule(BridgeModuleUtils.getBridgeInstance(
                BridgeModuleUtils.REALNAME_MODULE, this));
        GBridgeManager.registerModule(new ABTestModule("tunnel_unity"));
        GBridgeManager.registerModule(new NoticeModule("tunnel_unity", this));
        GBridgeManager.registerModule(new SecureModule("tunnel_unity"));
        GBridgeManager.registerModule(new CDKeyModule("tunnel_unity"));
        GBridgeManager.registerModule(new LogModule("tunnel_unity"));
        GBridgeManager.registerModule(new GameInfoModule("tunnel_unity"));
        GBridgeManager.registerModule(new FileUploadModule("tunnel_unity"));
        GBridgeManager.registerModule(new TestModule("tunnel_unity", this));
        GBridgeManager.registerModule(new LocationCommonModule("tunnel_unity", this));
        GBridgeManager.registerModule(new OptionalModuleCompat("tunnel_unity", this));
        GBridgeManager.registerModule(new MonitorModule("tunnel_unity"));
    }

    /**
     * Satisfies IApplicationProvider by returning this instance itself.
     */
    @Override
    public Application getApplication() {
        return this;
    }

}
