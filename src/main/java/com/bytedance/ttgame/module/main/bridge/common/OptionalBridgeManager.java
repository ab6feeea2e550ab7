/*
 * Creates IBridgeModule objects by reflection from a class name, so a caller can ask for any
 * module class named by the constants here without a compile-time dependency on it. Each constant
 * is a fully-qualified class name. getBridgeInstance loads that name with Class.forName, calls its
 * (String, IApplicationProvider) constructor with the given SDK code and application provider, and
 * casts the result. Any failure on that path, including a class that is not on the classpath, ends
 * in a null return rather than an exception, so callers must null-check the result.
 */
package com.bytedance.ttgame.module.main.bridge.common;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

/**
 * Holds no state and every member is static; each call does a fresh reflective lookup and builds a
 * new instance, even for a name that was requested before.
 */
public class OptionalBridgeManager {

    /**
     * Every name must match the real package and class exactly, because Class.forName looks it up
     * literally; if a module class is renamed or moved, getBridgeInstance returns null for its
     * constant and nothing fails at compile time.
     */
    public final static String GAMEROOM_CLASS_NAME = "com.bytedance.ttgame.module.gameroom.bridge.GameRoomModule";
    public final static String COOKIE_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.cookie.CookieModule";
    public final static String AGEGATE_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.agegate.AgeGateModule";
    public final static String REAL_NAME_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.realname.RealNameModule";
    public final static String PRIVACY_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.privacy.PrivacyModule";
    public final static String PROTOCOL_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.protocol.ProtocolModule";
    public final static String ANTIADDICTION_CLASS_NAME = "com.bytedance.ttgame.module.compliance.bridge.antiaddiction.AntiAddictionModule";
    public final static String WEBVIEW_CLASS_NAME = "com.bytedance.ttgame.module.webview.bridge.WebViewModule";
    public final static String ASR_CLASS_NAME = "com.bytedance.ttgame.module.asr.bridge.AsrModule";
    public final static String MEDIAUPLOAD_CLASS_NAME = "com.bytedance.ttgame.module.mediaupload.bridge.MediaUploadModule";
    public final static String VIDEOUPLOAD_CLASS_NAME = "com.bytedance.ttgame.module.videoupload.bridge.VideoUploadModule";
    public final static String QRCODE_CLASS_NAME = "com.bytedance.ttgame.module.qrcode.bridge.QRCodeModule";
    public final static String TRANSLATE_CLASS_NAME = "com.bytedance.ttgame.module.translate.bridge.TranslateModule";
    public final static String DEEPLINK_CLASS_NAME = "com.bytedance.ttgame.module.deeplink.bridge.DeeplinkModule";
    public final static String PREDOWNLOAD_CLASS_NAME = "com.bytedance.ttgame.module.predownload.bridge.PreDownloadModule";
    public final static String LIVE_CLASS_NAME = "com.bytedance.ttgame.module.live.bridge.LiveModule";
    public final static String SHARE_CLASS_NAME = "com.bytedance.ttgame.module.share.bridge.ShareModule";
    public final static String LOCATION_CLASS_NAME = "com.bytedance.ttgame.module.location.bridge.LocationModule";
    public final static String UPGRADE_CLASS_NAME = "com.bytedance.ttgame.module.upgrade.bridge.UpgradeModule";
    public final static String DOWNLOAD_CLASS_NAME = "com.bytedance.ttgame.module.download.bridge.DownloadModule";
    public final static String THANOS_CLASS_NAME = "com.bytedance.ttgame.module.thanos.bridge.ThanosModule";
    public final static String NET_MPA_CLASS_NAME = "com.bytedance.ttgame.module.gna.bridge.NetMpaModule";
    public final static String NET_MNA_CLASS_NAME = "com.bytedance.ttgame.module.gna.bridge.NetMnaModule";
    public final static String GDTACTION_CLASS_NAME = "com.bytedance.ttgame.module.gdtaction.bridge.GDTActionModule";
    public final static String EMOTICON_CLASS_NAME = "com.bytedance.ttgame.module.emoticon.bridge.EmoticonModule";
    public final static String RATING_CLASS_NAME = "com.bytedance.ttgame.module.rating.bridge.RatingModule";
    public final static String PUSH_CLASS_NAME = "com.bytedance.ttgame.module.push.bridge.PushModule";

    public final static String IM_CLASS_NAME = "com.bytedance.ttgame.module.im.bridge.ImModule";
    public final static String UNITE_LIVE_CLASS_NAME = "com.bytedance.ttgame.module.unitelive.bridge.UniteLiveModule";

    public final static String DEBUG_CLASS_NAME = "com.bytedance.ttgame.module.debug.bridge.DebugSdkModule";

    public final static String SCREEN_RECORD_CLASS_NAME = "com.bytedance.ttgame.module.screenrecord.bridge.ScreenRecordModule";
    public final static String APPSFLYER_CLASS_NAME = "com.bytedance.ttgame.module.appsflyer.bridge.AppsFlyerModule";
    public final static String GEAS_CLASS_NAME = "com.bytedance.ttgame.module.geas.bridge.GeasModule";
    public final static String CLOUDGAME_CLASS_NAME = "com.bytedance.ttgame.module.cloudgame.bridge.CloudGameModule";
    public final static String FRIEND_CHAIN_CLASS_NAME = "com.bytedance.ttgame.module.friendchain.bridge.FriendChainModule";

    public final static String GAME_RTC_CLASS_NAME = "com.bytedance.ttgame.module.rtc.bridge.GameRTCModule";
    public final static String RTC_CLASS_NAME = "com.bytedance.ttgame.module.rtc.bridge.RTCModule";
    public final static String VOICE_CLASS_NAME = "com.bytedance.ttgame.module.voice.bridge.VoiceModule";
    public final static String GNA_CLIENT_CLASS_NAME = "com.bytedance.ttgame.module.gna.bridge.GnaClientModule";
    public final static String GAME_NET_DIAGNOSIS_CLASS_NAME = "com.bytedance.ttgame.module.gna.bridge.GameNetDiagnosisModule";
    public final static String NET_EXPERIENCE_CLASS_NAME = "com.bytedance.ttgame.module.gna.bridge.NetExperienceModule";
    public final static String MARKETING_CLASS_NAME = "com.bytedance.ttgame.module.marketing.bridge.MarketingModule";
    public final static String RN_CLASS_NAME = "com.bytedance.ttgame.module.rn.bridge.ReactNativeModule";
    public final static String AD_REWARDVIDEO_CLASS_NAME = "com.bytedance.ttgame.module.rewardvideo.bridge.RewardVideoModule";
    public final static String AD_CLASS_NAME = "com.bytedance.ttgame.module.ad.bridge.AdModule";

    public final static String ADPANGLE_CLASS_NAME = "com.bytedance.ttgame.module.adpangle.bridge.AdPangleModule";

    public final static String ADIRON_CLASS_NAME = "com.bytedance.ttgame.module.adironsource.bridge.AdIronSourceModule";

    public final static String GAME_LIVE_CLASS_NAME = "com.bytedance.ttgame.module.gamelivesdk.bridge.GameLiveModule";

    public final static String VIDEO_PLAYER_CLASS_NAME = "com.bytedance.ttgame.module.gamevideoplayer.bridge.GameVideoPlayerModule";

    public final static String OSDK_CLASS_NAME = "com.bytedance.ttgame.module.osdk.bridge.OsdkBridgeModule";

    public final static String FIREBASE_CLASS_NAME = "com.bytedance.ttgame.module.firebase.bridge.FirebaseModule";
    public final static String CRASH_CLASS_NAME = "com.bytedance.ttgame.module.crash.bridge.CrashModule";

    /**
     * moduleName is a fully-qualified class name, usually one of the constants above. sdk_code and
     * applicationProvider go straight to the module's constructor, so each module class decides
     * what they mean.
     */
    public static IBridgeModule getBridgeInstance(String moduleName, String sdk_code, IApplicationProvider applicationProvider) {
        // A null or empty name returns null before any reflection, the same result a failed lookup
        // gives.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        }
        // The target class needs a public constructor with exactly the parameter types (String,
        // IApplicationProvider). getConstructor finds only public constructors, so any other
        // signature throws NoSuchMethodException and is handled by the catch.
        try {
            return (IBridgeModule) Class.forName(moduleName)
                    .getConstructor(String.class, IApplicationProvider.class).newInstance(sdk_code, applicationProvider);
        } catch (Exception e) {
            // Catching Exception covers several failures: ClassNotFoundException, the reflective
            // failures, a constructor that throws (wrapped in InvocationTargetException), and the
            // ClassCastException raised when the class is not an IBridgeModule. Errors thrown
            // while the class is loaded are not Exceptions, so they still propagate to the caller.
            e.printStackTrace();
            // The log line holds only the exception message, tagged with the method name; the full
            // stack trace goes to standard error through printStackTrace.
            SdkLog.e("getBridgeInstance", e.getMessage());
            return null;
        }

    }

}
