package com.hihonor.mcs.system.diagnosis.manager;

import android.content.Context;
import android.os.Handler;

import com.hihonor.mcs.system.diagnosis.core.BinderCallbackWrapper;
import com.hihonor.mcs.system.diagnosis.core.DiagHandlerExecutor;
import com.hihonor.mcs.system.diagnosis.core.DiagKitInterface;
import com.hihonor.mcs.system.diagnosis.core.pressure.PressureCallback;
import com.hihonor.mcs.system.diagnosis.core.pressure.Resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Pressure subscriptions over DiagKitInterface: each callback is wrapped in a binder the service
 * reports to, and the reports run on the subscriber's handler.
 */
public class PressureDiagnosis {
    private static PressureDiagnosis instance;
    private final DiagKitInterface diagKit;
    private final Map<PressureCallback, BinderCallbackWrapper> wrappers = new HashMap<>();

    private PressureDiagnosis(Context context) {
        diagKit = DiagKitInterface.getInstance(context);
    }

    public static synchronized PressureDiagnosis getInstance(Context context) {
        if (instance == null) {
            instance = new PressureDiagnosis(context.getApplicationContext());
        }
        return instance;
    }

    public void subscribePressure(Resource resource, PressureCallback callback, Handler handler) {
        BinderCallbackWrapper wrapper = new BinderCallbackWrapper(callback);
        DiagHandlerExecutor executor = new DiagHandlerExecutor(handler);
        wrapper.setExecutor(executor);
        BinderCallbackWrapper previous;
        synchronized (wrappers) {
            previous = wrappers.put(callback, wrapper);
        }
        if (previous != null) {
            diagKit.unregisterPressurePayload(previous);
        }
        diagKit.registerPressurePayload(resource, wrapper, executor);
    }

    /** A callback that was never subscribed is ignored. */
    public void unSubscribePressure(PressureCallback callback) {
        BinderCallbackWrapper wrapper;
        synchronized (wrappers) {
            wrapper = wrappers.remove(callback);
        }
        if (wrapper != null) {
            diagKit.unregisterPressurePayload(wrapper);
        }
    }
}
