/*
 * Connects the game-turbo interface to a Samsung game service through one of two bound-service
 * helpers, and falls back to a default instance when neither can be used. init binds the primary
 * helper once. If that bind returns false, it tries the secondary helper instead. A successful
 * bind later calls onInitResult, which asks the service whether the scene SDK is supported and
 * sets the supported flag. The secondary flag chosen during binding routes every later call to one
 * helper. Most setters build a small JSON object and pass it to sendGameInfo, while service status
 * strings become a frequency level reported through CallbackDispatcher.
 */
package selvilio.samsung;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;
import gameservice.helper.CrossProcessMonitorMethod;
import gameservice.helper.PrimaryServiceCallback;
import gameservice.helper.SecondaryMonitorMethod;
import gameservice.helper.SecondaryServiceCallback;
import gameservice.primary.PrimarySceneService;
import gameservice.secondary.SecondarySceneService;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SamsungSelviLio extends BaseSelviLio {

    /**
     * Stays false until onInitResult gets a true answer from isSceneSdkSupported; every game-info
     * setter and startGame/startScene return early while it is false.
     */
    public boolean supported = false;
    public CrossProcessMonitorMethod primaryHelper = null;
    public CrossProcessMonitorMethod.PrimaryConnection primaryCallback = null;

    public SecondaryMonitorMethod secondaryHelper = null;
    public SecondaryMonitorMethod.SecondaryConnection secondaryCallback = null;

    public WeakReference<Context> contextRef = null;
    /**
     * Starts at -1, which no computed level (0, 1 or 2) can equal, so the first non-forced
     * notifyFrequencyFromJson call always reports.
     */
    public int lastFrequency = -1;
    /**
     * Guards init so the bind attempt and helper creation happen at most once, even if init is
     * called repeatedly or from several threads.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set only when the secondary bind succeeds; every method that talks to the service branches
     * on it to pick secondaryHelper over primaryHelper.
     */
    public boolean secondary = false;
    /**
     * Overwritten on each init call with a non-null context, so fallback and callback registration
     * use the most recently supplied callback.
     */
    public SelviLioCallback turboCallback = null;
    public Context appContext = null;


    /**
     * Reached from init only when the primary bind returns false. A second failure hands control
     * to DefaultGameTurboInstance with the saved callback and leaves secondary false.
     */
    public final void retryBindWithSecondary(Context context) {
        Log.d("selvilio", "do second try");
        secondaryHelper = new SecondaryMonitorMethod();
        // onInitResult is not run directly here; it waits until the helper reports that the
        // service connection is up.
        secondaryHelper.onBoundListener = () -> onSecondaryBound();
        boolean result = secondaryHelper.bind(context);
        Log.d("selvilio", "bind result: " + result);
        if (!result) {
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, turboCallback);
        } else {
            // From here on sendGameInfo, getVersion, getSystemStatus, endGame and onInitResult all
            // use secondaryHelper.
            secondary = true;
        }
    }


    private void onPrimaryBound() {
        Log.d("selvilio", "samsung bind success and init");
        onInitResult();
    }

    private void onSecondaryBound() {
        Log.d("selvilio", "samsung bind success and init");
        onInitResult();
    }

    @Override
    public void endGame() {
        // Only the helper selected during binding is unbound; the other one is left untouched.
        if (!secondary) {
            if (primaryHelper != null) {
                Context context = primaryHelper.context;
                if (context != null && primaryHelper.service != null) {
                    // Clearing service before unbinding makes a repeated endGame skip the unbind,
                    // because the null check above then fails.
                    primaryHelper.service = null;
                    try {
                        context.unbindService(primaryHelper.serviceConnection);
                    } catch (IllegalArgumentException e) {
                        Log.w("GameServiceHelper", "unbind can't be called. Error: " + e.getMessage());
                    }
                }
            }
        } else {
            if (secondaryHelper != null) {
                Context context = secondaryHelper.context;
                if (context != null && secondaryHelper.service != null) {
                    secondaryHelper.service = null;
                    try {
                        context.unbindService(secondaryHelper.serviceConnection);
                    } catch (Throwable t) {
                        Log.w("GameServiceHelper2", "unbind can't be called. Error: " + t.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Samsung;
    }

    @Override
    public void getSystemStatus() {
        // If the service is unavailable or the call throws, "ERROR" is passed on; it is not valid
        // JSON, so notifyFrequencyFromJson logs the parse failure and notifies nothing.
        String status = "ERROR";
        if (!secondary) {
            PrimarySceneService service = primaryHelper.service;
            if (service == null) {
                Log.d("GameServiceHelper", "game service is not available");
            } else {
                try {
                    status = service.getSysStatus();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else {
            SecondarySceneService service = secondaryHelper.service;
            if (service == null) {
                Log.d("GameServiceHelper2", "game service is not available");
            } else {
                try {
                    status = service.getSysStatus();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // force is true here, so the current level is reported even when it matches the previous
        // one.
        notifyFrequencyFromJson(status, true);
    }

    @Override
    public String getVersion() {
        // An empty string means unsupported or no helper. "0.0" means a helper exists but the
        // version call was unavailable or failed, since version keeps its 0.0F start value.
        if (!supported) {
            return "";
        } else {
            float version = 0.0F;
            if (!secondary) {
                if (primaryHelper != null) {
                    if (primaryHelper.service == null) {
                        Log.d("GameServiceHelper", "game service is not available");
                    } else {
                        try {
                            Log.d("GameServiceHelper", "call get version");
                            version = primaryHelper.service.getVersion();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    // String.valueOf on a float always yields a decimal form, for example 2.0F
                    // becomes "2.0".
                    return String.valueOf(version);
                }
            } else {
                if (secondaryHelper != null) {
                    if (secondaryHelper.service == null) {
                        Log.d("GameServiceHelper2", "game service is not available");
                    } else {
                        try {
                            Log.d("GameServiceHelper2", "call get version");
                            version = secondaryHelper.service.getVersion();
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                    return String.valueOf(version);
                }
            }
        }
        return "";
    }

    @Override
    public void init(Context context, SelviLioCallback callback) {
        // A null context makes init do nothing at all: callback, fields and bind state all stay
        // unchanged.
        if (context != null) {
            appContext = context;
            turboCallback = callback;
            // appContext and turboCallback are replaced on every call, but binding only happens on
            // the first call that wins this compare-and-set.
            if (initialized.compareAndSet(false, true)) {
                primaryHelper = new CrossProcessMonitorMethod();
                primaryHelper.onBoundListener = () -> onPrimaryBound();
                try {
                    Log.d("selvilio", "samsung bind start");
                    boolean result = primaryHelper.bind(context);
                    Log.d("selvilio", "bind result: " + result);
                    if (!result) {
                        // Detaching the primary listener before the retry keeps onPrimaryBound
                        // from starting onInitResult through the abandoned helper.
                        primaryHelper.onBoundListener = null;
                        retryBindWithSecondary(context);
                    }

                } catch (Throwable t) {
                    // An exception during the primary bind goes straight to the default instance;
                    // the secondary helper is not tried in this case.
                    Log.e("selvilio", "samsung bind error");
                    t.printStackTrace();
                    DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
                }
            }
            // Only the first non-null context is kept weakly; later init calls do not replace it,
            // and startGame reads the package version through it.
            if (contextRef == null) {
                contextRef = new WeakReference<>(context);
            }
        }

    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void setCoreThreadID(int id) {
        if (!supported) {
            return;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            // The id is sent alone under key "51" in its own message.
            gameInfo.put("51", id);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }

    @Override
    public void setCoreThreadID(int logicThreadID, int renderThreadID) {
        // Two separate sendGameInfo calls are made, each carrying a single id under the same key,
        // logic thread first and then render thread.
        setCoreThreadID(logicThreadID);
        setCoreThreadID(renderThreadID);
    }

    @Override
    public void setNonCoreThreadId(int nonCoreThreadId) {
        if (!supported) {
            return;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            gameInfo.put("50", nonCoreThreadId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }

    @Override
    public void setNumberOfPlayersOnScreen(int numberOfPlayersOnScreen) {
        if (!supported) {
            return;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            gameInfo.put("11", numberOfPlayersOnScreen);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }

    @Override
    public void setQualityLevel(int qualityLevel) {
        if (!supported) {
            return;
        }
        int grlevel = 0;
        // Input levels map as 2 to 3 and 3 to 5; any other value, including 0, 1 or out-of-range
        // numbers, sends 0.
        switch (qualityLevel) {
            case 2:
                grlevel = 3;
                break;
            case 3:
                grlevel = 5;
                break;
            default:
                grlevel = 0;
                break;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            gameInfo.put("8", grlevel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }
    @Override
    public void setResolutionLevel(int resolutionLevel) {
        if (!supported) {
            return;
        }
        int rs = 0;
        // Only level 3 sends 1; every other resolution level sends 0.
        switch (resolutionLevel) {
            case 3:
                rs = 1;
                break;
            default:
                rs = 0;
                break;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            gameInfo.put("10", rs);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }

    @Override
    public void setNetworkLatency(int netLatency) {
    }

    @Override
    public void setTargetFPS(int targetFPS) {
        if (!supported) {
            return;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            gameInfo.put("7", targetFPS);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        sendGameInfo(gameInfo);
    }

    @Override
    public void startGame() {
        if (!supported) {
            return;
        }
        // The version message is sent first and only if the weakly held context is still alive;
        // any lookup or JSON failure skips just this message.
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                    int versionCode = info.versionCode;
                    JSONObject gameInfo = new JSONObject();
                    gameInfo.put("1", versionCode);
                    sendGameInfo(gameInfo);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // Sent even when the version message was skipped: scene 0 with priority 1, the same
        // defaults startScene uses when no cloud setting exists.
        JSONObject gameInfo = new JSONObject();
        try {
            // game scene
            gameInfo.put("4", 0);
            // game priority
            gameInfo.put("83", 1);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        sendGameInfo(gameInfo);

    }

    @Override
    public void startScene(int sceneID) {
        if (!supported) {
            return;
        }
        JSONObject gameInfo = new JSONObject();
        try {
            // Defaults apply when no "samsung" cloud entry exists; if it exists, scene_common and
            // importance_common replace them, with missing keys falling back to 0 and 1.
            int game_scene = 0;
            int game_priority = 1;
            JSONObject cloudSetting = null;
            JSONObject allCloudSettings = CloudConfig.getInstance().getData();
            if (allCloudSettings != null) {
                cloudSetting = allCloudSettings.optJSONObject("samsung");
            }
            boolean config_exist = cloudSetting != null;
            if (config_exist) {
                game_scene = cloudSetting.optInt("scene_common", 0);
                game_priority = cloudSetting.optInt("importance_common", 1);
            }
            // Unlisted scene ids keep the common scene and priority. Cases 2 and 4 change only the
            // scene and keep the common priority. Each other listed case sets both, reading its
            // own cloud key when the config exists, for example sceneID 6 with no config sends
            // scene 5 and priority 2.
            switch (sceneID) {
                case 2:
                case 4:
                    game_scene = 3;
                    break;
                case 6:
                    game_scene = 5;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_loading", 2);
                    } else {
                        game_priority = 2;
                    }
                    break;
                case 11:
                case 14:
                    game_scene = 7;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_battle", 1);
                    } else {
                        game_priority = 1;
                    }
                    break;
                case 12:
                    game_scene = 10;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_tf", 4);
                    } else {
                        game_priority = 4;
                    }
                    break;
                case 13:
                    game_scene = 4;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_hangup", 1);
                    } else {
                        game_priority = 1;
                    }
                    break;
                case 15:
                    // Unlike the other cases, 15 uses fixed values and ignores the cloud config.
                    game_scene = 3;
                    game_priority = 2;
                    break;
                case 16:
                    game_scene = 7;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_farm", 2);
                    } else {
                        game_priority = 2;
                    }
                    break;
                case 17:
                    game_scene = 10;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_small_tf", 3);
                    } else {
                        game_priority = 3;
                    }
                    break;
                case 18:
                    game_scene = 10;
                    if (config_exist) {
                        game_priority = cloudSetting.optInt("importance_extreme_tf", 5);
                    } else {
                        game_priority = 5;
                    }
                    break;
                default: break;
            }
            // The existing comments in startGame name key 4 as the game scene and key 83 as the
            // game priority; both are sent in one message.
            gameInfo.put("4", game_scene);
            gameInfo.put("83", game_priority);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // If building the JSON throws partway, the object is still sent with whatever keys were
        // already added, possibly none.
        sendGameInfo(gameInfo);
    }

    @Override
    public void updateBespokeStatus(String packageName) {

    }

    /**
     * Runs from the bound listeners after a helper connects. It decides support from the connected
     * service and either registers callbacks or falls back to the default instance.
     */
    public final void onInitResult() {
        if (!secondary) {
            if (primaryHelper != null) {
                boolean result = false;
                PrimarySceneService service = primaryHelper.service;
                if (service == null) {
                    Log.d("GameServiceHelper", "game service is not available");
                } else {
                    try {
                        result = service.isSceneSdkSupported();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                // A missing service or a thrown call both leave result false, which leads to the
                // fallback below.
                supported = result;
                Log.d("selvilio", "init result: " + supported);
                if (supported) {
                    // registerCallback and the dispatcher success signal run on every supported
                    // call, but the scene callback below is registered only once.
                    registerCallback(turboCallback);
                    CallbackDispatcher.Holder.INSTANCE.onSuccess(true);
                    // The null check makes a later repeat of onInitResult skip registering a
                    // second scene callback with the service.
                    if (primaryCallback == null) {
                        primaryCallback = new CrossProcessMonitorMethod.PrimaryConnection() {
                        };
                        primaryHelper.connection = primaryCallback;
                        int ret = -1;
                        if (primaryHelper.service == null) {
                            Log.d("GameServiceHelper", "game service is not available");
                        } else {
                            try {
                                PrimaryServiceCallback sceneCallback = new PrimaryServiceCallback(primaryHelper);
                                // ret stays -1 when the service is gone or registration throws,
                                // and is only logged, so failure here does not undo the supported
                                // state.
                                ret = primaryHelper.service.registerSceneCallback(sceneCallback, 15.0F);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        Log.d("selvilio", "register result: " + ret);
                    }
                } else {
                    // appContext is used because the weak contextRef may not be set yet and may
                    // already have been cleared.
                    DefaultGameTurboInstance.SetDefaultSelviLioInstance(appContext, turboCallback);
                }
            }
        } else {
            if (secondaryHelper != null) {
                boolean result = false;
                SecondarySceneService service = secondaryHelper.service;
                if (service == null) {
                    Log.d("GameServiceHelper2", "game service is not available");
                } else {
                    try {
                        result = service.isSceneSdkSupported();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

                supported = result;
                Log.d("selvilio", "init result: " + supported);
                if (supported) {
                    registerCallback(turboCallback);
                    CallbackDispatcher.Holder.INSTANCE.onSuccess(true);
                    if (secondaryCallback == null) {
                        // The secondary branch follows the same steps as the primary one, with its
                        // own helper, callback types and log tag.
                        secondaryCallback = new SecondaryMonitorMethod.SecondaryConnection() {};
                        secondaryHelper.connection = secondaryCallback;
                        int ret = -1;
                        if (secondaryHelper.service == null) {
                            Log.d("GameServiceHelper2", "game service is not available");
                        } else {
                            try {
                                SecondaryServiceCallback sceneCallback = new SecondaryServiceCallback(secondaryHelper);
                                ret = secondaryHelper.service.registerSceneCallback(sceneCallback, 15.0F);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                        Log.d("selvilio", "register result: " + ret);
                    }
                } else {
                    DefaultGameTurboInstance.SetDefaultSelviLioInstance(appContext, turboCallback);
                }
            }
        }
    }

    /**
     * Reads game_overheat and cpu_temp, and does nothing when either key is missing. overheat 1 or
     * temperature 4 gives level 2, overheat 0 with temperature 3 gives level 1, and anything else
     * gives 0; for example {"game_overheat":0,"cpu_temp":2} gives 0.
     */
    public final void notifyFrequencyFromJson(String data, boolean force) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                int overheat = object.optInt("game_overheat", -1);
                int temperature = object.optInt("cpu_temp", -1);
                if (overheat != -1 && temperature != -1) {
                    int preFrequency = lastFrequency;
                    int result = 0;
                    if (overheat == 1 || temperature == 4) {
                        result = 2;
                    } else {
                        if (overheat == 0 && temperature == 3) {
                            result = 1;
                        }
                    }

                    // Without force, the dispatcher hears only changes: with lastFrequency 1 and a
                    // new result of 1 nothing is sent, but the stored value is still rewritten.
                    if (force) {
                        CallbackDispatcher.Holder.INSTANCE.notifyFrequency(result, overheat);
                    } else {
                        if (preFrequency != result) {
                            CallbackDispatcher.Holder.INSTANCE.notifyFrequency(result, overheat);
                        }
                    }
                    lastFrequency = result;
                }

            } catch (Throwable t) {
                Log.e("selvilio", "res tgpa failed" + t);
            }
        }
    }

    /**
     * Serialises the object and forwards it to updateGameInfo on the selected helper's service. If
     * that helper is null or its service is unbound, the message is dropped after a log line and
     * nothing is queued.
     */
    public final void sendGameInfo(JSONObject info) {
        if (!secondary) {
            if (primaryHelper != null) {
                // The object is serialised before the service check, so an empty object is still
                // forwarded as "{}".
                String config = info.toString();
                if (primaryHelper.service == null) {
                    Log.d("GameServiceHelper", "game service is not available");
                } else {
                    try {
                        Log.d("GameServiceHelper", "call updateGameInfo");
                        primaryHelper.service.updateGameInfo(config);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        } else {
            if (secondaryHelper != null) {
                String config = info.toString();
                if (secondaryHelper.service == null) {
                    Log.d("GameServiceHelper2", "game service is not available");
                } else {
                    try {
                        Log.d("GameServiceHelper2", "call updateGameInfo");
                        secondaryHelper.service.updateGameInfo(config);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }
}
