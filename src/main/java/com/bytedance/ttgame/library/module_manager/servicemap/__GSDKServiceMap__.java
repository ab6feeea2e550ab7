/*
 * Maps fully qualified interface names to arrays of fully qualified implementation class names,
 * filled once by the static initializer when the class is first initialized. Keys and values are
 * plain strings, so nothing here loads those classes or checks that they exist. A reader must
 * resolve each name itself, and get() on a key that is not listed returns null. The private
 * constructor leaves the public serviceMap field as the only way in.
 */
package com.bytedance.ttgame.library.module_manager.servicemap;

import java.util.HashMap;
import java.util.Map;

public class __GSDKServiceMap__ {
    /**
     * The final modifier stops reassignment, not put or remove, so any code holding this field can
     * change what later lookups return. Class initialization completes the static block before
     * other threads can read the field, so readers that only call get() see the full table.
     */
    public final static Map<String, String[]> serviceMap = new HashMap<>();
    
    static {
        // Each put pairs one key with its implementation names. A put on an existing key would
        // replace the earlier array, but no key here appears twice, so statement order does not
        // change the contents.
        serviceMap.put(
            "com.bytedance.ttgame.main.event.IEventService",
            new String[] {"com.bytedance.ttgame.core.event.Proxy__EventService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.applog.IAppLogService",
            new String[] {"com.bytedance.ttgame.core.applog.Proxy__ApplogService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.cache.ICacheService",
            new String[] {"com.bytedance.ttgame.core.cache.Proxy__CacheService"}
        );
        
        // Keys under main.internal often map to classes under core rather than main, so a key's
        // package does not predict where its implementation lives. Here ICoreInternalService
        // resolves to core.coreservice.
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.ICoreInternalService",
            new String[] {"com.bytedance.ttgame.core.coreservice.Proxy__CoreInternalService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.IGameSdkConfigService",
            new String[] {"com.bytedance.ttgame.core.gamesdkconfig.Proxy__GameSdkConfigService"}
        );
        
        // Unlike the core-bound entries around it, IMainInternalService keeps its implementation
        // in main.internal, as INetworkCommonParam does further down.
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.IMainInternalService",
            new String[] {"com.bytedance.ttgame.main.internal.Proxy__MainInternalService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.INetService",
            new String[] {"com.bytedance.ttgame.core.net.Proxy__NetService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService",
            new String[] {"com.bytedance.ttgame.core.lifecycle.Proxy__LifecycleService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.log.IGLogService",
            new String[] {"com.bytedance.ttgame.core.log.Proxy__GLogService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.net.INetworkCommonParam",
            new String[] {"com.bytedance.ttgame.main.internal.net.Proxy__NetworkCommonParam"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.net.IRetrofitService",
            new String[] {"com.bytedance.ttgame.core.net.Proxy__RetrofitService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.net.TTHttpApi",
            new String[] {"com.bytedance.ttgame.core.net.Proxy__TTHttpApiImpl"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            new String[] {"com.bytedance.ttgame.core.sdkmonitor.Proxy__SdkMonitorLogService"}
        );
        
        // The key sits under main.module while the implementation is under module.log.impl.
        // Callers must copy key strings verbatim, because the map does no normalising of names.
        serviceMap.put(
            "com.bytedance.ttgame.main.module.log.api.ILogService",
            new String[] {"com.bytedance.ttgame.module.log.impl.Proxy__LogService"}
        );
        
        // From here on, most keys are under module.<name>.api and values under module.<name> or
        // module.<name>.impl. Which form is used varies by module, so neither can be computed from
        // the key.
        serviceMap.put(
            "com.bytedance.ttgame.module.abtest.api.IABTestService",
            new String[] {"com.bytedance.ttgame.module.abtest.impl.Proxy__ABTestService"}
        );
        
        // Account keys come from module.account.api, module.account.passport and
        // module.account.toutiao.account.api. Their values spread across module.account,
        // module.account.channel.toutiao, sdk.module.account and channel packages.
        serviceMap.put(
            "com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer",
            new String[] {"com.bytedance.ttgame.module.account.Proxy__AccountAppLogTransfer"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.api.IAccountErrorHandleService",
            new String[] {"com.bytedance.ttgame.module.account.channel.toutiao.Proxy__AccountErrorHandleService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.passport.IBdTuringService",
            new String[] {"com.bytedance.ttgame.module.account.passport.Proxy__BdTruingImpl"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer",
            new String[] {"com.bytedance.ttgame.sdk.module.account.Proxy__AppLogTransferService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService",
            new String[] {"com.bytedance.ttgame.sdk.module.account.utils.Proxy__TTAccountErrorHandleService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi",
            new String[] {"com.bytedance.ttgame.sdk.module.account.Proxy__TTAccountInternalService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGamePayService",
            new String[] {"cloudgame.Proxy__TTCloudGamePayService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService",
            new String[] {"com.bytedance.ttgame.channel.cloudgame.Proxy__TTCloudGameService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService",
            new String[] {"com.bytedance.ttgame.module.appsflyer.Proxy__AppsFlyerService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService",
            new String[] {"com.bytedance.ttgame.module.asr.Proxy__SpeechRecognitionService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.cdkey.api.ICDKeyService",
            new String[] {"com.bytedance.ttgame.module.cdkey.Proxy__CDKeyService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.cloud.api.ICloudService",
            new String[] {"com.bytedance.ttgame.module.cloud.Proxy__CloudService"}
        );
        
        // The four compliance keys mirror their package layout: api.agegate maps to impl.agegate,
        // and likewise for cookie, protocol and realname.
        serviceMap.put(
            "com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService",
            new String[] {"com.bytedance.ttgame.module.compliance.impl.agegate.Proxy__AgeGateService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.compliance.api.cookie.ICookieService",
            new String[] {"com.bytedance.ttgame.module.compliance.impl.cookie.Proxy__CookieService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService",
            new String[] {"com.bytedance.ttgame.module.compliance.impl.protocol.Proxy__ProtocolService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            new String[] {"com.bytedance.ttgame.module.compliance.impl.realname.Proxy__RealNameService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.crash.api.ICrashService",
            new String[] {"com.bytedance.ttgame.module.crash.Proxy__CrashService"}
        );
        
        // IDatabaseService maps into module.database itself, while the other three database keys
        // map into module.database.impl.
        serviceMap.put(
            "com.bytedance.ttgame.module.database.api.IDatabaseService",
            new String[] {"com.bytedance.ttgame.module.database.Proxy__DatabaseService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.database.api.IFusionUserInfoService",
            new String[] {"com.bytedance.ttgame.module.database.impl.Proxy__FusionUserInfoService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.database.api.ILuffySettingsService",
            new String[] {"com.bytedance.ttgame.module.database.impl.Proxy__LuffySettingsService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.database.api.IUserInfoService",
            new String[] {"com.bytedance.ttgame.module.database.impl.Proxy__UserInfoService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.dynamic.api.IDynamicService",
            new String[] {"com.bytedance.ttgame.module.dynamic.Proxy__DynamicService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.fileupload.api.IFileUploadService",
            new String[] {"com.bytedance.ttgame.module.fileupload.impl.Proxy__FileUploadService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.firebase.api.IFirebaseService",
            new String[] {"com.bytedance.ttgame.module.firebase.Proxy__FirebaseService"}
        );
        
        // The implementation for this key lives under rocket.friendchain, outside the module tree
        // its key comes from.
        serviceMap.put(
            "com.bytedance.ttgame.module.friendchain.api.IFriendChainService",
            new String[] {"com.bytedance.ttgame.rocket.friendchain.Proxy__FriendChainService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gameinfo.api.IGameInfoService",
            new String[] {"com.bytedance.ttgame.module.gameinfo.Proxy__GameInfoService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gameprotect.api.ISecureService",
            new String[] {"com.bytedance.ttgame.module.gameprotect.impl.Proxy__SecureService"}
        );
        
        // The four gamevideoplayer keys follow api.<sub> to impl.<sub> for nativeplayer, preload
        // and unityplayer. IGamePlayerContext points at a class whose name ends in Impl.
        serviceMap.put(
            "com.bytedance.ttgame.module.gamevideoplayer.api.IGamePlayerContext",
            new String[] {"com.bytedance.ttgame.module.gamevideoplayer.impl.Proxy__GamePlayerContextImpl"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gamevideoplayer.api.nativeplayer.INativePlayerService",
            new String[] {"com.bytedance.ttgame.module.gamevideoplayer.impl.nativeplayer.Proxy__NativePlayerService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService",
            new String[] {"com.bytedance.ttgame.module.gamevideoplayer.impl.preload.Proxy__PlayerPreloadService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gamevideoplayer.api.unityplayer.IUnityPlayerService",
            new String[] {"com.bytedance.ttgame.module.gamevideoplayer.impl.unityplayer.Proxy__UnityPlayerService"}
        );
        
        // Five keys share the gna.api package, and each of them points into module.gna.
        serviceMap.put(
            "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService",
            new String[] {"com.bytedance.ttgame.module.gna.Proxy__GameNetNetDiagnosisService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gna.api.IGnaClient",
            new String[] {"com.bytedance.ttgame.module.gna.Proxy__GnaClient"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gna.api.INetExperienceService",
            new String[] {"com.bytedance.ttgame.module.gna.Proxy__NetExperienceService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gna.api.INetMnaService",
            new String[] {"com.bytedance.ttgame.module.gna.Proxy__NetMnaService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gna.api.INetMpaService",
            new String[] {"com.bytedance.ttgame.module.gna.Proxy__NetMpaService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.godzilla.api.IGodzillaService",
            new String[] {"com.bytedance.ttgame.module.godzilla.impl.Proxy__GodzillaService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.gpm.api.IGPMService",
            new String[] {"com.bytedance.ttgame.module.gpm.Proxy__GPMService"}
        );
        
        // ILocationService and ILocationCommonService come from separate packages, location and
        // loccom, and each maps into its own impl package.
        serviceMap.put(
            "com.bytedance.ttgame.module.location.api.ILocationService",
            new String[] {"com.bytedance.ttgame.module.location.impl.Proxy__LocationService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.loccom.api.ILocationCommonService",
            new String[] {"com.bytedance.ttgame.module.loccom.impl.Proxy__LocationCommonService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.mediaupload.api.IMediaUploadService",
            new String[] {"com.bytedance.ttgame.module.mediaupload.Proxy__MediaUploadService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.monitor.api.IMonitorService",
            new String[] {"com.bytedance.ttgame.module.monitor.impl.Proxy__MonitorService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService",
            new String[] {"com.bytedance.ttgame.module.netdiagnose.Proxy__NetDiagnoseService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.notice.api.INoticeService",
            new String[] {"com.bytedance.ttgame.module.notice.Proxy__NoticeService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.pay.api.IPayService",
            new String[] {"com.bytedance.ttgame.module.pay.Proxy__PayService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.push.api.IPushService",
            new String[] {"com.bytedance.ttgame.module.push.Proxy__PushService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.rating.api.IRatingService",
            new String[] {"com.bytedance.ttgame.module.rating.Proxy__RatingService"}
        );
        
        // In the rn group, IRNEngineService, IRNService and IGumihoService map to class names
        // without the Proxy__ prefix that most other values carry, while IGumihoEngineService and
        // IRUService keep it. Code that derives anything from that prefix cannot assume it is
        // present.
        serviceMap.put(
            "com.bytedance.ttgame.module.rn.api.IGumihoEngineService",
            new String[] {"com.bytedance.ttgame.module.rn.Proxy__GumihoEngineService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.rn.api.IRNEngineService",
            new String[] {"com.bytedance.ttgame.module.rn.RNEngineService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.rn.api.IRNService",
            new String[] {"com.bytedance.ttgame.module.rn.RNService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.rn.api.IGumihoService",
            new String[] {"com.bytedance.ttgame.module.rn.GumihoService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.rn.api.IRUService",
            new String[] {"com.bytedance.ttgame.module.rn.Proxy__RUService"}
        );
        
        // The screenrecord keys live in screenrecord.api or its cloudrecord subpackage. Their
        // values spread across screenrecord, screenrecord.process, process.cloud, process.simple
        // and showmaker.
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.IScreenRecordService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.Proxy__ScreenRecordService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.process.Proxy__RecordProcessService"}
        );
        
        // IRecordService resolves to a class ending in V2 under showmaker, so the key name alone
        // does not tell which recorder class is listed.
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.IRecordService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.showmaker.Proxy__RecordServiceV2"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.Proxy__ReplayDownloadService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.IReplayShareService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.Proxy__ReplayShareService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.process.cloud.Proxy__CloudRecordService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService",
            new String[] {"com.bytedance.ttgame.module.screenrecord.process.simple.Proxy__SimpleProcessService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.share.api.IShareService",
            new String[] {"com.bytedance.ttgame.module.share.Proxy__ShareService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.share.api.ISystemShareService",
            new String[] {"com.bytedance.ttgame.module.share.Proxy__SystemShareService"}
        );
        
        // These three share keys sit directly in module.share, not in module.share.api like
        // IShareService and ISystemShareService. Each points to a class in that same module.share
        // package.
        serviceMap.put(
            "com.bytedance.ttgame.module.share.IFacebookShareService",
            new String[] {"com.bytedance.ttgame.module.share.Proxy__FacebookShareService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.share.ITiktokShareService",
            new String[] {"com.bytedance.ttgame.module.share.Proxy__TiktokShareService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.share.ITwitterShareService",
            new String[] {"com.bytedance.ttgame.module.share.Proxy__TwitterShareService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.upgrade.api.IUpgradeService",
            new String[] {"com.bytedance.ttgame.module.upgrade.Proxy__UpgradeService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.voice.api.IVoiceMessageService",
            new String[] {"com.bytedance.ttgame.module.voice.Proxy__VoiceMessageService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.vtranslate.api.IVoiceTranslateService",
            new String[] {"com.bytedance.ttgame.module.vtranslate.Proxy__VoiceTranslateService"}
        );
        
        // IRtcService appears after the voice entries rather than grouped by package. HashMap
        // keeps no insertion order, so its position here changes neither lookups nor iteration.
        serviceMap.put(
            "com.bytedance.ttgame.module.rtc.api.IRtcService",
            new String[] {"com.bytedance.ttgame.module.rtc.Proxy__RtcService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.module.webview.api.IWebViewService",
            new String[] {"com.bytedance.ttgame.module.webview.Proxy__WebViewService"}
        );
        
        // Keys under rocketapi map into module.account, channel and module.usercenter. IRocketApi
        // and IRocketMiniApi both resolve to classes in channel.
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            new String[] {"com.bytedance.ttgame.module.account.Proxy__AccountService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.account.ITanwanService",
            new String[] {"com.bytedance.ttgame.module.account.Proxy__TanwanService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.account.IZlongService",
            new String[] {"com.bytedance.ttgame.module.account.Proxy__ZlongService"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.IRocketApi",
            new String[] {"com.bytedance.ttgame.channel.Proxy__Channel"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.IRocketMiniApi",
            new String[] {"com.bytedance.ttgame.channel.Proxy__RocketMiniChannel"}
        );
        
        serviceMap.put(
            "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService",
            new String[] {"com.bytedance.ttgame.module.usercenter.Proxy__UserCenterService"}
        );
        
        // Key and implementation share the sdk.module.account package, with the implementation one
        // level above the key's api subpackage.
        serviceMap.put(
            "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService",
            new String[] {"com.bytedance.ttgame.sdk.module.account.Proxy__TTAccountService"}
        );
        
        // This is the only key in the map with more than one value: five authorize implementations
        // listed together in one array. Any code that reads this entry must handle every element,
        // not just the first.
        serviceMap.put(
            "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService",
            new String[] {"com.bytedance.ttgame.sdk.module.account.platform.facebook.Proxy__FacebookAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.google.Proxy__GoogleAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.line.Proxy__LineAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.twitter.Proxy__TwitterAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.pass.PassAuthorizeService"}
        );
        
    }
    
    /**
     * Blocks instantiation, so the class serves only as a holder for the static table.
     */
    private __GSDKServiceMap__(){
        
    }
}
