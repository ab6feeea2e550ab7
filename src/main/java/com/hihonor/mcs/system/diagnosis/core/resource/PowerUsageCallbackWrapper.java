package com.hihonor.mcs.system.diagnosis.core.resource;

import android.os.RemoteException;
import android.util.Log;

import com.hihonor.mcs.system.diagnosis.core.IDoQueryComplete;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * Receives one power usage query result and wakes the thread waiting on the condition.
 */
public class PowerUsageCallbackWrapper extends IPowerUsageCallback.Stub {
    private static final String TAG = "PowerUsageCallbackWrapper";
    private final Lock lock;
    private final Condition condition;
    private PowerUsageStats powerStats;

    public PowerUsageCallbackWrapper(Lock lock, Condition condition) {
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void receiveQueryData(PowerUsageStats powerUsageStats, IDoQueryComplete iDoQueryComplete) {
        lock.lock();
        try {
            // Stored under the lock before signalling, so a woken waiter sees the result.
            powerStats = powerUsageStats;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
        // Completion is reported after the lock is released, so the remote call never holds up the
        // waiter.
        if (iDoQueryComplete != null) {
            try {
                iDoQueryComplete.doQueryComplete(this);
            } catch (RemoteException e) {
                // A failed completion is only logged; the result has already been delivered.
                Log.e(TAG, "doQueryComplete failed", e);
            }
        }
    }

    /**
     * Null until a result arrives.
     */
    public PowerUsageStats getPowerStats() {
        return powerStats;
    }
}
