/*
 * Adapts BaseSelviLio to the GameHelper SDK. init asks GameHelper whether the game is supported;
 * if so it registers the callback, attaches an XiaomiThermalListener and reports success through
 * CallbackDispatcher, and otherwise it installs the default instance. startScene and endScene run
 * a small state machine over sceneId, previousSceneId and battleStarted. Each scene's GameHelper
 * flag is switched on when the scene starts and off when the next scene replaces it, while a
 * battle stays open through scenes 12 and 13. Settings go through updateGameInfo as one-entry JSON
 * objects, and thread ids are tagged with levels read from the cloud config. While supported is
 * false, every scene and setting call returns at once and getVersion returns an empty string.
 */
package vendor.xiaomi;

import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;
import com.xiaomi.gamesdk.GameHelper;

import gamehelper.ResourceType;
import gamehelper.ThermalLevel;
import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;

import org.json.JSONObject;

public class XiaomiTurbo extends BaseSelviLio {
    public GameHelper gameHelper = null;
    public XiaomiThermalListener thermalListener = null;

    /**
     * In this class it is assigned only in init, from isSupportedGame, and it gates everything
     * below.
     */
    public boolean supported = false;

    // for xiaomi
    public int sceneId = 0;
    /**
     * sceneId holds the current scene after startScene's remapping and previousSceneId the scene
     * it replaced; both start at 0, which endScene ignores.
     */
    public int previousSceneId = 0;
    /**
     * True between battleStart(true) and the endScene(11) that clears it, so repeated scene 11
     * starts call battleStart(true) once.
     */
    public boolean battleStarted = false;

    @Override
    public void init(Context context, SelviLioCallback callback) {
        gameHelper = GameHelper.getInstance();
        supported = gameHelper.isSupportedGame();
        thermalListener = new XiaomiThermalListener();
        // Only a supported game registers the callback and the thermal listener and reports
        // success; otherwise the caller is switched to the default instance and the listener
        // created above stays unregistered.
        if (supported) {
            registerCallback(callback);
            if (gameHelper != null && supported) {
                gameHelper.registerThermalChangedListener(thermalListener);
            }

            // Reports true, since this branch runs only when supported is true.
            CallbackDispatcher.Holder.INSTANCE.onSuccess(supported);
        } else {
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Xiaomi;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public void startGame() {
    }

    @Override
    public void startScene(int sceneId) {
        if (!supported) {
            return;
        }

        // scenes 16..18 are treated as the battle scenes 11 and 12
        int newSceneId = sceneId;
        if (sceneId == 16) {
            newSceneId = 11;
        } else if (sceneId == 17 || sceneId == 18) {
            newSceneId = 12;
        }
        // The old scene is saved before it is overwritten so its flag can be turned off; on the
        // first call the saved 0 matches no case in endScene.
        previousSceneId = this.sceneId;
        this.sceneId = newSceneId;
        // a started battle stays active until a non-battle scene begins
        if (previousSceneId != 11) {
            // Re-entering the same non-battle scene ends and restarts it, for example 2 then 2
            // sends gameLoading(false) and then gameLoading(true).
            endScene(previousSceneId);
        }
        // Trace 11 then 12: the battle is not ended and heavyScene(true) starts. Then scene 2:
        // endScene(12) stops the heavy scene, this check ends the battle because 2 is not 11, 12
        // or 13, and gameLoading(true) follows.
        if (battleStarted && (this.sceneId != 11 && this.sceneId != 13 && this.sceneId != 12)) {
            endScene(11);
        }

        // Scenes 5 and 13 both use lightScene, and 12 and 14 share heavyScene; any other id starts
        // nothing but still becomes the current scene.
        switch (this.sceneId) {
            case 2:
            case 4:
            case 6:
                gameHelper.gameLoading(true);
                break;
            case 3:
                gameHelper.gameUpdating(true);
                break;
            case 5:
                gameHelper.lightScene(true, 20000);
                break;
            case 11:
                if (!battleStarted) {
                    gameHelper.battleStart(true);
                }
                battleStarted = true;
                break;
            case 12:
            case 14:
                gameHelper.heavyScene(true, 20000);
                break;
            case 13:
                gameHelper.lightScene(true, 20000);
                break;
            default:
                break;
        }
    }

    @Override
    public void endGame() {
        if (!supported) {
            return;
        }

        // Only the thermal listener is removed; scene flags that are still on, such as an open
        // battle, are not ended here.
        gameHelper.unregisterThermalChangedListener(thermalListener);
    }

    /**
     * Turns off the GameHelper flag that matches a scene id; scene 11 also clears battleStarted,
     * so a later scene 11 starts the battle again.
     */
    public final void endScene(int sceneId) {
        if (!supported) {
            return;
        }

        switch (sceneId) {
            case 2:
            case 4:
            case 6:
                gameHelper.gameLoading(false);
                break;
            case 3:
                gameHelper.gameUpdating(false);
                break;
            case 5:
            case 13:
                gameHelper.lightScene(false, 0);
                break;
            case 12:
            case 14:
                gameHelper.heavyScene(false, 0);
                break;

            case 11:
                gameHelper.battleStart(false);
                battleStarted = false;
                break;

            default:
                break;
        }
    }


    @Override
    public void setNetworkLatency(int networkLatency) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            // Each setter wraps one value in a JSON object under the SDK's key, for example
            // latency 80 sends {"net_delay":80}, and any failure is printed and swallowed.
            jo.put("net_delay", networkLatency);
            gameHelper.updateGameInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNumberOfPlayersOnScreen(int playerNum) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("player_num", playerNum);
            gameHelper.updateGameInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTargetFPS(int targetFPS) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("fps_level", targetFPS);
            gameHelper.updateGameInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setQualityLevel(int qualityLevel) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            // Quality is passed through unmapped, unlike resolution below.
            jo.put("painting_quality", qualityLevel);
            gameHelper.updateGameInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setResolutionLevel(int resolutionLevel) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        int xiaomiLevel = 1;
        // Levels 1, 2 and 3 become 0, 1 and 2; any other level keeps the default 1.
        switch (resolutionLevel) {
            case 1:
                xiaomiLevel = 0;
                break;
            case 2:
                xiaomiLevel = 1;
                break;
            case 3:
                xiaomiLevel = 2;
                break;
            default:
                break;
        }
        try {
            jo.put("resolution", xiaomiLevel);
            gameHelper.updateGameInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setCoreThreadID(int threadID) {
        if (!supported) {
            return;
        }
        try {
            JSONObject config = CloudConfig.getInstance().getData();
            // A missing config, vendor section or key leaves the level at 1.
            JSONObject xiaomiConfig = config != null ? config.optJSONObject("xiaomi") : null;

            int logicThreadLevel = 1;
            if (xiaomiConfig != null) {
                logicThreadLevel = xiaomiConfig.optInt("thread_level_logic", 1);
            }
            ThermalLevel logicThreadLevelType;
            logicThreadLevelType = ThermalLevel.LEVEL_MID;
            // Config value 0 selects LEVEL_NORMAL and 2 selects LEVEL_HIGH; the default 1, and any
            // other value such as 3, falls back to LEVEL_MID.
            if (logicThreadLevel == 0) {
                logicThreadLevelType = ThermalLevel.LEVEL_NORMAL;
            } else if (logicThreadLevel == 2) {
                logicThreadLevelType = ThermalLevel.LEVEL_HIGH;
            }

            // The same level is applied to CPU, GPU, MEM and IO; if one call throws, the tags
            // already applied stay and the rest are skipped.
            gameHelper.tagThread(threadID, ResourceType.CPU, logicThreadLevelType);
            gameHelper.tagThread(threadID, ResourceType.GPU, logicThreadLevelType);
            gameHelper.tagThread(threadID, ResourceType.MEM, logicThreadLevelType);
            gameHelper.tagThread(threadID, ResourceType.IO, logicThreadLevelType);
            Log.d("selvilio", "level " + logicThreadLevelType);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setNonCoreThreadId(int threadId) {
    }

    @Override
    public void setCoreThreadID(int logicThreadID, int renderThreadID) {
        if (!supported) {
            return;
        }
        try {
            JSONObject config = CloudConfig.getInstance().getData();
            JSONObject xiaomiConfig = config != null ? config.optJSONObject("xiaomi") : null;

            int logicThreadLevel = 1;
            if (xiaomiConfig != null) {
                logicThreadLevel = xiaomiConfig.optInt("thread_level_logic", 1);
            }

            ThermalLevel logicThreadLevelType;
            logicThreadLevelType = ThermalLevel.LEVEL_MID;
            if (logicThreadLevel == 0) {
                logicThreadLevelType = ThermalLevel.LEVEL_NORMAL;
            } else if (logicThreadLevel == 2) {
                logicThreadLevelType = ThermalLevel.LEVEL_HIGH;
            }

            ThermalLevel renderThreadLevelType;
            renderThreadLevelType = ThermalLevel.LEVEL_MID;

            gameHelper.tagThread(logicThreadID, ResourceType.CPU, logicThreadLevelType);
            gameHelper.tagThread(logicThreadID, ResourceType.GPU, logicThreadLevelType);
            gameHelper.tagThread(logicThreadID, ResourceType.MEM, logicThreadLevelType);
            gameHelper.tagThread(logicThreadID, ResourceType.IO, logicThreadLevelType);

            // The render thread reads its own key with the same 0, 1 and 2 mapping, so the two
            // threads can differ; for example logic 2 and render 0 tag LEVEL_HIGH and
            // LEVEL_NORMAL.
            int renderThreadLevel = 1;
            if (xiaomiConfig != null) {
                renderThreadLevel = xiaomiConfig.optInt("thread_level_render", 1);
            }

            if (renderThreadLevel == 0) {
                renderThreadLevelType = ThermalLevel.LEVEL_NORMAL;
            } else if (renderThreadLevel == 2) {
                renderThreadLevelType = ThermalLevel.LEVEL_HIGH;
            }

            gameHelper.tagThread(renderThreadID, ResourceType.CPU, renderThreadLevelType);
            gameHelper.tagThread(renderThreadID, ResourceType.GPU, renderThreadLevelType);
            gameHelper.tagThread(renderThreadID, ResourceType.MEM, renderThreadLevelType);
            gameHelper.tagThread(renderThreadID, ResourceType.IO, renderThreadLevelType);

            Log.d("selvilio", "level " + logicThreadLevelType + ", " + renderThreadLevelType);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBespokeStatus(String bespokeStatusData) {
    }

    @Override
    public String getVersion() {
        if (!supported) {
            return "";
        }
        // Reports the GameHelper SDK's own version string rather than a fixed one.
        return gameHelper.getSdkVersion();
    }

    @Override
    public void getSystemStatus()
    {

    }
}
