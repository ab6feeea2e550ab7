/*
 * Talks to the device performance service over a local socket through VivoConnection. init queues
 * a connect and two scene-status messages. After the fallback delay it checks whether any reply
 * has arrived: if so it registers the callback, creates a session that enables parsing of inbound
 * messages, and reports success; if not it installs the default instance. Setters map to
 * VivoSession key-value pairs and queue them as single-entry JSON. Unlike the Honor adapter they
 * are not gated on support, only on the connected flag.
 */
package app.selvilio.vivo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.turbo.BaseSelviLio;
import app.turbo.CallbackDispatcher;

import java.io.IOException;

import org.json.JSONObject;

public class VivoSelviLio extends BaseSelviLio {
    public final VivoConnection connection = new VivoConnection();
    public Handler handler = null;
    public Runnable connectRunnable = null;

    @Override
    public void init(final Context context, final SelviLioCallback callback) {
        // Prevents a repeated init from queuing a second connect.
        if (!connection.connected) {
            connection.handler.sendEmptyMessage(0);
            connection.connected = true;
        }

        // These messages are queued behind the connect, so they are written only after the connect
        // attempts finish.
        sendKeyValue(VivoSession.SCENESTATUE_KEY, VivoSession.SCENESTATUE_ON);
        sendKeyValue(VivoSession.SCENESTATUE_KEY, VivoSession.ON_BATTLE_STATUE);

        // The no-argument Handler binds to the calling thread's looper, so init must run on a
        // looper thread, and the delayed check runs there too.
        handler = new Handler();
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                // received is set by any inbound message from the reader thread. Creating the
                // session here is what lets later messages reach the dispatcher.
                if (connection.socketClient.received) {
                    registerCallback(callback);
                    connection.socketClient.session = new VivoSession();
                    CallbackDispatcher.Holder.INSTANCE.onSuccess(connection.socketClient.received);
                } else {
                    DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
                }
            }
        };
        // The delay gives the connect and the first reply time to arrive before support is
        // decided.
        handler.postDelayed(connectRunnable, DefaultGameTurboInstance.GetCallBackDelayTime());
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Vivo;
    }

    @Override
    public String getVersion() {
        return "0.00";
    }

    @Override
    public boolean isSupported() {
        return connection.socketClient.received;
    }

    @Override
    public void startGame() {
        sendKeyValue(VivoSession.SCENE_KEY, "0");
    }

    @Override
    public void startScene(int scene) {
        String vivoScene = "0";
        switch (scene) {
            case 2:
                vivoScene = "1";
                break;
            case 3:
                vivoScene = "2";
                break;
            case 4:
                vivoScene = "3";
                break;
            case 5:
                vivoScene = "4";
                break;
            case 6:
                vivoScene = "5";
                break;
            case 11:
            case 16:
                vivoScene = "7";
                break;
            case 12:
            case 17:
            case 18:
                vivoScene = "8";
                break;
            case 13:
                vivoScene = "21";
                break;
            case 14:
                vivoScene = "20";
                break;
            default:
                vivoScene = "0";
        }

        sendKeyValue(VivoSession.SCENE_KEY, vivoScene);
    }

    @Override
    public void endGame() {
        // Cancels the pending support check, so ending before the delay means neither success nor
        // fallback is reported.
        handler.removeCallbacks(connectRunnable);
        try {
            // Closing the socket ends the reader thread's blocking read.
            connection.socketClient.socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After this, sendKeyValue drops all messages.
        connection.connected = false;
    }

    @Override
    public void updateBespokeStatus(String info) {
        // 此方案不支持UI通知定制
    }

    @Override
    public void setQualityLevel(int levelSetting) {
        // 1 gives HIGH ("2") and 2 gives NORMAL ("1"); every other level, including 3, gives LOW
        // ("0").
        String vivoLevelSetting = VivoSession.QUALITY_LOW;
        switch (levelSetting) {
            case 1:
                vivoLevelSetting = VivoSession.QUALITY_HIGH;
                break;
            case 2:
                vivoLevelSetting = VivoSession.QUALITY_NORMAL;
                break;
            default:
                break;
        }

        sendKeyValue(VivoSession.QUALITY_KEY, vivoLevelSetting);
    }

    @Override
    public void setTargetFPS(int fps) {
        // The raw fps is sent unrounded, unlike the Honor ladder.
        sendKeyValue(VivoSession.FPS_KEY, String.valueOf(fps));
    }

    @Override
    public void setResolutionLevel(int levelSetting) {
        // Same mapping as quality: 1 gives HIGH, 2 gives NORMAL, and anything else gives LOW.
        String vivoLevelSetting = VivoSession.RESOLUTION_LOW;
        switch (levelSetting) {
            case 1:
                vivoLevelSetting = VivoSession.RESOLUTION_HIGH;
                break;
            case 2:
                vivoLevelSetting = VivoSession.RESOLUTION_NORMAL;
                break;
        }

        sendKeyValue(VivoSession.RESOLUTION_KEY, vivoLevelSetting);
    }

    @Override
    public void setNetworkLatency(int millisecond) {
        sendKeyValue(VivoSession.NETWORK_DELAY_KEY, String.valueOf(millisecond));
    }

    @Override
    public void setNumberOfPlayersOnScreen(int num) {
        sendKeyValue(VivoSession.PLAYER_NUM_KEY, String.valueOf(num));
    }

    @Override
    public void setCoreThreadID(int coreThreadId) {
        sendKeyValue(VivoSession.CPU_CORE_KEY, String.valueOf(coreThreadId));
    }

    @Override
    public void setCoreThreadID(int id, int renderId) {
        // Both ids go under the same key as two separate messages, logic first and then render.
        sendKeyValue(VivoSession.CPU_CORE_KEY, String.valueOf(id));
        sendKeyValue(VivoSession.CPU_CORE_KEY, String.valueOf(renderId));
    }

    @Override
    public void setNonCoreThreadId(int threadID) {
    }

    @Override
    public void getSystemStatus() {
        // Resends the same status pair as init; any answer comes back asynchronously through the
        // reader thread.
        sendKeyValue(VivoSession.SCENESTATUE_KEY, VivoSession.SCENESTATUE_ON);
        sendKeyValue(VivoSession.SCENESTATUE_KEY, VivoSession.ON_BATTLE_STATUE);
    }

    /**
     * Builds a one-entry JSON object and queues it as message 1 on the connection thread; when not
     * connected the object is discarded without notice.
     */
    public final void sendKeyValue(String key, String value) {
        try {
            JSONObject data = new JSONObject();
            data.put(key, value);
            if (connection.connected) {
                Message msg = connection.handler.obtainMessage(1, data);
                connection.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
