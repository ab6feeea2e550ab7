/*
 * Receives callback deliveries over binder, where each payload arrives as a file descriptor
 * holding a Java-serialized object, and forwards them to one of three client callbacks. The
 * constructor that is used fixes the ClassType, which decides both the payload class deserialized
 * in receivePayloadData and the callback invoked in run. receivePayloadData runs on the binder
 * thread: it reads the object into the matching payload field, stores the completion handle, and
 * queues this object on the executor. run then calls the callback with the stored payload and
 * reports completion. setExecutor must be called before the first delivery.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import com.hihonor.mcs.system.diagnosis.core.performance.PerformanceCallback;
import com.hihonor.mcs.system.diagnosis.core.performance.PerformancePayload;
import com.hihonor.mcs.system.diagnosis.core.powerthermal.PowerThermalCallback;
import com.hihonor.mcs.system.diagnosis.core.powerthermal.PowerThermalMetric;
import com.hihonor.mcs.system.diagnosis.core.powerthermal.PowerThermalPayload;
import com.hihonor.mcs.system.diagnosis.core.stability.StabilityCallback;
import com.hihonor.mcs.system.diagnosis.core.stability.StabilityPayload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.concurrent.Executor;

public class ShareMemoryCallbackWrapper extends ICallbackPayload.Stub implements Runnable {
    private static final String TAG = "ShareMemoryCallbackWrapper";
    /**
     * Completion handle from the latest delivery; run reports to it after the callback.
     */
    public IDoPlayloadComplete mCompletion;
    /**
     * Set by the constructor and never changed afterwards; its ordinal selects the branch in both
     * receivePayloadData and run.
     */
    private ClassType type;
    private Executor mExecutor = null;
    private StabilityCallback stabilityCallback = null;
    private PerformanceCallback performanceCallback = null;
    private PowerThermalCallback powerThermalCallback = null;
    /**
     * Each payload field starts as an empty instance; a delivery with a null CallbackPayload
     * leaves its field unchanged, so run passes the previous payload or this empty one.
     */
    private StabilityPayload stabilityPayload = new StabilityPayload();
    private PerformancePayload performancePayload = new PerformancePayload();
    private PowerThermalPayload powerThermalPayload = new PowerThermalPayload();

    public enum ClassType {
        STABILITY,
        PERFORMANCE,
        POWERTHERMAL
    }

    // Reads a serialized payload object from the shared memory descriptor; on a read failure the fresh instance is returned.
    private <T> T getPayloadObjectFromRemote(Class<T> cls, CallbackPayload callbackPayload) throws IllegalAccessException, InstantiationException {
        // Created first so that a read or deserialization failure still returns an empty instance;
        // newInstance needs an accessible no-argument constructor, otherwise it throws the checked
        // exceptions declared here.
        T result = cls.newInstance();
        ParcelFileDescriptor parcelFileDescriptor = callbackPayload.getParcelFileDescriptor();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            Log.d(TAG, "thread receive data, transform to file");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            fileInputStream = new FileInputStream(fileDescriptor);
            byte[] buffer = new byte[1024];
            // Copies the descriptor's contents in 1024-byte chunks until read returns -1, so the
            // whole stream is buffered in memory before deserialization starts.
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            result = (T) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "getPayloadObjectFromRemote exception:" + e.getMessage());
        } finally {
            // The ParcelFileDescriptor is closed here, so the descriptor inside a CallbackPayload
            // can be read only once.
            try {
                byteArrayOutputStream.close();
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "getPayloadObjectFromRemote close exception:" + e.getMessage());
            }
        }
        return result;
    }

    public ShareMemoryCallbackWrapper(PerformanceCallback performanceCallback) {
        this.performanceCallback = performanceCallback;
        this.type = ClassType.PERFORMANCE;
    }

    public ShareMemoryCallbackWrapper(PowerThermalCallback powerThermalCallback) {
        this.powerThermalCallback = powerThermalCallback;
        this.type = ClassType.POWERTHERMAL;
    }

    public ShareMemoryCallbackWrapper(StabilityCallback stabilityCallback) {
        this.stabilityCallback = stabilityCallback;
        this.type = ClassType.STABILITY;
    }

    @Override // com.hihonor.mcs.system.diagnosis.core.ICallbackPayload
    public void receivePayloadData(CallbackPayload callbackPayload, IDoPlayloadComplete iDoPlayloadComplete) {
        try {
            // Ordinal 0 is STABILITY, 1 is PERFORMANCE and 2 is POWERTHERMAL, following the enum's
            // declaration order; reordering ClassType would change which branch runs here and in
            // run.
            int ordinal = this.type.ordinal();
            if (ordinal == 0) {
                if (callbackPayload != null) {
                    this.stabilityPayload = getPayloadObjectFromRemote(StabilityPayload.class, callbackPayload);
                }
            } else if (ordinal == 1) {
                if (callbackPayload != null) {
                    this.performancePayload = getPayloadObjectFromRemote(PerformancePayload.class, callbackPayload);
                }
            } else if (ordinal == 2 && callbackPayload != null) {
                this.powerThermalPayload = getPayloadObjectFromRemote(PowerThermalPayload.class, callbackPayload);
                int myPid = Process.myPid();
                List<PowerThermalMetric> powerThermalMetrics = this.powerThermalPayload.getPowerThermalMetrics();
                if (powerThermalMetrics != null && !powerThermalMetrics.isEmpty()) {
                    for (PowerThermalMetric powerThermalMetric : powerThermalMetrics) {
                        // Metrics that arrive with pid 0 get this process's pid. For example, with
                        // myPid 4321 a metric reported with pid 0 is delivered with pid 4321,
                        // while one with pid 1200 keeps 1200.
                        if (powerThermalMetric.getPid() == 0) {
                            powerThermalMetric.setPid(myPid);
                        }
                    }
                }
            }
        } catch (IllegalAccessException | InstantiationException e) {
            Log.e(TAG, "receivePayloadData exception:" + e.getMessage());
        }
        // Stored in a field because run takes no arguments; the executor is used without a null
        // check, so setExecutor must have been called first.
        this.mCompletion = iDoPlayloadComplete;
        this.mExecutor.execute(this);
    }

    /**
     * Calls the callback for the constructor's type, then reports completion with
     * doPayloadComplete, passing this wrapper as the handle.
     */
    public void run() {
        try {
            int ordinal = this.type.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        this.powerThermalCallback.onPowerThermalReported(this.powerThermalPayload);
                    }
                } else {
                    this.performanceCallback.onPerformanceReported(this.performancePayload);
                }
            } else {
                this.stabilityCallback.onStabilityReported(this.stabilityPayload);
            }
        } catch (Throwable th) {
            // If the callback throws, completion is still reported before the Throwable is
            // rethrown to the executor.
            try {
                this.mCompletion.doPayloadComplete(this);
            } catch (Exception e) {
                Log.e(TAG, "Unable to report completion to Alarm Manager!", e);
            }
            throw th;
        }
        try {
            this.mCompletion.doPayloadComplete(this);
        } catch (Exception e) {
            Log.e(TAG, "Unable to report completion to Alarm Manager!", e);
        }
    }

    public void setExecutor(Executor executor) {
        this.mExecutor = executor;
    }
}
