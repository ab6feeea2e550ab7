package com.bytedance.ttgame.rocketapi;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.boot_manager.BootTask;
import com.bytedance.ttgame.library.boot_manager.BootTaskType;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.EmulatorResult;
import com.bytedance.ttgame.main.internal.HeadsetPluggedResult;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.init.nonblockingop.UnBlockedDeviceInfoFetcher;
import com.bytedance.ttgame.main.internal.language.LanguageManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.pay.api.IPayService;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import gsdk.impl.main.DEFAULT.BootTaskLoader;

/**
 * The SDK's entry point for the game: starts the SDK and answers for the device and the app.
 */
public class Rocket {
    private static final String TAG = "Rocket";

    // 初始化错误码
    private static final int ERROR_CORE_INIT = -901001;
    private static final int ERROR_CONFIG = -901003;
    private static final int ERROR_MODULE_INIT = -901004;

    /**
     * Sub-modules of the main component, started by every init in the main process.
     */
    private static final String[] MAIN_SUB_MODULES = {"crash", "abtest", "gameinfo", "godzilla", "account",
            "webview", "asr", "location", "gpm", "rating", "upgrade", "rncore",
            "screenrecord", "appsflyer"};

    /**
     * Built eagerly, so getInstance never returns null and needs no lock.
     */
    private static final Rocket INSTANCE = new Rocket();

    // Set by RocketApplication when the application is attached, or by init.
    static volatile Application sApplication;
    /**
     * Read by getApplicationStartTime; it stays 0 until assigned.
     */
    static volatile long sApplicationStartTime;

    /**
     * Once set it stays set; nothing in this class turns trimming off.
     */
    private volatile boolean subProcessTrim;
    /**
     * Set after the first successful core start, even if module init fails later. A retried init
     * then only reads the config again.
     */
    private volatile boolean coreStarted;
    /**
     * true only after a doInit with no error, so a failed init can be retried by calling init
     * again.
     */
    private volatile boolean initialized;
    /**
     * Both receivers are read and replaced only under the instance lock.
     */
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver headsetReceiver;

    private Rocket() {
    }

    public static Rocket getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK: the core services first, then the lifecycle service, the boot tasks of the
     * main component and the given optional modules. The callback hears the outcome on the
     * calling thread. Once init has succeeded, a later call answers success at once.
     */
    public synchronized void init(Application application, InitCallback callback, IModuleApi... modules) {
        GSDKError error = null;
        // Guarded by the method's lock, so two concurrent inits cannot both run doInit.
        if (!initialized) {
            error = doInit(application, modules);
            initialized = error == null;
        }
        // Init still runs without a callback; the outcome is then only kept in initialized.
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess(new InitResult());
        } else {
            Log.w(TAG, "sdk init failed: " + error);
            callback.onFailed(error);
        }
    }

    private GSDKError doInit(Application application, IModuleApi[] modules) {
        // Set before anything else, because isUnderTrimSubProcess and runsInThisProcess read
        // sApplication during module init.
        sApplication = application;
        ModuleManager.appContext = application;

        SdkConfig config;
        try {
            config = startCore(application);
            coreStarted = true;
        } catch (RuntimeException | LinkageError e) {
            Log.e(TAG, "core init failed", e);
            return new GSDKError(ERROR_CORE_INIT, "sdk core init failed", 0, String.valueOf(e));
        }
        // This check runs after the core has started. A retry after this error skips the core
        // start and only reads the config again.
        if (config == null || TextUtils.isEmpty(config.appId)) {
            return new GSDKError(ERROR_CONFIG, "sdk config is missing or has no app id");
        }

        // The lifecycle service is optional; without it, the onSdkInitialized call at the end is
        // skipped too.
        ILifecycleService lifecycleService = ModuleManager.getService(ILifecycleService.class);
        if (lifecycleService != null) {
            lifecycleService.init(application, config.mainActivityName);
        }

        // Names the sub-module or module being started, for the error message. It is still null if
        // a failure happens before the first one.
        String step = null;
        try {
            // A trimmed sub-process starts no sub-module of the main component.
            if (!isUnderTrimSubProcess()) {
                // Sub-modules start in array order; the first failure stops the rest and fails
                // init.
                for (String name : MAIN_SUB_MODULES) {
                    step = name;
                    initSubModule(name, application, config);
                }
            }
            // One context is shared by all optional modules.
            SubModuleContext moduleContext = new SubModuleContext(application, config);
            if (modules != null) {
                for (IModuleApi module : modules) {
                    // A module the build does not hold comes as null.
                    if (module != null) {
                        step = module.getClass().getName();
                        initModule(module, moduleContext);
                    }
                }
            }
        } catch (Exception | LinkageError e) {
            // A task or onInit reached by reflection throws inside an InvocationTargetException.
            Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
            Log.e(TAG, "module " + step + " init failed", cause);
            return new GSDKError(ERROR_MODULE_INIT, "sdk module init failed: " + step, 0, String.valueOf(cause));
        }

        // Reached only when every sub-module and module started without throwing.
        if (lifecycleService != null) {
            lifecycleService.onSdkInitialized();
        }
        return null;
    }

    /**
     * Starts the core module (it reads assets/config.json), then the game config, the language
     * and the debug switches, and gives the SDK config. A later init only reads the config again.
     */
    private SdkConfig startCore(Application application) {
        // Both services are required even on a repeat call, before the coreStarted check.
        IGameSdkConfigService gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService.class);
        ICoreInternalService coreService = ModuleManager.getService(ICoreInternalService.class);
        if (gameSdkConfigService == null || coreService == null) {
            throw new IllegalStateException("core services are not in the build");
        }
        if (coreStarted) {
            return coreService.getSdkConfig();
        }
        CoreModuleIniter.init(application);
        gameSdkConfigService.init(application);
        LanguageManager.init(application);
        SdkConfig config = coreService.getSdkConfig();
        if (config != null) {
            // The debug environment is set only when a config exists; a null config is reported by
            // doInit.
            DebugSdkUtils.setEnvironment(config, application);
        }
        return config;
    }

    private void initSubModule(String name, Application application, SdkConfig config) throws Exception {
        try {
            // Only ClassNotFoundException is skipped. Any other exception propagates and fails
            // init. NoClassDefFoundError is not an Exception, so it passes through this catch and
            // reaches the catch in doInit.
            BootTaskLoader.INSTANCE.initSubModule(name, application, config);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                // The sub-module is not in the build.
                Log.w(TAG, "sub module " + name + " is not in the build");
                return;
            }
            throw e;
        }
    }

    /**
     * An optional module starts through its boot task: the one its class names with BootTaskType,
     * else the class Task of its package or of the package above. A module without a task is
     * started through its onInit(Context, SdkConfig).
     */
    private void initModule(IModuleApi module, SubModuleContext moduleContext) throws Exception {
        Class<?> moduleClass = module.getClass();
        Class<? extends BootTask> taskClass = findBootTask(moduleClass);
        if (taskClass != null) {
            // getConstructor finds only a public constructor taking SubModuleContext. Without one,
            // NoSuchMethodException fails init.
            BootTask task = taskClass.getConstructor(SubModuleContext.class).newInstance(moduleContext);
            // A task outside this sub-process is skipped. The module still counts as handled, so
            // onInit is not tried.
            if (runsInThisProcess(task)) {
                task.doInit();
            }
            return;
        }
        // Without a task, a trimmed sub-process starts nothing of the module.
        if (isUnderTrimSubProcess()) {
            return;
        }
        Method onInit;
        try {
            // getMethod finds only public methods, inherited ones included. Without onInit the
            // module is left unstarted and no error is raised.
            onInit = moduleClass.getMethod("onInit", Context.class, SdkConfig.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        // Anything onInit throws arrives wrapped in InvocationTargetException; doInit unwraps it.
        onInit.invoke(module, moduleContext.appContext, moduleContext.sdkConfig);
    }

    private Class<? extends BootTask> findBootTask(Class<?> moduleClass) {
        BootTaskType type = moduleClass.getAnnotation(BootTaskType.class);
        if (type != null) {
            return type.value();
        }
        // For example, class a.b.c.Mod gives pkg a.b.c and parent a.b, so a.b.c.Task is tried
        // before a.b.Task.
        String pkg = moduleClass.getName().substring(0, moduleClass.getName().lastIndexOf('.'));
        String parent = pkg.substring(0, Math.max(pkg.lastIndexOf('.'), 0));
        for (String candidate : new String[]{pkg, parent}) {
            try {
                // The one-argument Class.forName also runs the found class's static initializer.
                Class<?> found = Class.forName(candidate + ".Task");
                // A class named Task that is not a BootTask is passed over.
                if (BootTask.class.isAssignableFrom(found)) {
                    return found.asSubclass(BootTask.class);
                }
            } catch (ClassNotFoundException e) {
                // no task in that package
            }
        }
        return null;
    }

    /**
     * In a trimmed sub-process a task runs only when it names that sub-process.
     */
    private boolean runsInThisProcess(BootTask task) {
        if (!isUnderTrimSubProcess()) {
            return true;
        }
        String processName = ProcessUtils.getProcessName(sApplication);
        // For example, process com.example.game:push runs the task only when subProcessOns
        // contains "push". A name without a colon runs nothing.
        int colon = processName == null ? -1 : processName.indexOf(':');
        List<String> subProcesses = task.subProcessOns();
        // A null list from subProcessOns means the task runs in no trimmed sub-process.
        return colon >= 0 && subProcesses != null && subProcesses.contains(processName.substring(colon + 1));
    }

    /**
     * The component of the SDK that implements the interface, or null.
     */
    public <T> T getComponent(Class<T> clazz) {
        return ModuleManager.getService(clazz);
    }

    /**
     * The game page's activity results go to the account service (sign-in pages answer there).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.bytedance.ttgame.rocketapi.account.IAccountService accountService =
                getComponent(com.bytedance.ttgame.rocketapi.account.IAccountService.class);
        // Without the account module, results are dropped.
        if (accountService != null) {
            accountService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pays for a product: the order server makes the order, the channel takes the payment.
     * Without the pay module in the build nothing happens.
     */
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        IPayService payService = getComponent(IPayService.class);
        // Without the pay module, the callback is never called. The same holds for every pay and
        // minors method below.
        if (payService != null) {
            payService.pay(activity, payInfo, callback);
        }
    }

    public void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.queryGoods(context, params, callback);
        }
    }

    public void queryProducts(List<String> productIds, IQueryProductsCallback callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.queryProducts(productIds, callback);
        }
    }

    public void queryPurchaseByProductId(String productId, QueryPurchaseReason reason, IQueryPurchaseCallback callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.queryPurchaseByProductId(productId, reason, callback);
        }
    }

    /**
     * Payments that finish outside a pay call (unfinished earlier purchases) reach this callback.
     */
    public void registerExtraPayCallback(IPayCallback<RocketPayResult> callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.registerExtraPayCallback(callback);
        }
    }

    /**
     * Delivers again the paid orders of the role that were not delivered.
     */
    public void compensate(String sdkOpenId, String roleId, String serverId) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.compensate(sdkOpenId, roleId, serverId);
        }
    }

    public void getV2MinorLimit(String country, IMinorsCallback callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.getV2MinorLimit(country, callback);
        }
    }

    public void setV2MinorLimit(String country, String content, IMinorsCallback callback) {
        IPayService payService = getComponent(IPayService.class);
        if (payService != null) {
            payService.setV2MinorLimit(country, content, callback);
        }
    }

    /**
     * From now on, a sub-process of the app starts only what it needs.
     */
    public void enableSubProcessTrim() {
        // Checked at each use, so modules started before this call were started untrimmed.
        subProcessTrim = true;
    }

    public boolean isUnderTrimSubProcess() {
        // false until sApplication is set, so before attach or init every process counts as
        // untrimmed.
        return subProcessTrim && sApplication != null && !ProcessUtils.isInMainProcess(sApplication);
    }

    private IMainInternalService mainService() {
        // The getters below use this without a null check; they need the main module in the build.
        return ModuleManager.getService(IMainInternalService.class);
    }

    public SdkConfig getSDKConfig() {
        return mainService().getSdkConfig();
    }

    public String getDeviceID(Context context) {
        return mainService().getDeviceId();
    }

    public String getInstallID(Context context) {
        return mainService().getInstallId();
    }

    /**
     * The open id of the logged-in user; empty before login.
     */
    public String getSdkOpenId(Context context) {
        // Needs IGameSdkConfigService in the build; there is no null check.
        return ModuleManager.getService(IGameSdkConfigService.class).getUniqueId();
    }

    public String getClientDID(Context context) {
        return mainService().getCDid(context);
    }

    /**
     * Answers at once when the device id is known, else after the device is registered or the
     * timeout (ms) has passed.
     */
    public void fetchDeviceInfo(long timeout, GSDKDeviceInfoUpdateCallback callback) {
        UnBlockedDeviceInfoFetcher.getInstance().fetchDeviceInfo(timeout, callback);
    }

    public void isEmulator(final IEmulatorCallback<Boolean> callback) {
        mainService().isEmulator(new ICallback<EmulatorResult>() {
            @Override
            public void onSuccess(EmulatorResult result) {
                // The emulator brand is handed on as reported, next to the flag.
                callback.onSuccess(result.isEmulator, result.emulatorBrand);
            }

            @Override
            public void onFailed(EmulatorResult result) {
                callback.onFailed(result.gsdkError);
            }
        });
    }

    public boolean isDebugEnable() {
        return mainService().isDebug();
    }

    public void setDebug(Context context, boolean enable) {
        mainService().setDebug(enable);
    }

    public void setBOEEnable(Context context, boolean enable, String boeHeader) {
        DebugFlagManager.get().setBoeflag(context, enable, boeHeader);
    }

    public boolean isBOEEnable(Context context) {
        return DebugFlagManager.isBoeActive();
    }

    public void setSandboxEnable(Context context, boolean enable) {
        if (enable) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
    }

    public boolean isSandboxEnable(Context context) {
        return DebugFlagManager.isSandBoxActive();
    }

    public void setRNDebugEnable(Context context, boolean enable) {
        if (enable) {
            DebugFlagManager.get().startRnDebug(context);
        } else {
            DebugFlagManager.get().stopRnDebug(context);
        }
    }

    public boolean isRNDebugEnable(Context context) {
        return DebugFlagManager.isRNDebugActive();
    }

    public void changeLanguage(Context context, String language) {
        LanguageManager.changeLanguage(context, language);
    }

    public void setPatchVersion(Context context, String version) {
        ModuleManager.getService(IGameSdkConfigService.class).setGMPatchVersion(version);
    }

    /**
     * When the app was launched, in ms since the epoch.
     */
    public long getApplicationStartTime() {
        return sApplicationStartTime;
    }

    public void setPlayerDeviceId(String playerDeviceId) {
        mainService().setPlayerDeviceId(playerDeviceId);
    }

    public String getPlayerDeviceId() {
        return mainService().getPlayerDeviceId();
    }

    // ---- battery ----

    /**
     * Tells the callback whenever the charger is plugged in (true) or out (false). A later call
     * replaces the earlier callback.
     */
    public synchronized void batteryRegisterReceiver(Context context, final StateChangedCallback callback) {
        // Drops the earlier receiver first, so at most one battery receiver is ever registered.
        batteryUnregisterReceiver(context);
        batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ACTION_POWER_CONNECTED gives true; the disconnect action gives false.
                callback.stateChanged(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on the application context, so it outlives the calling activity.
        // Unregistering goes through the same context.
        context.getApplicationContext().registerReceiver(batteryReceiver, filter);
    }

    public synchronized void batteryUnregisterReceiver(Context context) {
        if (batteryReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. The null check and
            // the reset below keep repeated calls harmless.
            context.getApplicationContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    private Intent batteryStatus(Context context) {
        // A null receiver registers nothing; the call returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return false;
        }
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging.
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Battery charge from 0 to 1, or -1 when unknown.
     */
    public double getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // For example, level 45 with scale 100 gives 0.45.
        return level / (double) scale;
    }

    // ---- headset ----

    /**
     * Tells the callback whenever a wired headset is plugged in (true) or out (false). A later
     * call replaces the earlier callback.
     */
    public synchronized void headsetRegisterReceiver(Context context, final StateChangedCallback callback) {
        headsetUnregisterReceiver(context);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast of the current state arrives first; only changes count.
                if (!isInitialStickyBroadcast()) {
                    // state 1 means plugged in; a missing extra reads 0, unplugged.
                    callback.stateChanged(intent.getIntExtra("state", 0) == 1);
                }
            }
        };
        // Registered on the application context, like the battery receiver.
        context.getApplicationContext().registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public synchronized void headsetUnregisterReceiver(Context context) {
        if (headsetReceiver != null) {
            context.getApplicationContext().unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    public void isHeadsetPlugged(Activity activity, ICallback<HeadsetPluggedResult> callback) {
        HeadsetPluggedResult result = new HeadsetPluggedResult();
        if (activity == null) {
            result.gsdkError = new GSDKError(-909001, "no current activity");
            callback.onFailed(result);
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            result.gsdkError = new GSDKError(-909002, "audio service is not available");
            callback.onFailed(result);
            return;
        }
        // Bluetooth A2DP audio also counts as plugged.
        result.isPlugged = audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
        callback.onSuccess(result);
    }

    // ---- brightness ----

    /**
     * The system screen brightness from 0 to 1, or -1 when unknown.
     */
    public float getScreenBrightness(Activity activity) {
        if (activity == null) {
            return -1;
        }
        try {
            // The setting runs from 0 to 255; for example, 128 gives about 0.502.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    /**
     * Sets the system screen brightness (0 to 1) when the app may write system settings.
     */
    public void setScreenBrightness(Activity activity, float brightness) {
        // Settings.System.canWrite needs API level 23.
        if (activity == null || !Settings.System.canWrite(activity)) {
            Log.w(TAG, "setScreenBrightness: system settings are not writable");
            return;
        }
        // The value is clamped to 0..1 before scaling; for example, 0.5 gives round(127.5) = 128.
        int value = Math.round(Math.max(0f, Math.min(1f, brightness)) * 255);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }

    /**
     * Sets the brightness of the activity's window (0 to 1; -1 gives the system brightness back).
     */
    public void setCurrentWindowBrightness(final Activity activity, final float brightness) {
        if (activity == null) {
            return;
        }
        // Window attributes are changed on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Any negative value becomes -1, which lets the system brightness apply; values
                // above 1 are cut to 1. For example, -0.3 gives -1 and 1.4 gives 1.
                attributes.screenBrightness = brightness < 0 ? -1 : Math.min(1f, brightness);
                window.setAttributes(attributes);
            }
        });
    }

    /**
     * The brightness of the activity's window; the system brightness when the window has none.
     */
    public float getCurrentWindowBrightness(Activity activity) {
        if (activity == null) {
            return -1;
        }
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative value means the window sets no brightness of its own, so the system setting
        // is read instead.
        return brightness < 0 ? getScreenBrightness(activity) : brightness;
    }
}
