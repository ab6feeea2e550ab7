/*
 * Supplies a fallback ISelviLio whose only active features are a perf-lock boost for a few scene
 * IDs and thread core binding. SetDefaultSelviLioInstance swaps this object into the SelviLio
 * singleton by reflection and runs init. init sets supported from a PerfLockBooster check and
 * reports it through the shared CallbackDispatcher. startScene does nothing unless init has set
 * supported to true, and most other interface methods are empty. Static helpers map bind-core
 * types to BindCore calls and read a callback delay from CloudConfig.
 */
package com.bytedance.frameworks.gpm.gameturbo.fallback;

import android.content.Context;
import android.util.Log;

import com.bytedance.frameworks.gpm.bindcore.BindCore;
import com.bytedance.frameworks.gpm.gameturbo.BrandEnum;
import com.bytedance.frameworks.gpm.gameturbo.CloudConfig;
import com.bytedance.frameworks.gpm.gameturbo.ISelviLio;
import com.bytedance.frameworks.gpm.gameturbo.SelviLio;
import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;
import com.bytedance.sysoptimizer.perflock.PerfLockBooster;

import app.turbo.CallbackDispatcher;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class DefaultGameTurboInstance implements ISelviLio{
    /**
     * In this class only init writes it; it stays false until init's check succeeds.
     */
    public boolean supported = false;
    public static final String TAG = "selvilio";
    /**
     * Saved by init for the boost in startScene, and still null before init, when startScene
     * returns early anyway.
     */
    public Context context = null;

    /**
     * Replaces the selviLioInstance field of the SelviLio singleton with this default through
     * reflection, then initialises it. If any step throws, the callback still receives
     * onSuccess(false).
     */
    public static void SetDefaultSelviLioInstance(Context context, SelviLioCallback callback)
    {
        try {
            Class<?> cls = Class.forName("com.bytedance.frameworks.gpm.gameturbo.SelviLio");
            Field field = cls.getDeclaredField("selviLioInstance");
            field.setAccessible(true);
            DefaultGameTurboInstance instant = new DefaultGameTurboInstance();
            field.set(SelviLio.getInstance(), instant);
            SelviLio.getInstance().init(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
            // The callback is registered with the dispatcher first, as init also does, before the
            // result is signalled.
            CallbackDispatcher.Holder.INSTANCE.setCallback(callback);
            CallbackDispatcher.Holder.INSTANCE.onSuccess(false);
        }
    }

    @Override
    public void init(Context context, SelviLioCallback callback) {
        this.context = context;
        CallbackDispatcher.Holder.INSTANCE.setCallback(callback);
        // Both Exception and Error are caught, so any failure of the check leaves supported false
        // instead of escaping init.
        try {
            this.supported = PerfLockBooster.isQtiPerdValid(context);
        } catch (Exception e) {
            this.supported = false;
            e.printStackTrace();
        } catch (Error e) {
            this.supported = false;
            e.printStackTrace();
        }
        Log.d(TAG, "DefaultSelviLio Init IsSupport: " + this.supported);
        CallbackDispatcher.Holder.INSTANCE.onSuccess(isSupported());
    }

    @Override
    public BrandEnum getImplEnum() {
        return BrandEnum.Fallback;
    }

    @Override
    public String getVersion() {
        return "0.0.1";
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    @Deprecated
    public void registerCallback(SelviLioCallback callback)
    {
    }

    @Override
    public void startScene(int sceneID) {
        if (!supported) return;

        // Scenes 12, 17 and 18 share one boost; any other ID does nothing.
        switch (sceneID)
        {
            case 12:
            case 17:
            case 18:
            {
                String qtiPerformanceConfig = "40400000,1,40C00000,1,40804000,FFF,40800000,FFF,40804100,FFF,40800100,FFF,40C20000,14,40C1C000,1E,42804000,0";

                // Each word is parsed as base 16. For example "FFF" becomes 4095, and every word
                // here is below 7FFFFFFF, so parseInt does not overflow.
                String[] qtiPerfStringArray = qtiPerformanceConfig.split(",");
                int[] qtiPerfIntArray = new int[qtiPerfStringArray.length];
                for (int i = 0; i < qtiPerfStringArray.length; i++) {
                    try {
                        qtiPerfIntArray[i] = Integer.parseInt(qtiPerfStringArray[i], 16);
                        // The boost runs only after the last word parses, so a bad word returns
                        // before anything is boosted.
                        if(i == qtiPerfStringArray.length - 1) {
                            Log.d(TAG, "DefaultSelviLio Use Perflock Boost");
                            PerfLockBooster.boostDevWithParams(context, qtiPerfIntArray, 10000);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "DefaultSelviLio Use Perflock Failed");
                        e.printStackTrace();
                        return;
                    }
                }
            }
            break;
        }
    }

    @Override
    public void startGame() {

    }

    @Override
    public void updateBespokeStatus(String jstr) {

    }

    @Override
    public void endGame() {

    }

    @Override
    public void setNumberOfPlayersOnScreen(int n) {

    }

    @Override
    public void setQualityLevel(int l) {

    }

    @Override
    public void setResolutionLevel(int l) {

    }

    @Override
    public void setTargetFPS(int fps) {

    }

    @Override
    public void setNetworkLatency(int l) {

    }

    @Override
    public void getSystemStatus() {

    }

    @Override
    public void setCoreThreadID(int logicThreadID, int renderThreadID) {

    }

    @Override
    public void setCoreThreadID(int multiThreadID) {

    }

    @Override
    public void setNonCoreThreadId(int id) {

    }

    @Override
    public int setBindCoreOperation(int bindCoreType, int threadId) {
        // Delegates to the static helper so callers without an instance get the same mapping.
        return SetBindCoreOperation(bindCoreType, threadId);
    }

    public static int SetBindCoreOperation(int bindCoreType, int threadId) {
        // Type 3 disables binding, 2 binds a middle core and 1 binds a small core. Any other type
        // returns -1 without calling BindCore.
        switch (bindCoreType) {
            case 3: {
                return BindCore.DisableBindCore(threadId);
            }
            case 2: {
                return BindCore.BindMiddleCore(threadId);
            }
            case 1: {
                return BindCore.BindSmallCore(threadId);
            }
        }
        return -1;
    }

    public static int GetCallBackDelayTime() {
        // The value is 1000 unless CloudConfig holds default_config.callback_delay_time. A missing
        // config, section or key, or any exception while reading, leaves 1000.
        int delayTime = 1000;
        try {
            JSONObject cloudConfigJson = CloudConfig.getInstance().getData();
            if (cloudConfigJson != null ? true : false) {
                JSONObject localConfig = cloudConfigJson.optJSONObject("default_config");
                if (localConfig != null ? true : false) {
                    delayTime = localConfig.optInt("callback_delay_time", 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delayTime;
    }
}
