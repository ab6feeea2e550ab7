/*
 * Wraps the GameProtect SDK as the game SDK's secure service, running its setup, emulator
 * detection, packet channel, risk reporting and screen-capture checks. onInit sets up GameProtect
 * on a background executor in the main process, or only reloads a cached emulator verdict in any
 * other process. Most public methods do nothing or return a default until mInited turns true.
 * Emulator queries made before that are held in a static queue and replayed once setup ends. Each
 * verdict is stored in mIsEmulator and mEmulatorType, written to the shared cache, and pushed to
 * app-log headers and crash parameters. Every public API call is bracketed by ModuleApiMonitor
 * onApiEnter/onApiExit with the same module, interface and class names.
 */
package com.bytedance.ttgame.module.gameprotect.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gameprotect.GPPacketChannel;
import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.IEmulatorCallback;
import com.bytedance.gameprotect.IFrameCaptureCallBack;
import com.bytedance.gameprotect.UserConfig;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.gameprotect.api.SecureInnerTools;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.applog.TeaAgent;

import gsdk.impl.gameprotect.DEFAULT.SecureLogger;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instance state is written from the init executor thread, from GameProtect callbacks and from
 * callers' threads, which is why the flags are atomic and the verdict fields volatile.
 */
public class SecureService implements ISecureService {

    /**
     * Tag used for every gSecureLog line and for the SDK-monitor module logger in the upload
     * methods.
     */
    public static final String TAG = "gsdk_secure_service";
    /**
     * Passed to UserConfig.Builder.setProductFlavor during GameProtect setup.
     */
    private static final String GP_FLAVOR_G = "g_sdk";
    /**
     * Delay before isEmulatorBackUp starts the server check: 2 * 1000 + 10 = 2010 ms, which is 10
     * ms past the 2000 ms bound given to the local check.
     */
    private static final long MAX_GSDK_WAITE_GP_TIME = 1000 * 2 + 10;
    /**
     * Timeout in milliseconds passed to GameProtect.isEmulator; also the full budget that
     * emulatorJudgmentWaitTime counts down from.
     */
    private static final long MAX_WAITE_IS_EMULATOR_TIME = 2000;
    /**
     * Key for the cached verdict in the "gsdk_cache_repo" store, and also the key of the crash
     * custom parameter.
     */
    private static final String IS_EMULATOR = "is_emulator";

    /**
     * Code handed to SecureInnerTools.convert when the local emulator check reports failure, so
     * callers receive a GSDKError rather than a raw message.
     */
    private static final int CHECK_EMULATOR_FAILED = -1010;

    /**
     * Set on every main-process onInit, even when config is null.
     */
    private SdkConfig mConfig;
    /**
     * Static and assigned at the start of onInit; the methods that log through it rely on onInit
     * having run first.
     */
    public static IGLogService gSecureLog;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Static, so every instance shares one queue; holds callbacks from isEmulator and
     * isEmulatorBackUp made before setup finished, and the init task drains it.
     */
    public static LinkedBlockingQueue<ISecureEmulatorCallback> mCacheCallbacks = new LinkedBlockingQueue<>();
    /**
     * Turns true on the executor thread after GameProtect.init returns; the gate for forwarding
     * calls into GameProtect.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * Only read in the init task's failure handler, where false allows the single retry of
     * emulator detection.
     */
    private AtomicBoolean mHasTryed = new AtomicBoolean(false);

    /**
     * Opened lazily by the first packet read or write and cleared by onRelease, after which the
     * next packet call opens a fresh channel.
     */
    private GPPacketChannel mChannel = null;
    //是否是模拟器： 0-非模拟器  1-模拟器 -1：未知
    private volatile int mIsEmulator = -1;

    /**
     * Empty until a verdict arrives or a non-main process reloads the cached type.
     */
    private volatile String mEmulatorType = "";
    /**
     * Set when init starts the first emulator check; it stays 0 until then, which
     * emulatorJudgmentWaitTime depends on.
     */
    private volatile long startTime = 0;


    /**
     * The non-main-process branch only restores the cached verdict; GameProtect is set up only in
     * the main process, on executor 0.
     */
    public void onInit(final Context context, final SdkConfig config) {
        gSecureLog = ModuleManager.INSTANCE.getService(IGLogService.class);
        gSecureLog.header(Log.INFO, TAG, "secure start init.");
        // ProcessUtils decides which branch runs; a non-main process returns early and never sets
        // mInited, so its gated calls stay no-ops.
        boolean isMainProcess = ProcessUtils.isInMainProcess(context);
        if (!isMainProcess) {
            // 子进程没有做初始化，这里做一个保护判断缓存是否是模拟器
            try {
                // The cache stores the verdict as a string; Integer.valueOf throws
                // NumberFormatException on a non-numeric value, which the catch below only logs,
                // leaving mIsEmulator at whatever it held.
                mIsEmulator = Integer.valueOf(ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", IS_EMULATOR, "-1"));
                mEmulatorType =  ModuleManager.INSTANCE.getService(ICacheService.class).getString("gsdk_cache_repo", "emulator_type","");;
                // Only a known verdict (0 or 1) is republished; with the default "-1" the process
                // keeps reporting unknown and pushes nothing to logs or crash params.
                if (mIsEmulator == 0 || 1 == mIsEmulator) {
                        ModuleManager.INSTANCE.getService(IAppLogService.class).updateCustomHeadersEmulator(mIsEmulator,mEmulatorType);
                        HashMap<String,String> map  = new HashMap<>();
                        map.put(IS_EMULATOR,String.valueOf(mIsEmulator));
                        map.put("emulator_type",mEmulatorType);
                        ICrashService  crashService = ModuleManager.INSTANCE.getService(ICrashService.class);
                        // The crash service may be absent, so its custom parameters are set only
                        // when it is present.
                        if (crashService != null){
                            crashService.addCustomParams(map);
                        }
                        SecureLogger.logMessage("[子进程初始化] 模拟器结果 = " + mIsEmulator+" &模拟器类型 = "+mEmulatorType);
                }
            } catch (Exception e) {
                gSecureLog.e(TAG,e.toString());
                SecureLogger.logMessage("[子进程初始化]模拟器信息出错："+e.toString());
            }
            // Return before mConfig is set, so a non-main process keeps mConfig null.
            return;
        }
        mConfig = config;
        // Setup is queued only when config is non-null and init has not yet finished; a second
        // call while the first task is still running can pass this check as well.
        if (config != null && !mInited.get()) {
            // Setup runs off the calling thread; the caller returns at once and mInited becomes
            // true later.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).getExecutor(0).execute(new Runnable() {
                @Override
                public void run() {
                    // secureSDKInit must finish before mInited is set, so no gated call reaches
                    // GameProtect before GameProtect.init.
                    secureSDKInit(context, config);
                    // Setting the flag before calling isEmulator below makes that call go straight
                    // to GameProtect instead of landing in the cache queue.
                    mInited.set(true);
                    GameProtect.startAntiCheat();
                    // setParams is gated on mInited, which is why it is called only after the flag
                    // is set; secureSDKInit already sent the ids when both were non-empty.
                    setParams(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
                    // Start of the first detection, used in the elapsed-time log lines and in
                    // emulatorJudgmentWaitTime.
                    startTime = System.currentTimeMillis();
                    isEmulator(new ISecureEmulatorCallback() {
                        @Override
                        public void OnSuccess(boolean isEmulator,String type) {
                            setupEmulatorData(isEmulator,type);
                        }
                        @Override
                        public void OnFailed(GSDKError error) {
                            SecureLogger.logMessage("[初始化] 模拟器判断失败 -> error:"+error.toString()+" &耗时 = "+(System.currentTimeMillis() - startTime));
                            // On failure a second isEmulator call is made when mHasTryed is false;
                            // that retry's own failure only logs, so the retry happens at most
                            // once.
                            if (!mHasTryed.get()) {
                                SecureLogger.logMessage("isEmulator, OnFailed, retry");
                                isEmulator(new ISecureEmulatorCallback() {
                                    @Override
                                    public void OnSuccess(boolean isEmulator,String type) {
                                        setupEmulatorData(isEmulator,type);
                                    }

                                    @Override
                                    public void OnFailed(GSDKError error) {
                                        SecureLogger.logMessage("[初始化] 模拟器判断失败[已重试] -> error:"+error.toString()+" &耗时 = "+(System.currentTimeMillis() - startTime));
                                    }
                                });
                            }
                        }
                    });
                    // Replays callbacks queued before init through isEmulator, which now calls
                    // GameProtect because mInited is true; callbacks queued by isEmulatorBackUp
                    // are replayed here through plain isEmulator, so they get no server fallback.
                    while(!mCacheCallbacks.isEmpty()) {
                        ISecureEmulatorCallback callback = mCacheCallbacks.poll();
                        isEmulator(callback);
                    }
                }
            });
        }
    }

    /**
     * Stores a verdict in memory and the shared cache, then republishes it; the cached values are
     * what a non-main process reads back in onInit.
     */
    private void setupEmulatorData(boolean isEmulator,String type){
        // Maps the boolean to the int form used across the class: true gives 1, false gives 0; -1
        // is never written here.
        mIsEmulator = isEmulator? 1:0;
        mEmulatorType = type;
        // Cache write failures are only logged; the in-memory values above are already set, so
        // getters still return the new verdict.
        try {
            ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", IS_EMULATOR, String.valueOf(mIsEmulator));
            ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "emulator_type", mEmulatorType);
        } catch (Exception e) {
            gSecureLog.e(TAG,e.toString());
            SecureLogger.logMessage("[初始化]缓存模拟器信息出错："+e.toString());
        }
        SecureLogger.logMessage("[初始化] 模拟器结果 = " + isEmulator +" &模拟器类型 = "+type+" &耗时 = "+(System.currentTimeMillis() - startTime));
        // App-log headers and crash parameters are updated even if the cache write failed.
        ModuleManager.INSTANCE.getService(IAppLogService.class).updateCustomHeadersEmulator(mIsEmulator,mEmulatorType);
        HashMap<String,String> map  = new HashMap<>();
        map.put(IS_EMULATOR,String.valueOf(mIsEmulator));
        map.put("emulator_type",type);
        ICrashService  crashService = ModuleManager.INSTANCE.getService(ICrashService.class);
        if (crashService != null){
            crashService.addCustomParams(map);
        }
    }
    /**
     * Builds the GameProtect configuration from the SDK config and build flavor, initializes it,
     * then attaches extra info and device ids.
     */
    private void secureSDKInit(Context context, final SdkConfig config) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        int region = 1;
        // Region code chosen from flavor and locale: CN flavor gives 1, non-CN in America gives 3,
        // any other non-CN gives 2; the app_id extra is picked the same way.
        if (FlavorUtilKt.isCnFlavor()) {
            region = 1;
            extraInfo.put("app_id", String.valueOf(1781));
        } else {
            extraInfo.put("app_id", String.valueOf(1782));
            if (I18nUtils.isAmerica()) {
                region = 3;
            } else {
                region = 2;
            }
        }
        // config.appId, mIsSandBox and mUsePacketChannel come straight from the SdkConfig handed
        // to onInit; config must be non-null, which onInit checks before queuing this.
        UserConfig userConfig = new UserConfig.Builder(context, config.appId)
                .setProductFlavor(GP_FLAVOR_G)
                .setRegion(region)
                .setSandbox(config.mIsSandBox)
                .setUsePacketChannel(config.mUsePacketChannel)
                .build();
        GameProtect.init(userConfig);
        extraInfo.put("official_package", config.packageName);
        extraInfo.put("version", AppInfoUtil.getAppVersionName(context));
        // Extra info, with app_id, package name and app version, is added only after
        // GameProtect.init.
        GameProtect.addExtraInfo(extraInfo);

        // Device ids are sent only when both are non-empty, so GameProtect never gets a
        // half-filled pair here; setParams may send them again later.
        if (!TextUtils.isEmpty(TeaAgent.getServerDeviceId()) && !TextUtils.isEmpty(TeaAgent.getInstallId())) {
            GameProtect.setDeviceInfo(TeaAgent.getServerDeviceId(), TeaAgent.getInstallId());
        }
    }

    @Override
    public void setParams(String did, String iid) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "setParams";
        String [] _inputParNames = new String[]{"java.lang.String", "java.lang.String"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Calls before setup finishes are dropped, not queued; the init task calls setParams again
        // after setting mInited.
        if (mInited.get()) {
            GameProtect.setDeviceInfo(did, iid);
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return;
    }

    @Override
    public void setUserInfo(int aid, String openId, String gameId) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "setUserInfo";
        String [] _inputParNames = new String[]{"int", "java.lang.String", "java.lang.String"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Dropped before init, like setParams.
        if (mInited.get()) {
            // gameId is parsed with Long.valueOf, so a null or non-numeric string throws
            // NumberFormatException out of this method and onApiExit is not reached; the unique id
            // comes from the config service, not from the caller.
            GameProtect.setUserInfo(aid, ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId(), Long.valueOf(gameId), openId);
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return;
    }

    @Override
    public void reportRiskInfo(String panelUrl) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "reportRiskInfo";
        String [] _inputParNames = new String[]{"java.lang.String"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // The risk report is forwarded only after init; earlier calls are silently ignored.
        if (mInited.get()) {
            GameProtect.reportRiskInfo(panelUrl);
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return;
    }

    @Override
    public String getPayEnv() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "getPayEnv";
        String [] _inputParNames = new String[]{};
        String _outputParName = "java.lang.String";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Before init, or in a non-main process, this returns the empty string instead of a
        // GameProtect value.
        if (mInited.get()) {
            String payEnv = GameProtect.getPayEnv();
            _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
            return payEnv;
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return "";
    }

    @Override
    public byte[] getGPPacketData() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "getGPPacketData";
        String [] _inputParNames = new String[]{};
        String _outputParName = "byte[]";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // In debug builds an echo request is issued before each read.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
            mChannel.testEchoRequest(1);
        }
        // Returns whatever readPacket yields, unchanged.
        byte[] packet = mChannel.readPacket();
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return packet;
    }

    @Override
    public byte[] getGPPacketText() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "getGPPacketText";
        String [] _inputParNames = new String[]{};
        String _outputParName = "byte[]";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Opened lazily, exactly as in getGPPacketData; both methods share one channel.
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug()) {
            mChannel.testEchoRequest(1);
        }
        // Text variant of the packet read, sharing the same channel and debug echo step.
        byte[] packetText = mChannel.readPacketText();
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return packetText;
    }

    @Override
    public GSDKError uploadPacketData(byte[] bytes) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "uploadPacketData";
        String [] _inputParNames = new String[]{"byte[]"};
        String _outputParName = "com.bytedance.ttgame.base.GSDKError";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Writes also share the lazily opened channel, so a write may be the call that opens it.
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // The channel returns an int status; SecureInnerTools.convert turns it into a GSDKError
        // with an empty message, and both values are logged to the SDK monitor.
        int originResult = mChannel.writePacket(bytes);
        GSDKError result = SecureInnerTools.convert(originResult, "");
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG).d("upload packet data", "originResult: " + originResult + " result: " + result.getCode());
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return result;
    }

    @Override
    public GSDKError uploadPacketText(byte[] bytes) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "uploadPacketText";
        String [] _inputParNames = new String[]{"byte[]"};
        String _outputParName = "com.bytedance.ttgame.base.GSDKError";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        if (mChannel == null) {
            mChannel = GPPacketChannel.open();
        }
        // Same flow as uploadPacketData but through writePacketText.
        int originResult = mChannel.writePacketText(bytes);
        GSDKError result = SecureInnerTools.convert(originResult, "");
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG).d("upload packet text", "originResult：" + originResult + " result: " + result.getCode());
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return result;
    }

    @Override
    public void setPriority(int priority) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "setPriority";
        String [] _inputParNames = new String[]{"int"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Forwarded with no mInited check, so it reaches GameProtect even before init.
        GameProtect.setPriority(priority);
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return;
    }

    @Override
    public void isEmulator(final ISecureEmulatorCallback callback) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "isEmulator";
        String [] _inputParNames = new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        if (!mInited.get()) {
            try {
                // The queue has no size bound, so put does not wait for space; if interrupted, the
                // callback is only logged and never answered.
                mCacheCallbacks.put(callback);
            } catch (InterruptedException e) {
                gSecureLog.i(TAG, e.toString());
            }
            _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
            return;
        }
        try {
            gSecureLog.i(TAG, "isEmulator");

            // Adapts GameProtect's callback to the SDK one: success passes through, and a failure
            // message becomes a GSDKError built from code -1010 and that message.
            GameProtect.isEmulator(new IEmulatorCallback() {
                @Override
                public void OnSuccess(boolean isEmulator,String type) {
                    callback.OnSuccess(isEmulator,type);
                }

                @Override
                public void OnFailure(String message) {
                    callback.OnFailed(SecureInnerTools.convert(CHECK_EMULATOR_FAILED, message));
                }
            }, MAX_WAITE_IS_EMULATOR_TIME);
        } catch (Throwable throwable) {
            gSecureLog.e(TAG, throwable);
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
    }

    /**
     * 独立的模拟器判断接口-本地判断失败或超时时改用服务端判断
     */
    @Override
    public void isEmulatorBackUp(final ISecureEmulatorCallback callback) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "isEmulatorBackUp";
        String [] _inputParNames = new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Queued callbacks are later replayed through isEmulator, not this method, so a pre-init
        // caller gets only the local result.
        if (!mInited.get()) {
            try {
                mCacheCallbacks.put(callback);
            } catch (InterruptedException e) {
                gSecureLog.i(TAG, e.toString());
            }
            _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
            return;
        }
        gSecureLog.i(TAG, "isEmulatorBackUp");
        // This local startTime shadows the field, so the total times sent below are measured from
        // this call, not from init.
        long startTime = System.currentTimeMillis();

        // Server-side check, run either after the 2010 ms delay or at once when the local check
        // fails; it reports to the same callback.
        final Runnable serverTimeoutTask = new Runnable() {
            @Override
            public void run() {
                //开始判断云端
                SecureLogger.sendSimulatorServerStart();
                final long serverStartTime = System.currentTimeMillis();
                // Asks the main internal service for a server verdict; both outcomes are routed to
                // the helpers below, which log timings and forward to the callback.
                ModuleManager.INSTANCE.getService(IMainInternalService.class).isEmulator(new ICallback<EmulatorResult>() {

                    @Override
                    public void onFailed(EmulatorResult data) {
                        handleServerFailed(data);
                    }

                    @Override
                    public void onSuccess(EmulatorResult data) {
                        handleServerSuccess(data);
                    }

                    public void handleServerSuccess(EmulatorResult data) {
                        //云端判断成功
                        long costTime = System.currentTimeMillis() - serverStartTime;
                        // Converted to 1/0 only for the result log; the callback gets the boolean
                        // with the type "serverResult".
                        int isEmulator = data.isEmulator? 1:0;
                        SecureLogger.sendSimulatorResult(costTime,"serverResult",isEmulator);
                        SecureLogger.logMessage("服务端判断结果 -> "+data.isEmulator);
                        if (null != callback) {
                            // costTime is reused here for the total since the outer call, not the
                            // server round trip alone.
                            costTime = System.currentTimeMillis() - startTime;
                            SecureLogger.sendSimulatorEnd(costTime,"serverResult",isEmulator,"server");
                            callback.OnSuccess(data.isEmulator,"serverResult");
                        }
                    }

                    public void handleServerFailed(EmulatorResult data) {
                        //云端判断失败
                        final long costTime = System.currentTimeMillis() - serverStartTime;
                        // A server failure is logged with verdict -1, and the callback receives
                        // the GSDKError carried in the result.
                        SecureLogger.sendSimulatorResult(costTime,"serverResult",-1);
                        SecureLogger.logMessage("客户端判断失败 -> error: "+data.gsdkError);
                        if (null != callback) {
                            long totalCostTime = System.currentTimeMillis() - startTime;
                            SecureLogger.sendSimulatorEnd(totalCostTime,"serverResult",-1,"server");
                            callback.OnFailed(data.gsdkError);
                        }
                    }
                });
            }
        };

        // The delayed task and the later removeCallbacks/post all go through one main-looper
        // Handler, so the server check always runs on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        //本地判断超时后发起云端判断
        handler.postDelayed(serverTimeoutTask, MAX_GSDK_WAITE_GP_TIME);

        // 开始判断本地
        final long clientStartTime = System.currentTimeMillis();
        isEmulator(new ISecureEmulatorCallback() {
            @Override
            public void OnSuccess(boolean emulator,String type) {
                long costTime = System.currentTimeMillis() - clientStartTime;
                //本地判断成功，判断结果
                handler.removeCallbacks(serverTimeoutTask);
                SecureLogger.logMessage("客户端判断结果 -> "+emulator+" &识别类型 -> "+type);
                if (null != callback) {
                    long totalCostTime = System.currentTimeMillis() - startTime;
                    int isEmulator = emulator? 1:0;
                    SecureLogger.sendSimulatorEnd(totalCostTime,type,isEmulator,"client");
                    callback.OnSuccess(emulator,type);
                }

            }

            @Override
            public void OnFailed(GSDKError error) {
                // Local failure does not reach the caller; the server check is run at once
                // instead, and its result answers the callback.
                long costTime = System.currentTimeMillis() - clientStartTime;
                //本地判断失败，发起云端判断
                handler.removeCallbacks(serverTimeoutTask);
                // Removing first and then posting makes sure the server task is queued just once
                // from this path, no matter how early the failure comes.
                handler.post(serverTimeoutTask);
                SecureLogger.logMessage("客户端判断失败 -> error: "+error.toString());
            }
        });

        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
    }

    @Override
    public int getIsEmulatorResult() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "getIsEmulatorResult";
        String [] _inputParNames = new String[]{};
        String _outputParName = "int";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // -1 means no verdict yet, 0 not an emulator, 1 an emulator; a non-main process reports
        // what its cache held.
        int result = mIsEmulator;
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return result;
    }

    @Override
    public String getEmulatorType() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "getEmulatorType";
        String [] _inputParNames = new String[]{};
        String _outputParName = "java.lang.String";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Empty until a verdict is stored or reloaded from the cache.
        String result =  mEmulatorType;
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return result;
    }

    /**
     * 判断模拟器按最长两秒计算
     */
    @Override
    public long emulatorJudgmentWaitTime() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "emulatorJudgmentWaitTime";
        String [] _inputParNames = new String[]{};
        String _outputParName = "long";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Remaining wait out of the 2000 ms local budget: once a verdict exists (mIsEmulator is
        // not -1) the cost equals the budget, so the result is 0.
        long estimateJudgmentTime = MAX_WAITE_IS_EMULATOR_TIME;
        // Example: detection began 500 ms ago with no verdict yet, so cost is 500 and the
        // remainder is 1500. If startTime is still 0, cost is the whole epoch time, and the
        // negative remainder is clamped to 0 below.
        long costTime = mIsEmulator == -1? System.currentTimeMillis() -startTime : MAX_WAITE_IS_EMULATOR_TIME;
        long residueTime = estimateJudgmentTime - costTime;
        SecureLogger.logMessage("当前判断模拟器剩余时间 = " + residueTime);
        // Clamped so callers never get a negative wait.
        residueTime = residueTime > 0? residueTime : 0;
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        return residueTime;
    }

    @Override
    public boolean canShowVisitor() {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "canShowVisitor";
        String [] _inputParNames = new String[]{};
        String _outputParName = "boolean";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // The current verdict, including -1, is reported before the decision is made.
        SecureLogger.INSTANCE.sendEnvironment(mIsEmulator);
        ICloudService cloudService = ModuleManager.INSTANCE.getService(ICloudService.class);
        //请求未成功的兜底判断
        if (!cloudService.isRequestSuccess()) {
            SecureLogger.logMessage("[是否显示游客]云控请求失败");
            // fetchValue returns an Object that is cast and unboxed, so a missing or non-boolean
            // value throws instead of returning false; the same holds for each cast below.
            boolean isEnable = (boolean) cloudService.fetchValue("display_visitor");
            _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
            return isEnable;
        } else {
            boolean visitorEnable = (boolean) cloudService.fetchValue("display_visitor_conf");
            // Any false display_visitor_conf turns the visitor option off before the emulator
            // verdict is consulted.
            if (!visitorEnable) {
                SecureLogger.logMessage("[是否显示游客]云控配置为显示游客(display_visitor_conf)");
                _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
                return false;
            }
            boolean passEmulator = (boolean) cloudService.fetchValue("pass_emulator");
            // pass_emulator true allows visitors whatever the emulator verdict.
            if (passEmulator) {
                SecureLogger.logMessage("[是否显示游客]云控配置为不限制模拟器游客(pass_emulator)");
                _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
                return true;
            }
            SecureLogger.logMessage("[是否显示游客]模拟器判断结果 = " + mIsEmulator);
            // Verdict rule: unknown (-1) defers to display_visitor, 0 allows, 1 leaves the result
            // false.
            boolean result = false;
            if (mIsEmulator == -1) {
                result = (boolean) cloudService.fetchValue("display_visitor");
            } else if (mIsEmulator == 0) {
                result =  true;
            }
            _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
            return result;
        }
    }

    /**
     * 切屏录屏检测
     */
    @Override
    public void isFrameCapture(final ISecureFrameCaptureCallBack callback) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "isFrameCapture";
        String [] _inputParNames = new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // The capture check runs only after init; before that the callback is never invoked.
        if (mInited.get()) {
            GameProtect.isFrameCapture(new IFrameCaptureCallBack() {
                @Override
                public void onSuccess(boolean checkSuccess, String detail) {
                    callback.onSuccess(checkSuccess, detail);
                }

                @Override
                public void onFailure(String errorMsg) {
                    callback.onFailure(errorMsg);
                }
            });
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
    }

    /**
     * 切屏录屏检测
     */
    @Override
    public void isFrameCapture(final ISecureFrameCaptureCallBack callback,long timeout) {
        ModuleApiMonitor _moduleApiMonitor = moduleApiMonitor;
        String _moduleName = "gameprotect:impl:DEFAULT";
        String _classAPIName = "com.bytedance.ttgame.module.gameprotect.api.ISecureService";
        String _classSELFName = "com.bytedance.ttgame.module.gameprotect.impl.SecureService";
        String _methodName = "isFrameCapture";
        String [] _inputParNames = new String[]{"com.bytedance.ttgame.module.gameprotect.api.ISecureFrameCaptureCallBack", "long"};
        String _outputParName = "void";

        _moduleApiMonitor.onApiEnter(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
        // Same as the one-argument overload, except the caller's timeout is forwarded to
        // GameProtect.
        if (mInited.get()) {
            GameProtect.isFrameCapture(new IFrameCaptureCallBack() {
                @Override
                public void onSuccess(boolean checkSuccess, String detail) {
                    callback.onSuccess(checkSuccess, detail);
                }

                @Override
                public void onFailure(String errorMsg) {
                    callback.onFailure(errorMsg);
                }
            },timeout);
        }
        _moduleApiMonitor.onApiExit(_moduleName, _classAPIName, _classSELFName, _methodName, _inputParNames, _outputParName);
    }

    public void onRelease() {
        // Only drops the channel reference; the next packet read or write opens a new one.
        mChannel = null;
    }

    /**
     * Maps small status codes to SDK codes: 0 stays 0, -1 through -4 become -231001 through
     * -231004, and any other value becomes -239999.
     */
    private int secureErrorCode(int code) {
        switch (code) {
            case 0:
                return 0;
            case -1:
                return -231001;
            case -2:
                return -231002;
            case -3:
                return -231003;
            case -4:
                 return -231004;
            default:
                return -239999;
        }
    }
}
