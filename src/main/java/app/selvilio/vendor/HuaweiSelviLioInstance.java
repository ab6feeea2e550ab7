/*
 * A BaseSelviLio implementation that forwards game lifecycle, scene and settings changes to a
 * system service as JSON strings. init registers the app's package and a binder callback through
 * IAwareSdkCore and sets supported from the outcome. On success it sends the game properties and
 * then the settings snapshot; on failure it installs the default instance instead. Lifecycle,
 * scene and settings calls all go through updateBespokeStatus, which encodes the JSON, sends it
 * with IAwareSdkCore.handleEvent and does nothing unless init succeeded. Incoming phone info,
 * either pushed through phoneInfoListener or read on demand in getSystemStatus, is parsed for a
 * temperature level and relayed through CallbackDispatcher.
 */
package app.selvilio.vendor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.rms.iaware.IAwareSdkCore;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.GameProperties;
import com.bytedance.frameworks.gpm.gameturbo.GameSceneExtra;
import com.bytedance.frameworks.gpm.gameturbo.SelviLio;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;
import app.gamekit.GameKit;
import app.gamekit.GameKitProvider;
import app.gamekit.IpcKitRegistry;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSelviLioInstance extends BaseSelviLio {
    private static final String LOG_TAG = "HuaweiSelviLioInstance";
    /**
     * Every use casts this field to GameKit, so a provider of any other type makes those casts
     * throw ClassCastException.
     */
    public GameKitProvider gameKit = GameKitProvider.getInstance();
    /**
     * init installs this as the kit's gameCallback, and each pushed update is parsed the same way
     * as a status that getSystemStatus pulls.
     */
    public final GameKitProvider.PhoneInfoListener phoneInfoListener = new GameKitProvider.PhoneInfoListener() {
        @Override
        public void onPhoneInfoUpdated(String info) {
            Log.i(LOG_TAG, "onPhoneInfoUpdated: " + info);
            parseTempLevel(info);
        }
    };
    /**
     * False until init registers successfully; updateBespokeStatus checks it too, so nothing is
     * sent before a successful init.
     */
    public boolean supported = false;

    public static void parseTempLevel(String info) {
        // Null or empty info is ignored, e.g. when no phone info has been cached yet.
        if (null == info || info.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(info);
            int messageType = json.optInt("MessageType", -1);
            // Only MessageType 20001 carries the level; any other message type is ignored.
            if (messageType == 20001) {
                int tempCurLevel = json.optInt("TempCurLevel", -1);
                // Levels 1, 2 and 3 become notifyFrequency(0,0), (1,1) and (2,2); any other level,
                // including the -1 default for a missing field, sends nothing.
                switch (tempCurLevel) {
                    case 1:
                        CallbackDispatcher.Holder.instance.notifyFrequency(0, 0);
                        break;
                    case 2:
                        CallbackDispatcher.Holder.instance.notifyFrequency(1, 1);
                        break;
                    case 3:
                        CallbackDispatcher.Holder.instance.notifyFrequency(2, 2);
                        break;
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, so a malformed message is logged and never escapes to whoever
            // delivered it.
            Log.w(LOG_TAG, "tempCallback parse fail", e);
        }
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Huawei;
    }

    @Override
    public void getSystemStatus() {
        // 主动获取信息
        GameKit kit = (GameKit) this.gameKit;
        // Reads the last phone info cached on the kit, which may be null, in which case
        // parseTempLevel does nothing.
        Log.i("GameKit", "calling getPhoneInfo: " + kit.phoneInfo);
        parseTempLevel(kit.phoneInfo);
    }

    @Override
    public boolean isSupported() {
        return this.supported;
    }

    @Override
    public void startGame() {
        if (!this.supported) {
            return;
        }
        // Start sends Status 1 and endGame sends Status 0 through the same status builder.
        String json = GameHelper2.buildStatusJson(true);
        updateBespokeStatus(json);
    }

    @Override
    public void endGame() {
        if (!this.supported) {
            return;
        }
        String json = GameHelper2.buildStatusJson(false);
        updateBespokeStatus(json);
    }

    @Override
    public void startScene(int sceneID) {
        if (!this.supported) {
            return;
        }
        // The scene extra may be absent, which leaves importantLevel null until the per-scene
        // defaults below fill it.
        GameSceneExtra extra = SelviLio.getGameSceneExtra(sceneID);
        Integer importantLevel = null != extra ? extra.importantLevel : null;

        // 将 SDK 的场景 ID 映射为厂商的场景 ID
        int scene = 4;
        // Example: sceneID 6 with no extra gives scene 5 and importance 2; 12 gives scene 7 and
        // importance 4; 13 gives scene 8 and importance 1; an unlisted ID such as 9 gives scene 0.
        switch (sceneID) {
            case 1:
            default:
                scene = 0;
                break;
            case 2:
                scene = 1;
                break;
            case 3:
                scene = 2;
                break;
            case 4:
                scene = 3;
                break;
            case 5:
                scene = 4;
                break;
            case 6:
                scene = 5;
                if (null == importantLevel) importantLevel = 2;
                break;
            case 11:
            case 12:
            case 16:
            case 17:
            case 18:
                if (null == importantLevel) importantLevel = 4;
                scene = 7;
                break;

            case 13:
            case 14:
                scene = 8;
                break;
        }
        // A level taken from the extra always wins; otherwise scenes without their own default
        // report 1.
        if (null == importantLevel) importantLevel = 1;
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MessageType", 3);
            jsonObject.put("SceneID", scene);
            jsonObject.put("ImportantLevel", importantLevel);
            json = jsonObject.toString();
        } catch (JSONException e) {
            // 序列化失败时 json 保持为 null
        }
        // If serialization failed, json is null and updateBespokeStatus drops it.
        updateBespokeStatus(json);
    }

    @Override
    public void setTargetFPS(int targetFPS) {
        if (!this.supported) {
            return;
        }
        // Target FPS, quality and resolution setters ignore their arguments and resend the full
        // settings snapshot from SelviLio.getGameSettings().
        String json = GameHelper2.buildSettingsJson();
        updateBespokeStatus(json);
    }

    /**
     * Thread IDs, network latency and player count are accepted but not reported to the service.
     */
    @Override
    public void setCoreThreadID(int threadID) {
    }

    @Override
    public void setCoreThreadID(int logicThreadID, int renderThreadID) {

    }

    @Override
    public void setQualityLevel(int qualityLevel) {
        if (!this.supported) {
            return;
        }
        String json = GameHelper2.buildSettingsJson();
        updateBespokeStatus(json);
    }

    @Override
    public void setResolutionLevel(int resolutionLevel) {
        if (!this.supported) {
            return;
        }
        String json = GameHelper2.buildSettingsJson();
        updateBespokeStatus(json);
    }

    @Override
    public void setNetworkLatency(int networkLatency) {
    }

    @Override
    public void setNumberOfPlayersOnScreen(int playerNum) {

    }


    @Override
    public void init(Context context, final SelviLioCallback callback) {
        String packageName = context.getPackageName();
        GameKit kit = (GameKit) gameKit;
        Log.i("GameKit", "registerGame, packageName:" + packageName + " gameCallback:" + phoneInfoListener);
        boolean registered;
        // An empty package name skips registration entirely and ends in the fallback branch below.
        if (TextUtils.isEmpty(packageName)) {
            Log.w("GameKit", "register failed: invalid params: packageName:" + packageName);
            registered = false;
        } else {
            // The listener is installed before registration, so phone info that arrives afterwards
            // reaches parseTempLevel.
            kit.gameCallback = phoneInfoListener;
            // The registry is a process-wide singleton created lazily under a class lock; once
            // attached to the kit, later init calls reuse it.
            if (kit.registry == null) {
                IpcKitRegistry registryInstance;
                synchronized (IpcKitRegistry.class) {
                    if (IpcKitRegistry.instance == null) {
                        IpcKitRegistry.instance = new IpcKitRegistry();
                    }
                    registryInstance = IpcKitRegistry.instance;
                }
                kit.registry = registryInstance;
                Log.i("GameKit", "It is the first time calling registerGame");
            }
            // Remote registration is attempted until it succeeds; after that, init only replays
            // the cached phone info in the else branch.
            if (!kit.registered) {
                IpcKitRegistry registry = (IpcKitRegistry) kit.registry;
                GameKitProvider.PhoneInfoListener internalListener = kit.internalListener;
                boolean success = true;
                // Without the kit's internal listener, registration fails without contacting the
                // service.
                if (!TextUtils.isEmpty(packageName) && internalListener != null) {
                    registry.listener = internalListener;
                    registry.packageName = packageName;
                    registry.pid = android.os.Process.myPid();
                    // One SdkCallback binder is created per registry and reused on retries.
                    if (registry.sdkCallback == null) {
                        registry.sdkCallback = registry.new SdkCallback();
                    }
                    IpcKitRegistry.SdkCallback sdkCallback = registry.sdkCallback;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    data.writeString(packageName);
                    data.writeStrongBinder(sdkCallback);
                    // Registration needs the service to handle event 4 and write a positive int to
                    // the reply; e.g. handled true with a reply of 0 still counts as failure.
                    boolean handled = IAwareSdkCore.handleEvent(4, data, reply);
                    int result = reply.readInt();
                    reply.recycle();
                    data.recycle();
                    Log.i("GameKit", "remote registerSdkCallback return:" + handled + "reply:" + result);
                    if (result <= 0 || !handled) {
                        success = false;
                    }
                } else {
                    Log.w("GameKit", "package " + packageName + " register failed: invalid params");
                    success = false;
                }
                // A failed attempt leaves registered false, so the next init call tries again.
                kit.registered = success;
            } else {
                // 已注册时把当前的手机信息重新投递给处理线程
                Handler handler = kit.handler;
                if (handler != null) {
                    // Message code 1 carries the cached phone info to the kit's handler for
                    // re-delivery.
                    Message message = handler.obtainMessage(1);
                    message.obj = kit.phoneInfo;
                    kit.handler.sendMessage(message);
                } else {
                    Log.e("GameKit", "sendMessage failed: handler is null");
                }
            }
            // Success is read from the kit's flag, so a replaying init after an earlier success
            // also counts as supported.
            registered = kit.registered;
        }
        this.supported = registered;
        if (this.supported) {
            // The callback is registered and told of success before any data is sent.
            registerCallback(callback);
            CallbackDispatcher.Holder.instance.onSuccess(this.supported);
            String json = null;
            JSONObject jsonObject = new JSONObject();
            // The properties message uses MessageType 0, and each optional field is added only
            // when it is non-null.
            GameProperties properties = SelviLio.getGameProperties();
            if (null != properties) {
                try {
                    jsonObject.put("MessageType", 0);
                    jsonObject.put("PackageName", properties.packageName);
                    jsonObject.put("AppVersion", properties.appVersion);
                    if (null != properties.resourceVersion)
                        jsonObject.put("ResourceVersion", properties.resourceVersion);
                    if (null != properties.engineType)
                        jsonObject.put("EngineType", properties.engineType);
                    if (null != properties.engineVersion)
                        jsonObject.put("EngineVersion", properties.engineVersion);
                    if (null != properties.gameType) jsonObject.put("GameType", properties.gameType);
                    if (null != properties.vulkanSupport)
                        jsonObject.put("VulkanSupport", properties.vulkanSupport);
                    // Extra keys are merged last and can overwrite the standard fields above.
                    if (null != properties.extra && properties.extra.length() > 0) {
                        Iterator<String> keys = properties.extra.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            jsonObject.put(key, properties.extra.opt(key));
                        }
                    }
                    json = jsonObject.toString();
                } catch (JSONException e) {
                    // 序列化失败时不上报游戏属性
                }
            }
            // 首先上报游戏属性
            if (null != json) {
                updateBespokeStatus(json);
            }
            // 然后上报游戏设置项
            String settingsJson = GameHelper2.buildSettingsJson();
            if (null != settingsJson) {
                updateBespokeStatus(settingsJson);
            }
        } else {
            // On failure the callback goes to the default instance and is not registered here.
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    @Override
    public void setNonCoreThreadId(int threadId) {

    }

    @Override
    public void updateBespokeStatus(String value) {
        if (!this.supported) {
            return;
        }
        // A null value, or no kit, drops the report without logging.
        if (null != value && null != this.gameKit) {
            GameKit kit = (GameKit) this.gameKit;
            if (kit.registered) {
                String error;
                // Empty values or values over 2048 characters are rejected with a warning, not
                // truncated.
                if (!TextUtils.isEmpty(value) && value.length() <= 2048) {
                    if (kit.registry != null) {
                        IpcKitRegistry registry = (IpcKitRegistry) kit.registry;
                        Log.i("GameKit", "reportData package:" + registry.packageName);
                        String config;
                        // config is read under IpcKitRegistry.lock, and the encoder gets that
                        // local copy.
                        synchronized (IpcKitRegistry.lock) {
                            config = registry.config;
                        }
                        // The encoder is chosen from the value and config; an empty encoded result
                        // ends the send without a warning.
                        String payload = registry.encoderFactory.create(value, config).encode(registry.packageName, value);
                        if (TextUtils.isEmpty(payload)) {
                            return;
                        }
                        Parcel parcel = Parcel.obtain();
                        // Fields are joined by "&&": a leading 1, the package name, the pid and
                        // the encoded payload, e.g. "1&&pkg&&1234&&payload".
                        String data = "1&&" + registry.packageName + "&&" + registry.pid + "&&" + payload;
                        // The int 3005 and the long 0 come before the string, and 3005 is also the
                        // last argument to handleEvent.
                        parcel.writeInt(3005);
                        parcel.writeLong(0L);
                        parcel.writeString(data);
                        Log.i("GameKit", "reportData result: " + IAwareSdkCore.handleEvent(1, parcel, null, 3005));
                        parcel.recycle();
                        // Returning here skips the warning below, which is logged only for invalid
                        // input or a missing registry.
                        return;
                    }
                    error = "updateGameAppInfo failed: did not register game";
                } else {
                    error = "updateGameAppInfo failed: illegal param";
                }
                Log.w("GameKit", error);
            }
        }
    }

    @Override
    public String getVersion() {
        // A fixed version string reported by this instance.
        return "1.0.0.300";
    }
}
