/*
 * Exposes one bridge-callable method per optional feature, each registering that feature's bridge
 * module with GBridgeManager under the method's callName. Each method logs under the
 * "SdkInteraction" tag. It then asks OptionalBridgeManager.getBridgeInstance for a module named by
 * a fully qualified class string, passing along the tunnel and application provider given to the
 * constructor, and registers the result. registerAppService is the one exception: it builds an
 * AppServiceModule directly. A separate static check, isOptionalModuleEnabled, reports whether a
 * service interface can be loaded and has a component in the Rocket registry; the SERVICE_
 * constants hold such interface names.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.main.bridge.common.OptionalBridgeManager;
import com.bytedance.ttgame.rocketapi.Rocket;

/**
 * Holds no state beyond the two constructor values, so every registration made through one
 * instance shares the same tunnel and the same application provider.
 */
public class OptionalModuleCompat implements BaseModule {
    /**
     * Fully qualified interface names in the form Class.forName expects, suited as the className
     * argument of isOptionalModuleEnabled.
     */
    public static final String SERVICE_PUSH = "com.bytedance.ttgame.module.push.api.IPushService";
    public static final String SERVICE_AD_IRONSOURCE = "com.bytedance.ttgame.module.adironsource.api.IAdIronSourceService";
    public static final String SERVICE_IM = "com.bytedance.ttgame.module.im.api.IIMService";
    public static final String SERVICE_GEAS = "com.bytedance.ttgame.module.geas.api.IGeasService";
    public static final String SERVICE_RN = "com.bytedance.ttgame.module.rn.api.IRNService";
    public static final String SERVICE_MEDIAUPLOAD = "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService";
    public static final String SERVICE_WEBVIEW = "com.bytedance.ttgame.module.webview.api.IWebViewService";
    public static final String SERVICE_RTC = "com.bytedance.ttgame.module.rtc.api.IRtcService";
    public static final String SERVICE_APPSFLYER = "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService";
    public static final String SERVICE_SHARE = "com.bytedance.ttgame.module.share.api.IShareService";

    /**
     * Tunnel name forwarded to every module created here and reported by getBridgeTunnel; assigned
     * only in the constructor.
     */
    private String mTunnel;
    /**
     * Application provider forwarded unchanged to each module created by the register methods;
     * this class never calls it itself.
     */
    private IApplicationProvider mApplication;

    /**
     * Stores both arguments as given with no null check, so a null tunnel or provider is forwarded
     * as is to every module created later.
     */
    public OptionalModuleCompat(String tunnel, IApplicationProvider provider) {
        this.mTunnel = tunnel;
        this.mApplication = provider;
    }

    /**
     * Returns true only when className names a loadable class and Rocket returns a non-null
     * component for it. For example, if no class named SERVICE_PUSH is on the classpath,
     * Class.forName throws ClassNotFoundException, the stack trace is printed, and the method
     * returns false.
     */
    public static boolean isOptionalModuleEnabled(String className) {
        // Starts false so that every failure path, including a null component, ends in a false
        // result.
        boolean enabled = false;

        try {
            // Raw Class type, so getComponent receives it without a generic type check. A null
            // className makes forName throw NullPointerException, which the catch below also
            // absorbs, giving false.
            Class clazz = Class.forName(className);
            Object provider = Rocket.getInstance().getComponent(clazz);
            if (provider != null) {
                enabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }


    /**
     * rtc service registerRTC
     */
    @GBridgeMethod(
            callName = "registerRTC"
    )
    public void registerRTCModule() {
        // Log text is fixed per method and does not always match the callName; search logs by the
        // text each method passes to SdkLog.v.
        SdkLog.v("SdkInteraction", "registerRTCModule");
        // The module class is named only by string, so this file has no compile-time dependency on
        // the RTC bridge. Whatever getBridgeInstance returns for that name is handed directly to
        // registerModule with no null check here.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rtc.bridge.RTCModule",
                mTunnel, mApplication));
    }

    /**
     * game rtc service registerGameRTC
     */
    @GBridgeMethod(
            callName = "registerGameRTC"
    )
    public void registerGameRTCModule() {
        // Shares its package with registerRTC but names a different class, so each of the two
        // callNames builds its own module.
        SdkLog.v("SdkInteraction", "registerGameRTCModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rtc.bridge.GameRTCModule",
                mTunnel, mApplication));
    }

    /**
     * voice service registerVoice
     */
    @GBridgeMethod(
            callName = "registerVoice"
    )
    public void registerVoiceModule() {
        // Same pattern as the RTC methods; only the class string and the log text differ.
        SdkLog.v("SdkInteraction", "registerVoiceModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.voice.bridge.VoiceModule",
                mTunnel, mApplication));
    }

    /**
     * asr service registerASR
     */
    @GBridgeMethod(
            callName = "registerASR"
    )
    public void registerASRModule() {
        SdkLog.v("SdkInteraction", "registerASRModule");
        // The class is named AsrModule, in mixed case, while the callName uses ASR; the string
        // must match the real class name exactly.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.asr.bridge.AsrModule",
                mTunnel, mApplication));
    }

    /**
     * download service registerDownload
     */
    @GBridgeMethod(
            callName = "registerDownload"
    )
    public void registerDownloadModule() {
        SdkLog.v("SdkInteraction", "registerDownloadModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.download.bridge.DownloadModule",
                mTunnel, mApplication));
    }

    /**
     * appupgrade service registerUpgrade
     */
    @GBridgeMethod(
            callName = "registerUpgrade"
    )
    public void registerUpgrade() {
        // The callName and the Java method name are both registerUpgrade, but the log text adds a
        // Module suffix, so logs show registerUpgradeModule.
        SdkLog.v("SdkInteraction", "registerUpgradeModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule",
                mTunnel, mApplication));
    }

    /**
     * share service registerShare
     */
    @GBridgeMethod(
            callName = "registerShare"
    )
    public void registerShareModule() {
        // The share feature also has a service interface, SERVICE_SHARE, whose name shares the
        // com.bytedance.ttgame.module.share package root with this bridge class.
        SdkLog.v("SdkInteraction", "registerShareModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.share.bridge.ShareModule",
                mTunnel, mApplication));
    }

    /**
     * screenrecord service registerReplay
     */
    @GBridgeMethod(
            callName = "registerReplay"
    )
    public void registerScreenRecordModule() {
        // Bridge callers use the callName registerReplay. The Java name and the log text say
        // ScreenRecord, so renaming the method leaves callers unaffected, but changing callName
        // does not.
        SdkLog.v("SdkInteraction", "registerScreenRecordModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule",
                mTunnel, mApplication));
    }

    /**
     * rating service registerRating
     */
    @GBridgeMethod(
            callName = "registerRating"
    )
    public void registerRatingModule() {
        SdkLog.v("SdkInteraction", "registerRatingModule");
        // Each call builds and registers a module again; nothing in this class records whether the
        // method already ran.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rating.bridge.RatingModule",
                mTunnel, mApplication));
    }

    /**
     * translate service registerTranslate
     */
    @GBridgeMethod(
            callName = "registerTranslate"
    )
    public void registerTranslateModule() {
        SdkLog.v("SdkInteraction", "registerTranslateModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.translate.bridge.TranslateModule",
                mTunnel, mApplication));
    }

    /**
     * ad service registerAd
     */
    @GBridgeMethod(
            callName = "registerAd"
    )
    public void registerAdModule() {
        SdkLog.v("SdkInteraction", "registerAdModule");
        // The ironsource variant is registered separately through registerAdIronsource, with its
        // own class string.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.ad.bridge.AdModule",
                mTunnel, mApplication));
    }

    /**
     * geas service registerGeas
     */
    @GBridgeMethod(
            callName = "registerGeas"
    )
    public void registerUdpModule() {
        // The method name says Udp, but the callName, the log text and the module class all refer
        // to Geas. Bridge callers see only the callName.
        SdkLog.v("SdkInteraction", "registerGeasModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.geas.bridge.GeasModule",
                mTunnel, mApplication));
    }

    /**
     * register rn.
     */
    @GBridgeMethod(
            callName = "registerReactNative"
    )
    public void registerReactNativeModule() {
        SdkLog.v("SdkInteraction", "registerReactNative");
        // Here the log text equals the callName, registerReactNative, rather than the Java method
        // name.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.rn.bridge.ReactNativeModule",
                mTunnel, mApplication));
    }

    /**
     * register mediaupload.
     */
    @GBridgeMethod(
            callName = "registerMediaUpload"
    )
    public void registerMediaUpload() {
        SdkLog.v("SdkInteraction", "registerMediaUpload");
        // The bridge class shares the com.bytedance.ttgame.module.mediaupload package root with
        // SERVICE_MEDIAUPLOAD, the name that isOptionalModuleEnabled can be given for this
        // feature.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule",
                mTunnel, mApplication));
    }

    /**
     * register videoupload.
     */
    @GBridgeMethod(
            callName = "registerVideoUpload"
    )
    public void registerVideoUpload() {
        SdkLog.v("SdkInteraction", "registerVideoUpload");
        // Video upload has its own bridge class and callName, separate from media upload, and has
        // no SERVICE_ constant in this class.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.videoupload.bridge.VideoUploadModule",
                mTunnel, mApplication));
    }

    /**
     * register im.
     */
    @GBridgeMethod(
            callName = "registerIm"
    )
    public void registerImModule() {
        SdkLog.v("SdkInteraction", "registerImModule");
        // The callName is registerIm, with a lowercase m, while the service constant SERVICE_IM
        // names an interface called IIMService.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.im.bridge.ImModule",
                mTunnel, mApplication));
    }

    /**
     * register emoticon.
     */
    @GBridgeMethod(
            callName = "registerEmoticon"
    )
    public void registerEmoticonModule() {
        SdkLog.v("SdkInteraction", "registerEmoticonModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule",
                mTunnel, mApplication));
    }

    /**
     * register location.
     */
    @GBridgeMethod(
            callName = "registerLocation"
    )
    public void registerLocationModule() {
        SdkLog.v("SdkInteraction", "registerLocationModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.location.bridge.LocationModule",
                mTunnel, mApplication));
    }

    /**
     * register debugsdk.
     */
    @GBridgeMethod(
            callName = "registerDebugSdk"
    )
    public void registerDebugSdkModule() {
        SdkLog.v("SdkInteraction", "registerDebugSdkModule");
        // The class string uses package debug and class DebugSdkModule, while the callName is
        // registerDebugSdk; all three must stay as written for lookup and registration to line up.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.debug.bridge.DebugSdkModule",
                mTunnel, mApplication));
    }

    /**
     * register push.
     */
    @GBridgeMethod(
            callName = "registerPush"
    )
    public void registerPush() {
        SdkLog.v("SdkInteraction", "registerPush");
        // Pairs with SERVICE_PUSH, whose interface lives under the same
        // com.bytedance.ttgame.module.push root.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.push.bridge.PushModule",
                mTunnel, mApplication));
    }

    /**
     * register ironsource
     */
    @GBridgeMethod(
            callName = "registerAdIronsource"
    )
    public void registerAdIronsource() {
        SdkLog.v("SdkInteraction", "registerAdIronsource");
        // The class string spells AdIronSourceModule with a capital S, while the callName writes
        // Ironsource; only the class string must match the real class.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.adironsource.bridge.AdIronSourceModule",
                mTunnel, mApplication));
    }

    /**
     * register firebase
     */
    @GBridgeMethod(
            callName = "registerFirebase"
    )
    public void registerFirebase() {
        SdkLog.v("SdkInteraction", "registerFirebase");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.firebase.bridge.FirebaseModule",
                mTunnel, mApplication));
    }

    /**
     * register appsflyer
     */
    @GBridgeMethod(
            callName = "registerAppsFlyer"
    )
    public void registerAppsFlyer() {
        SdkLog.v("SdkInteraction", "registerAppsFlyer");
        // SERVICE_APPSFLYER names this feature's service interface for use with
        // isOptionalModuleEnabled.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.appsflyer.bridge.AppsFlyerModule",
                mTunnel, mApplication));
    }

    /**
     * app service
     */
    @GBridgeMethod(
            callName = "registerAppService"
    )
    public void registerAppService() {
        SdkLog.v("SdkInteraction", "registerAppService");
        // Unlike the other methods, the module is constructed directly. AppServiceModule must
        // therefore exist in this package at compile time, and getBridgeInstance plays no part.
        GBridgeManager.registerModule(new AppServiceModule(mTunnel, mApplication));
    }

    /**
     * register crash
     */
    @GBridgeMethod(
            callName = "registerCrash"
    )
    public void registerCrash() {
        SdkLog.v("SdkInteraction", "registerCrash");
        // Crash registration follows the string-based path, so this file carries no compile-time
        // dependency on the crash feature.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.crash.bridge.CrashModule",
                mTunnel, mApplication));
    }

    /**
     * register webview.
     */
    @GBridgeMethod(
            callName = "registerWebView"
    )
    public void registerWebView() {
        SdkLog.v("SdkInteraction", "registerWebView");
        // SERVICE_WEBVIEW names the matching service interface under the
        // com.bytedance.ttgame.module.webview root.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.webview.bridge.WebViewModule",
                mTunnel, mApplication));
    }

    /** Register cloudgame
     */
    @GBridgeMethod(
            callName = "registerCloudGame"
    )
    public void registerCloudGame() {
        SdkLog.v("SdkInteraction", "registerCloudGame");
        // Follows the same string-based path as the other optional features, with a class string
        // under the cloudgame package.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.cloudgame.bridge.CloudGameModule",
                mTunnel, mApplication));
    }

    /**
     * register GameNetDiagnosis
     */
    @GBridgeMethod(
            callName = "registerGameNetDiagnosis"
    )
    public void registerGameNetDiagnosisModule() {
        SdkLog.v("SdkInteraction", "registerGameNetDiagnosisModule");
        // Five methods name classes in the same gna bridge package. Each has its own callName, so
        // each one must be registered separately.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gna.bridge.GameNetDiagnosisModule",
                mTunnel, mApplication));
    }

    /**
     * register NetExperience
     */
    @GBridgeMethod(
            callName = "registerNetExperience"
    )
    public void registerNetExperienceModule() {
        SdkLog.v("SdkInteraction", "registerNetExperienceModule");
        // Second of the gna modules; it is registered only when its own callName,
        // registerNetExperience, is invoked.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gna.bridge.NetExperienceModule",
                mTunnel, mApplication));
    }

    /**
     * register NetMpa
     */
    @GBridgeMethod(
            callName = "registerNetMpa"
    )
    public void registerNetMpaModule() {
        SdkLog.v("SdkInteraction", "registerNetMpaModule");
        // The names NetMpa and NetMna differ by one letter; check the class string against the
        // callName when editing either method.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gna.bridge.NetMpaModule",
                mTunnel, mApplication));
    }

    /**
     * register NetMna
     */
    @GBridgeMethod(
            callName = "registerNetMna"
    )
    public void registerNetMnaModule() {
        SdkLog.v("SdkInteraction", "registerNetMnaModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gna.bridge.NetMnaModule",
                mTunnel, mApplication));
    }

    /**
     * register GnaClient
     */
    @GBridgeMethod(
            callName = "registerGnaClient"
    )
    public void registerGnaClientModule() {
        SdkLog.v("SdkInteraction", "registerGnaClientModule");
        // Last of the gna group; registering it does not register the other gna modules.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gna.bridge.GnaClientModule",
                mTunnel, mApplication));
    }

    /**
     * register age gate
     */
    @GBridgeMethod(
            callName = "registerAgeGate"
    )
    public void registerAgeGateModule() {
        SdkLog.v("SdkInteraction", "registerAgeGateModule");
        // The compliance modules each sit in their own subpackage under compliance.bridge, and the
        // class string must include that subpackage.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.agegate.AgeGateModule",
                mTunnel, mApplication));
    }

    /**
     * register anti addiction
     */
    @GBridgeMethod(
            callName = "registerAntiAddiction"
    )
    public void registerAntiAddictionModule() {
        SdkLog.v("SdkInteraction", "registerAntiAddictionModule");
        // The class string carries the antiaddiction subpackage; dropping it would point
        // getBridgeInstance at a different name.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.antiaddiction.AntiAddictionModule",
                mTunnel, mApplication));
    }

    /**
     * register cookie compliance
     */
    @GBridgeMethod(
            callName = "registerCookie"
    )
    public void registerCookieModule() {
        SdkLog.v("SdkInteraction", "registerCookieModule");
        // The callName registerCookie omits the Module suffix that both the method name and the
        // log text carry.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.cookie.CookieModule",
                mTunnel, mApplication));
    }

    /**
     * register privacy compliance
     */
    @GBridgeMethod(
            callName = "registerPrivacy"
    )
    public void registerPrivacyModule() {
        SdkLog.v("SdkInteraction", "registerPrivacyModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.privacy.PrivacyModule",
                mTunnel, mApplication));
    }

    /**
     * register protocol compliance
     */
    @GBridgeMethod(
            callName = "registerProtocol"
    )
    public void registerProtocolModule() {
        SdkLog.v("SdkInteraction", "registerProtocolModule");
        // The protocol compliance module follows the same subpackage layout as the other
        // compliance entries.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.protocol.ProtocolModule",
                mTunnel, mApplication));
    }

    /**
     * register Real Name
     */
    @GBridgeMethod(
            callName = "registerRealName"
    )
    public void registerRealName() {
        SdkLog.v("SdkInteraction", "registerRealName");
        // This is the only compliance method whose Java name lacks the Module suffix; its callName
        // and log text match that name.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.compliance.bridge.realname.RealNameModule",
                mTunnel, mApplication));
    }

    /**
     * register friend chain
     */
    @GBridgeMethod(
            callName = "registerFriendChainModule"
    )
    public void registerFriendChainModule() {
        // The callName keeps the Module suffix, registerFriendChainModule, unlike most callNames
        // in this class.
        SdkLog.v("SdkInteraction", "registerFriendChainModule");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.friendchain.bridge.FriendChainModule",
                mTunnel, mApplication));
    }

    /**
     * register GameLiveSDK
     */
    @GBridgeMethod(
            callName = "gameLiveRegisterAndroid"
    )
    public void registerGameLiveModule() {
        // The callName breaks the registerX pattern with the form gameLiveRegisterAndroid, and the
        // log text reuses it verbatim.
        SdkLog.v("SdkInteraction", "gameLiveRegisterAndroid");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gamelivesdk.bridge.GameLiveModule",
                mTunnel, mApplication));
    }

    /**
     * register Unite LiveSDK
     */
    @GBridgeMethod(
            callName = "uniteLiveRegisterAndroid"
    )
    public void registerUniteLiveModule() {
        SdkLog.v("SdkInteraction", "uniteLiveRegisterAndroid");
        // Same naming form as the game-live entry, but it names a separate unitelive package and
        // class.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.unitelive.bridge.UniteLiveModule",
                mTunnel, mApplication));
    }

    /**
     * qr code
     */
    @GBridgeMethod(
            callName = "registerQRCode"
    )
    public void registerQRCode() {
        SdkLog.v("SdkInteraction", "registerQRCode");
        // The QR code module is registered through the same string-based path as most other
        // features.
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule",
                mTunnel, mApplication));
    }

    /**
     * This is the only method here that sets sync = true in GBridgeMethod; all the others leave
     * sync at the annotation's default.
     */
    @GBridgeMethod(
            sync = true,
            callName = "gameVideoPlayerRegisterAndroid"
    )
    public void registerGameVideoPlayerModule() {
        SdkLog.v("SdkInteraction", "gameVideoPlayerRegisterAndroid");
        GBridgeManager.registerModule(OptionalBridgeManager.getBridgeInstance(
                "com.bytedance.ttgame.module.gamevideoplayer.bridge.GameVideoPlayerModule",
                mTunnel, mApplication));
    }

    @Override
    public String getBridgeTunnel() {
        // Returns the constructor's tunnel, the same value forwarded to every module registered
        // above.
        return mTunnel;
    }
}
