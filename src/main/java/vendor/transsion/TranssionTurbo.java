/*
 * Adapts the BaseSelviLio game-tuning interface to a shared TmsManager. init creates or reuses the
 * single TmsManager.instance and installs a SelviLioListener as its callback. It falls back to
 * DefaultGameTurboInstance if that setup throws, or if the listener later reports a failed
 * connection. Once supported is set through setSupported, most setters put their argument in a
 * one-entry JSON object under a numeric string key and hand the text to sendAuthInfo; startScene
 * and setQualityLevel first translate their argument to another code. While supported is false,
 * every sender returns early, getVersion returns an empty string and endGame leaves the service
 * alone.
 */
package vendor.transsion;

import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.frameworks.gpm.gameturbo.fallback.DefaultGameTurboInstance;

import app.turbo.BaseSelviLio;
import app.tms.TmsCallback;
import app.tms.TmsManager;
import g.tms.sdk.client.aidl.TmsClientCallback;

import org.json.JSONObject;

public class TranssionTurbo extends BaseSelviLio {

    /**
     * Points at the process-wide TmsManager.instance after init and stays null if init threw; the
     * JSON senders' catch blocks then absorb the resulting exception.
     */
    public TmsManager tmsManager = null;
    public TmsClientCallback tmsService = null;

    /**
     * Starts false and is changed through setSupported; it gates every sender, endGame and
     * getVersion.
     */
    public boolean supported = false;

    @Override
    public void init(final Context context, final SelviLioCallback callback) {
        boolean bInit = false;
        tmsService = new TmsClientCallback.Adapter() {};
        // The listener keeps this adapter, context and callback so a later connection failure can
        // hand the same caller to the default instance.
        TmsCallback cb = new SelviLioListener(this, context, callback);

        try {
            // Double-checked locking: the first init in the process creates the manager under the
            // class lock and later calls reuse it, while the second null check stops two racing
            // threads from each creating one.
            if (TmsManager.instance == null) {
                synchronized (TmsManager.class) {
                    if (TmsManager.instance == null) {
                        TmsManager.instance = new TmsManager(context);
                    }
                }
            }

            tmsManager = TmsManager.instance;
            // Each init overwrites the shared manager's callback, so connection events go to the
            // most recently installed listener.
            tmsManager.callback = cb;
            bInit = true;
        } catch (Throwable throwable) {
            Log.e("selvilio", "transsion init error");
            throwable.printStackTrace();
        }
        // bInit stays false only when something above threw, so a failure to build or reach the
        // manager sends the caller to the default instance instead.
        if (!bInit) {
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }

    }

    /**
     * What the TMS manager gets back as its callback: the adapter, the caller's context and
     * callback; a failed connection sends the caller to the default instance.
     */
    public static class SelviLioListener implements TmsCallback {
        public final TranssionTurbo turbo;
        public final Context context;
        public final SelviLioCallback callback;

        public SelviLioListener(TranssionTurbo turbo, Context context, SelviLioCallback callback) {
            this.turbo = turbo;
            this.context = context;
            this.callback = callback;
        }

        /**
         * Logs, then installs the default instance with the same context and callback that were
         * captured at init.
         */
        public void onConnectFailed() {
            Log.d("selvilio", "transsion tms server bind failed");
            DefaultGameTurboInstance.SetDefaultSelviLioInstance(context, callback);
        }
    }

    /**
     * Writes the flag directly on the given adapter; no connection check happens here.
     */
    public static void setSupported(TranssionTurbo turbo, boolean supported) {
        turbo.supported = supported;
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Transsion;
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
        // map the generic scene ids to the TMS scene codes
        int tranId = 0;
        // Scene 16 maps to 7 like scene 11, and 17 and 18 map to 8 like 12; any unlisted id, for
        // example 1 or 15, leaves tranId at 0, and that 0 is still sent.
        switch (sceneId) {
            case 2:
                tranId = 1;
                break;
            case 3:
                tranId = 2;
                break;
            case 4:
                tranId = 3;
                break;
            case 5:
                tranId = 4;
                break;
            case 6:
                tranId = 5;
                break;
            case 11:
                tranId = 7;
                break;
            case 12:
                tranId = 8;
                break;
            case 13:
                tranId = 9;
                break;
            case 14:
                tranId = 10;
                break;
            case 16:
                tranId = 7;
                break;
            case 17:
                tranId = 8;
                break;
            case 18:
                tranId = 8;
                break;
            default:
                break;
        }
        // Sent as one-entry JSON text, for example scene 3 gives {"4":2}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("4", tranId);
            tmsManager.sendAuthInfo(jo.toString());
        }
        catch (Throwable e) {
            // Any Throwable from building the JSON or from sendAuthInfo is printed and swallowed,
            // so the caller sees no send failure.
            e.printStackTrace();
        }
    }

    @Override
    public void setNetworkLatency(int networkLatency) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("12", networkLatency);
            tmsManager.sendAuthInfo(jo.toString());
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
            jo.put("11", playerNum);
            tmsManager.sendAuthInfo(jo.toString());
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
            jo.put("7", targetFPS);
            tmsManager.sendAuthInfo(jo.toString());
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
        int tranId = 1;
        // Levels 1, 2 and 3 become 0, 1 and 2; any other level, such as 0 or 4, keeps the default
        // 1, which is the same code as level 2.
        switch (qualityLevel) {
            case 1:
                tranId = 0;
                break;
            case 2:
                tranId = 1;
                break;
            case 3:
                tranId = 2;
                break;
            default:
                break;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("8", tranId);
            tmsManager.sendAuthInfo(jo.toString());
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
        try {
            jo.put("9", resolutionLevel);
            tmsManager.sendAuthInfo(jo.toString());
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
        JSONObject jo = new JSONObject();
        try {
            jo.put("51", threadID);
            tmsManager.sendAuthInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCoreThreadID(int logicThreadID, int renderThreadID) {
        // Sends two separate messages, both under key "51", with the logic thread first; each call
        // makes its own supported check.
        setCoreThreadID(logicThreadID);
        setCoreThreadID(renderThreadID);
    }

    @Override
    public void setNonCoreThreadId(int threadId) {
        if (!supported) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            jo.put("50", threadId);
            tmsManager.sendAuthInfo(jo.toString());
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateBespokeStatus(String bespokeStatusData) {
        if (!supported) {
            return;
        }
        // Passes the caller's string through unchanged and outside any try block, so an exception
        // from sendAuthInfo reaches the caller.
        tmsManager.sendAuthInfo(bespokeStatusData);
    }

    @Override
    public void getSystemStatus()
    {

    }

    @Override
    public void endGame() {
        if (!supported) {
            return;
        }
        // unbind the TMS service if it is still bound
        TmsManager manager = this.tmsManager;
        // Server and state are cleared before unbinding, so the manager reads as disconnected even
        // if unbindService throws; with no server or any other state value, nothing is released.
        if (manager.server != null && manager.clientState == 1) {
            manager.server = null;
            manager.clientState = 0;
            manager.application.unbindService(manager.serviceConnection);
            manager.application.unregisterActivityLifecycleCallbacks(manager.activityTracker);
        }
    }

    @Override
    public String getVersion() {
        if (!supported) {
            return "";
        }
        // A fixed version string, returned only while supported is true.
        return "1.1.5";
    }
}
