/*
 * Gives static entry points to the screen record services by mapping each requested interface to a
 * fixed implementation class name and loading that class by reflection. The facade methods all
 * fetch IReplayIndieService through getService, forward their arguments when it is present and
 * otherwise only log an error, so without the implementation they do nothing beyond the log.
 * getService picks the class name and asks getImpl, which instantiates each class once through its
 * no-argument constructor and caches the instance by name, so every later request for the same
 * name, from any interface, gets the same object.
 */
package com.bytedance.ttgame.module.screenrecord.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReplayServiceManager {
    public static final String TAG = "ReplayServiceManager";

    /**
     * Class name to created instance; read and written only inside the synchronized getImpl, and
     * only successful creations are stored.
     */
    private static final Map managerMap = new HashMap();

    /**
     * Starts true and is cleared the first time the debug record-process class cannot be created,
     * after which getService goes straight to RecordProcessService without retrying the debug
     * class.
     */
    private static volatile boolean sHasDebugImpl = true;

    /**
     * 初始化
     */
    public static void init(ReplayConfig replayConfig, IIndieCallback<String> replayCallback) {
        // The lookup creates the indie service on first use; if the class is absent, init is
        // skipped, replayCallback is never called from here, and only an error is logged.
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.init(replayConfig, replayCallback);
        } else {
            Log.e(TAG, "config: IReplayIndieService not found!");
        }
    }

    /**
     * 开启调试模式
     */
    public static void setDebug(boolean enableDebug) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.setDebug(enableDebug);
        } else {
            Log.e(TAG, "setDebug: IReplayIndieService not found!");
        }
    }

    public static void setSandbox(boolean enable) {
        IReplayIndieService service = getService(IReplayIndieService.class);

        if (service != null) {
            service.setSandbox(enable);
        } else {
            Log.e(TAG, "setSandbox: IReplayIndieService not found!");
        }
    }

    public static void updateAccessToken(String accessToken) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.updateAccessToken(accessToken);
        } else {
            Log.e(TAG, "updateAccessToken: IReplayIndieService not found!");
        }
    }

    public static void updateRegion(int region) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.updateRegion(region);
        } else {
            Log.e(TAG, "updateRegion: IReplayIndieService not found!");
        }
    }

    public static void setTokenInvalidCallback(TokenInvalidCallback callback) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.setTokenInvalidCallback(callback);
        } else {
            Log.e(TAG, "setTokenInvalidCallback: IReplayIndieService not found!");
        }
    }

    public static void monitorEvent(String event, JSONObject params, JSONObject finalJson, JSONObject metricJson) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.monitorEvent(event, params, finalJson, metricJson);
        } else {
            Log.e(TAG, "monitorEvent: IReplayIndieService not found!");
        }
    }

    public static void onGameStart() {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.onGameStart();
        } else {
            Log.e(TAG, "onGameStart: IReplayIndieService not found!");
        }
    }

    public static void onGameStop() {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.onGameStop();
        } else {
            Log.e(TAG, "onGameStop: IReplayIndieService not found!");
        }
    }

    /**
     * Returns a boxed Boolean so null can mean the service was not found, distinct from a switch
     * that is off; unboxing the result into a boolean without a check throws.
     */
    public static Boolean getHighlightRemoteSwitch() {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            return service.getHighlightRemoteSwitch();
        } else {
            Log.e(TAG, "onGameStop: IReplayIndieService not found!");
        }
        return null;
    }

    public static void setHighlightRemoteSwitch(boolean enableHighlightRemoteSwitch) {
        IReplayIndieService service = getService(IReplayIndieService.class);
        if (service != null) {
            service.setHighlightRemoteSwitch(enableHighlightRemoteSwitch);
        } else {
            Log.e(TAG, "onGameStop: IReplayIndieService not found!");
        }
    }

    /**
     * Only the indie service is matched by class identity; the others are matched by canonical
     * name string, so this method never refers to those interface types. Unmatched interfaces
     * return null. Two interfaces sharing one class name, for example ICloudRecordService and
     * IIndieCloudService, receive the very same CloudRecordService instance from the cache. A null
     * serviceClazz fails on getCanonicalName.
     */
    public static <S> S getService(final Class<S> serviceClazz) {
        S ret = null;
        String serviceName = null;
        if (serviceClazz == IReplayIndieService.class) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.ReplayIndieService";
            // The cast is unchecked, so a class that does not implement S fails with
            // ClassCastException at the caller's assignment, not here.
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IRecordService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.showmaker.RecordServiceV2";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService".equals(serviceClazz.getCanonicalName())
                || "com.bytedance.ttgame.module.screenrecord.api.IIndieProcessService".equals(serviceClazz.getCanonicalName()))  {
            // When the debug class can be created, it is returned directly, ahead of
            // RecordProcessService.
            if (sHasDebugImpl) {
                Object impl = getImpl("com.bytedance.ttgame.module.screenrecord.a.RecordProcessDebugService");
                if (impl != null) {
                    return (S) impl;
                } else {
                    sHasDebugImpl = false;
                }
            }
            serviceName = "com.bytedance.ttgame.module.screenrecord.process.RecordProcessService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService".equals(serviceClazz.getCanonicalName())
                || "com.bytedance.ttgame.module.screenrecord.api.IIndieSimpleService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.process.simple.SimpleProcessService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IReplayShareService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.ReplayShareService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IVEVideoEditorService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.process.local.VEVideoEditorService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService".equals(serviceClazz.getCanonicalName())
                || "com.bytedance.ttgame.module.screenrecord.api.IIndieCloudService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.process.cloud.CloudRecordService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.watermark.IWatermarkService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.impl.watermark.WatermarkService";
            ret = (S) getImpl(serviceName);
        }
        else if ("com.bytedance.ttgame.module.screenrecord.api.IReplayGlobalService".equals(serviceClazz.getCanonicalName())) {
            serviceName = "com.bytedance.ttgame.module.screenrecord.ReplayGlobalService";
            ret = (S) getImpl(serviceName);
        }


        // Null either when no branch matched or when getImpl could not create the chosen class.
        return ret;
    }


    /**
     * Synchronized on the class so two threads asking for the same name cannot both create and
     * store an instance.
     */
    private static synchronized Object getImpl(String className) {
        Object impl = null;
        if (managerMap.containsKey(className)) {
            impl = managerMap.get(className);
        } else {
            try {
                Class<?> clazz = Class.forName(className);
                // newInstance needs an accessible no-argument constructor; a missing class, a
                // missing constructor or an exception while constructing all land in the catch.
                Object object = clazz.newInstance();

                managerMap.put(className, object);
                impl = object;
            } catch (Throwable throwable) {
                // Failures are not cached, so every later request for this name tries
                // Class.forName again and logs again.
                Log.w(TAG, "getImpl: " + className + " not found!");
            }
        }

        return impl;
    }
}
