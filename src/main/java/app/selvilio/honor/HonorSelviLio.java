/*
 * Connects the game-turbo interface to the device's game SDK session and scheduling manager. init
 * registers with the scheduler and checks the SDK version, and both must pass for supported to be
 * set. When supported, it registers the callback, reports success and subscribes to temperature
 * pressure on a dedicated handler thread. Otherwise it hands the caller to the default fallback
 * instance. Every setter returns early unless supported is set, translates the generic scene,
 * level or fps into the vendor's values, and sends them as a Bundle through gameHelper or as a
 * thread priority through scheduler. endGame undoes the session registration, the scheduling
 * registration and the pressure subscription.
 */
package app.selvilio.honor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.rms.iaware.IAwareSdkCore;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.frameworks.gpm.gameturbo.SelviLio;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;
import com.hihonor.mcs.system.diagnosis.core.pressure.Resource;
import com.hihonor.mcs.system.diagnosis.manager.PressureDiagnosis;

import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;

import app.selvilio.honor.scheduling.kit.SchedulingAdapter;
import app.selvilio.honor.scheduling.kit.SchedulingManager;
import app.honor.gamesdk.GameSdk;
import app.honor.gamesdk.GameSession;
import app.honor.gamesdk.SdkLogger;

import org.json.JSONObject;

public class HonorSelviLio extends BaseSelviLio {
    /**
     * Holds the process-wide GameSession singleton; endGame casts it back to reach its
     * registration state.
     */
    public GameSdk gameHelper = null;
    public SchedulingManager scheduler = null;
    /**
     * Gates every setter; it stays false if registration, the version check or either call throws.
     */
    public boolean supported = false;

    /**
     * Created only on the supported path; pressure callbacks run on its looper rather than on the
     * caller's thread.
     */
    public HandlerThread diagnosisThread = null;
    public Handler diagnosisHandler = null;
    public PressureDiagnosis pressureDiagnosis = null;
    public HonorPressureListener pressureListener = null;

    @Override
    public void init(Context context, SelviLioCallback callback) {
        GameSession session;
        // Lazy singleton creation under the shared lock, so concurrent init calls end up with the
        // same session.
        synchronized (GameSession.LOCK) {
            if (GameSession.instance == null) {
                GameSession.instance = new GameSession();
            }
            session = GameSession.instance;
        }
        gameHelper = session;
        scheduler = new SchedulingManager();

        try {
            // register reports failure through its return code; only 0 counts as success below.
            int errorCode = scheduler.register(new SchedulingCallback() {
            });
            boolean versionSupported = gameHelper.checkVersion(SelviLio.SelviLioVersion, "0.0.0");
            supported = versionSupported && errorCode == 0;//0表示接入成功
            Log.d("selvilio", "init result " + versionSupported + "," + errorCode);
        } catch (Exception e) {
            supported = false;
            e.printStackTrace();
        }

        if (supported) {
            // The callback is registered before success is announced.
            registerCallback(callback);
            CallbackDispatcher.Holder.INSTANCE.onSuccess(supported);

            diagnosisThread = new HandlerThread("DiagnosisKit");
            diagnosisThread.start();
            diagnosisHandler = new Handler(diagnosisThread.getLooper());
            // Subscribes to the temperature resource only; the reports are handled by
            // HonorPressureListener.
            Resource hiResource = new Resource.Builder().withKind(Resource.Kind.RESOURCE_TEMPERATURE).build();
            pressureDiagnosis = PressureDiagnosis.getInstance(context);
            pressureListener = new HonorPressureListener();
            try {
                pressureDiagnosis.subscribePressure(hiResource, pressureListener, diagnosisHandler);
                Log.d("selvilio", "honor DiagnosisKit subscribePressure");
            } catch (RuntimeException exc) {
                Log.d("selvilio", "honor DiagnosisKit subscribePressure failed");
                exc.printStackTrace();
            }

        } else {
            // On an unsupported device the caller's callback goes to the default implementation
            // instead.
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Honor;
    }

    @Override
    public String getVersion() {
        return "0.00";
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void startGame() {
        if (!supported)
            return;

        gameHelper.setScene(0, 0, 0);
    }

    @Override
    public void startScene(int sceneID) {
        if (!supported)
            return;

        // Orientation is always sent as 0. Example: sceneID 14 gives big scene 1 and scene 100,
        // and 12, 17 or 18 give (1, 1). Any unlisted id, such as 1 or 7, sends (0, 0, 0), which is
        // the same as startGame.
        int honorBigScene = 0, honorScene = 0, honorOrientation = 0;

        switch(sceneID) {
            case 2:
                honorScene = 1;
                break;
            case 3:
                honorScene = 2;
                break;
            case 4:
                honorScene = 3;
                break;
            case 5:
                honorScene = 4;
                break;
            case 6:
                honorScene = 5;
                break;
            case 11:
            case 16:
                honorScene = 7;
                break;
            case 12:
            case 17:
            case 18:
                honorBigScene = 1;
                honorScene = 1;
                break;
            case 13:
                honorScene = 9;
                break;
            case 14:
                honorBigScene = 1;
                honorScene = 100;
                break;
        }
        gameHelper.setScene(honorBigScene, honorScene, honorOrientation);
    }

    @Override
    public void endGame() {
        // Runs whether or not init succeeded; each teardown step checks its own state, so a
        // partial init is handled.
        if (gameHelper != null) {
            GameSession session = (GameSession) gameHelper;
            // The registered flag makes this step one-shot; a second endGame skips it.
            if (session.registered) {
                session.registered = false;
                SdkLogger logger = session.logger;
                if (logger != null) {
                    logger.log("unregisterGame:" + session.gameId);
                }
            }
        }
        SchedulingManager manager = scheduler;
        if (manager != null) {
            // A registerState of -1 means not registered, so the unregister event is not sent.
            if (manager.registerState == -1) {
                Log.e("Scheduling", "need register first!");
            } else {
                if (manager.adapter == null) {
                    // The adapter is created lazily, so the unregister path works even if no
                    // adapter was made earlier.
                    manager.adapter = new SchedulingAdapter();
                }
                // The state is marked unregistered before the event is sent, so a repeated endGame
                // logs instead of sending event 12 again.
                manager.registerState = -1;
                SchedulingAdapter adapter = manager.adapter;
                // Both parcels are empty and taken from the pool; they are recycled after the
                // event.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // event 12 unregisters the app from the scheduling service
                IAwareSdkCore.handleEvent(12, data, reply);
                adapter.schedulingState = -1;
                data.recycle();
                reply.recycle();
                Log.d("SchedulingAdapter", "unregisterApp!");
            }
        }
        if (pressureDiagnosis != null) {
            // Unsubscribes the same listener instance that init subscribed.
            pressureDiagnosis.unSubscribePressure(pressureListener);
        }
    }

    @Override
    public void updateBespokeStatus(String info) {
        // 此方案不支持UI通知定制
    }

    @Override
    public void setQualityLevel(int level) {
        if (!supported)
            return;

        // Generic levels 1, 2 and 3 map to 1, 3 and 5; any other level sends 0.
        int honorLevel = 0;
        switch (level) {
            case 1:
                honorLevel = 1;
                break;
            case 2:
                honorLevel = 3;
                break;
            case 3:
                honorLevel = 5;
                break;
            default:
                break;
        }
        Bundle honorParameters = new Bundle();//视频画质
        honorParameters.putInt("picQuality", honorLevel);
        gameHelper.sendSettings(honorParameters);
    }

    @Override
    public void setTargetFPS(int fps) {
        if (!supported)
            return;

        // Example with the ladder 24 to 144: fps 50 takes the first entry of at least 50, which is
        // 60; fps 10 gives 24; any fps of 0 or below also gives 24.
        int setFps = HonorFrequencyTable.fpsLevels[0];
        // Index length-2 is 120. Any fps up to 120 is matched inside the loop, which therefore
        // never needs the last entry; 121 or 200 go straight to 144.
        if (fps <= HonorFrequencyTable.fpsLevels[HonorFrequencyTable.fpsLevels.length - 2]) {
            for (int i = 0; i < HonorFrequencyTable.fpsLevels.length - 1; ++i) {
                if (fps <= HonorFrequencyTable.fpsLevels[i]) {
                    setFps = HonorFrequencyTable.fpsLevels[i];
                    break;
                }
            }
        } else {
            setFps = HonorFrequencyTable.fpsLevels[HonorFrequencyTable.fpsLevels.length - 1];
        }
        Bundle honorParameters = new Bundle();//视频帧率设置
        honorParameters.putInt("fps", setFps);
        gameHelper.sendSettings(honorParameters);
    }

    @Override
    public void setResolutionLevel(int level) {
        if (!supported)
            return;

        // Uses the same 1, 3, 5 mapping as setQualityLevel; unlisted levels keep 0.
        int honorLevel = 0;
        switch (level) {
            case 1:
                honorLevel = 1;
                break;
            case 2:
                honorLevel = 3;
                break;
            case 3:
                honorLevel = 5;
                break;
        }

        Bundle honorParameters = new Bundle();//视频分辨率
        honorParameters.putInt("resolution", honorLevel);
        gameHelper.sendSettings(honorParameters);
    }

    @Override
    public void setNetworkLatency(int networkLatency) {
        if (!supported)
            return;

        // Latency is passed through unchanged, and through sendBundle rather than sendSettings.
        Bundle honorParameters = new Bundle();//ping
        honorParameters.putInt("latency", networkLatency);
        gameHelper.sendBundle(honorParameters);
    }

    @Override
    public void setNumberOfPlayersOnScreen(int playerNum) {
        if (!supported)
            return;

        Bundle honorParameters = new Bundle();//player num
        honorParameters.putInt("playerCount", playerNum);
        gameHelper.sendBundle(honorParameters);
    }

    @Override
    public void setCoreThreadID(int id) {
        if (!supported)
            return;

        try {
            // An optional "honor" object in the cloud config can override the thread level;
            // without the config or the key, level 5 is used.
            JSONObject cloudData = CloudConfig.getInstance().getData();
            JSONObject honorData = null;
            if (cloudData != null) {
                honorData = cloudData.optJSONObject("honor");
            }
            boolean configAvailable = honorData != null;
            int logicThreadLevel = configAvailable ? honorData.optInt("thread_level_logic", 5) : 5;
            // Type 1 is the type the two-argument overload uses for its logic thread, with type 2
            // for the render thread.
            int result = scheduler.addThreadSchedule(id, 1, logicThreadLevel);
            if (result != 0) {
                Log.d("selvilio", "honor scheduling kit core thread setting failed, res code: " + result);
            }
            Log.d("selvilio", "thread level " + logicThreadLevel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setCoreThreadID(int id, int renderId) {
        if (!supported)
            return;

        try {
            JSONObject cloudData = CloudConfig.getInstance().getData();
            JSONObject honorData = null;
            if (cloudData != null) {
                honorData = cloudData.optJSONObject("honor");
            }
            boolean configAvailable = honorData != null;
            int logicThreadLevel = configAvailable ? honorData.optInt("thread_level_logic", 5) : 5;
            int renderThreadLevel = configAvailable ? honorData.optInt("thread_level_render", 5) : 5;
            // Both threads are scheduled even if the first call fails, and the log reports both
            // result codes.
            int logicResult = scheduler.addThreadSchedule(id, 1, logicThreadLevel);
            int renderResult = scheduler.addThreadSchedule(renderId, 2, renderThreadLevel);
            if (logicResult != 0 || renderResult != 0) {
                Log.d("selvilio", "honor scheduling kit core thread setting failed, res code: " + logicResult + ", " + renderResult);
            }
            Log.d("selvilio", "thread level " + logicThreadLevel + ", " + renderThreadLevel);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setNonCoreThreadId(int threadID) {
        if (!supported)
            return;

        // Unlike the core-thread variants, this uses a fixed type 12 and level 1, reads no cloud
        // config, and has no catch.
        int result = scheduler.addThreadSchedule(threadID, 12, 1);
        if (result != 0) {
            Log.d("selvilio", "honor scheduling kit non core thread setting failed, res code: " + result);
        }
    }

    @Override
    public void getSystemStatus() {
        // 此方案不支持系统状态获取
    }
}
