/*
 * Receives pressure payloads over Binder and passes each one to a PressureCallback on a
 * caller-supplied executor, then reports completion back through the supplied completion
 * interface. setExecutor must be called before the first delivery, because receivePayloadData uses
 * the executor unconditionally.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.util.Log;

import com.hihonor.mcs.system.diagnosis.core.pressure.PressureCallback;
import com.hihonor.mcs.system.diagnosis.core.pressure.PressurePayload;

import java.util.concurrent.Executor;

public class BinderCallbackWrapper extends IPressureCallbackPayload.Stub implements Runnable {
    private static final String TAG = BinderCallbackWrapper.class.getSimpleName();
    private PressureCallback pressureCallback = null;
    private PressurePayload pressurePayload = new PressurePayload();
    private Executor mExecutor;
    private ClassType type;

    public IDoPlayloadComplete mCompletion;

    public void setExecutor(Executor executor) {
        mExecutor = executor;
    }

    public enum ClassType {
        PRESSURE,
    }

    public BinderCallbackWrapper(PressureCallback pressureCallback) {
        this.pressureCallback = pressureCallback;
        type = ClassType.PRESSURE;
    }

    @Override
    public void receivePayloadData(PressureCallbackPayload data, IDoPlayloadComplete completion) {
        PressurePayload payload = pressurePayload;
        // Ordinal 0 is PRESSURE, the only type. When data is null, the last stored payload is kept
        // and delivered again.
        if ((type.ordinal() == 0) && (data != null)) {
            payload = data.getPressurePayload();
            pressurePayload = payload;
        }
        // Each delivery captures its own payload and completion for the executor task.
        mCompletion = completion;
        final PressurePayload taskPayload = payload;
        final IDoPlayloadComplete taskCompletion = completion;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(taskPayload, taskCompletion);
            }
        });
    }

    @Override
    public void run() {
        // Reads the shared fields, which the most recent receivePayloadData call overwrote,
        // whereas each executor task above captured its own values.
        deliver(pressurePayload, mCompletion);
    }

    private void deliver(PressurePayload payload, IDoPlayloadComplete completion) {
        try {
            if (type.ordinal() == 0) {
                pressureCallback.onPressureReported(payload);
            }
        } finally {
            try {
                completion.doPayloadComplete(this);
            } catch (Exception e) {
                Log.e(TAG, "Unable to report completion to Alarm Manager!", e);
            }
        }
    }
}
