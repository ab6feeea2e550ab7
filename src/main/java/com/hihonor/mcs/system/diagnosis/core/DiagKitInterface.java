/*
 * Keeps one process-wide client that binds to a remote diagnosis service and forwards listener
 * registrations and a power-usage query to it through the IDiagKitInterface binder. Each register
 * call first records the listener and its kinds in one of four maps. If no binder is held yet, it
 * starts the one-time binding and returns, and onServiceConnected later replays every map to the
 * service. Unregister calls drop the map entry and tell the service only while connected. The
 * binder reference, the service version and the maps are read and written under lock, so public
 * calls and connection callbacks run one at a time.
 */
package com.hihonor.mcs.system.diagnosis.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;

import com.hihonor.mcs.system.diagnosis.core.performance.Performance;
import com.hihonor.mcs.system.diagnosis.core.powerthermal.PowerThermal;
import com.hihonor.mcs.system.diagnosis.core.pressure.Resource;
import com.hihonor.mcs.system.diagnosis.core.resource.PowerUsageCallbackWrapper;
import com.hihonor.mcs.system.diagnosis.core.resource.PowerUsageStats;
import com.hihonor.mcs.system.diagnosis.core.stability.Stability;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DiagKitInterface {
    /**
     * Number of dot-separated parts a service version must have; isEligibleVersion rejects a
     * service version with any other count.
     */
    private static final int VERSION_SEGMENT_NUMBER = 4;
    private static final String TAG = "DiagKitInterface";

    private static final String MIN_VERSION_1_0_0_304 = "1.0.0.304";


    /**
     * Monitor that guards diagKitInterface, serviceVersion and the four listener maps; both
     * connection callbacks and all public calls synchronize on it.
     */
    private Object lock = new Object();

    private static DiagKitInterface diagKitInstance;

    /**
     * Binder to the service. It is null before the first connection, after onServiceDisconnected,
     * or when asInterface returned null. Public methods test it to choose between calling the
     * service and deferring.
     */
    private IDiagKitInterface diagKitInterface = null;

    /**
     * Maps each listener to the kinds it asked for, and is kept across disconnects so that each
     * reconnection can register it again. The map is keyed by payload, so registering the same
     * payload again replaces its kinds.
     */
    private Map<ICallbackPayload, Stability> stabilityCallbacks = new ArrayMap<>();

    private Map<ICallbackPayload, Performance> performanceCallbacks = new ArrayMap<>();

    private Map<ICallbackPayload, PowerThermal> powerThermalCallbacks = new ArrayMap<>();

    private Map<IPressureCallbackPayload, Resource> pressureCallbacks = new ArrayMap<>();

    /**
     * Recreated by each getPowerUsage call and shared with the wrapper that collects that query's
     * result.
     */
    private PowerUsageCallbackWrapper powerUsageCallback;

    private Lock powerUsageLock;

    private Condition powerUsageCondition;

    /**
     * Version reported by the service on connection; while it is null, isEligibleVersion returns
     * false.
     */
    private String serviceVersion = null;

    private Context appContext = null;

    /**
     * Set by lazyBindDiagkitService and never cleared, so bindService is issued at most once per
     * instance.
     */
    private final AtomicBoolean done = new AtomicBoolean();

    private DiagKitServiceConnection diagKitServiceConnection;


    /**
     * Receives the bind results, which run on the executor passed to bindService.
     */
    public class DiagKitServiceConnection implements ServiceConnection {
        private DiagKitServiceConnection() {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            synchronized (lock) {
                try {
                    diagKitInterface = IDiagKitInterface.Stub.asInterface(iBinder);
                    // A null binder wrapper leaves diagKitInterface null, so nothing is replayed
                    // and public calls keep deferring.
                    if (diagKitInterface == null) {
                        Log.i(TAG, "onServiceConnected diagKitInterface == null");
                        return;
                    }
                    // A RemoteException here or in the version push skips all four replays below;
                    // the catch only logs it.
                    serviceVersion = diagKitInterface.getServiceVersion();
                    Log.d(TAG, "service version is " + serviceVersion);
                    Log.d(TAG, "client versionName:" + "1.0.0.304" + ", versionCode:"
                            + "100304");
                    diagKitInterface.pushAarVersionToService("1.0.0.304");
                    // Replays every recorded registration in the order stability, performance,
                    // power-thermal, pressure. Each helper logs and skips a failing entry instead
                    // of aborting.
                    restoreRegisterStabilityCallbackLocked();
                    restoreRegisterPerformanceCallbackLocked();
                    restoreRegisterPowerThermalCallbackLocked();
                    restoreRegisterPressureCallbackLocked();
                } catch (RemoteException | RuntimeException e) {
                    Log.e(TAG, "onServiceConnected exception:" + e.getMessage());
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            synchronized (lock) {
                // Only the binder is dropped; the listener maps stay, so the next
                // onServiceConnected can restore them.
                diagKitInterface = null;
            }
        }
    }

    private DiagKitInterface(Context context) {
        appContext = context;
    }

    /**
     * get Instance of DiagKitInterface
     *
     * @param appContex get App Context
     */
    public static DiagKitInterface getInstance(Context appContex) {
        synchronized (DiagKitInterface.class) {
            if (diagKitInstance == null) {
                diagKitInstance = new DiagKitInterface(appContex);
            }
            return diagKitInstance;
        }
    }

    /**
     * get Instance of DiagKitInterface
     *
     * @param appContex get App Context
     */
    public static DiagKitInterface getInstance(Context appContex, Handler handler) {
        synchronized (DiagKitInterface.class) {
            if (diagKitInstance == null) {
                diagKitInstance = new DiagKitInterface(appContex);
            }
            Executor executor = new DiagHandlerExecutor(handler);
            diagKitInstance.lazyBindDiagkitService(executor);
            return diagKitInstance;
        }
    }

    /**
     * Turns each kind into its toString form, the string list sent to the service; an object with
     * no kinds gives an empty list, which callers do not send.
     */
    private List<String> getFromStringStabilityKinds(Stability s) {
        List<String> list = new ArrayList<>();
        for (Stability.Kind kind : s.getKinds()) {
            list.add(kind.toString());
        }
        return list;
    }

    private List<String> getStringFromPerofrmanceKinds(Performance p) {
        List<String> list = new ArrayList<>();
        for (Performance.Kind kind : p.getKinds()) {
            list.add(kind.toString());
        }
        return list;
    }

    private List<String> getStringFromPowerThermalKinds(PowerThermal p) {
        List<String> list = new ArrayList<>();
        for (PowerThermal.Kind kind : p.getKinds()) {
            list.add(kind.toString());
        }
        return list;
    }

    private List<String> getStringFromResourceKinds(Resource p) {
        List<String> list = new ArrayList<>();
        for (Resource.Kind kind : p.getKinds()) {
            list.add(kind.toString());
        }
        return list;
    }

    private boolean isEligibleVersion(String version) {
        if (serviceVersion == null || version == null) {
            return false;
        }
        String[] serviceStrs = serviceVersion.split("\\.");
        String[] versionStrs = version.split("\\.");
        if (serviceStrs.length != VERSION_SEGMENT_NUMBER) {
            return false;
        }
        // An exact text match returns before any parsing.
        if (serviceVersion.equals(version)) {
            return true;
        }
        for (int i = 0; i < VERSION_SEGMENT_NUMBER; i++) {
            try {
                int value1 = Integer.parseInt(serviceStrs[i]);
                int value2 = Integer.parseInt(versionStrs[i]);
                if (value1 > value2) {
                    return true;
                } else if (value1 < value2) {
                    return false;
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "isEligibleVersion exception:" + e.getMessage());
                return false;
            }
        }
        // Reached when all four segments parse equal but the strings differ, as with a leading
        // zero; that counts as not eligible.
        return false;
    }


    /**
     * Binds to a fixed service component with BIND_AUTO_CREATE; connection callbacks are delivered
     * on executor.
     */
    private void lazyBindDiagkitService(Executor executor) {
        if (done.get()) {
            return;
        }

        // compareAndSet lets only one racing caller through; the get above is just a cheap early
        // exit.
        if (done.compareAndSet(false, true)) {
            Log.d(TAG, "bindservice diagkit pid:" + android.os.Process.myPid());
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName("com.hihonor.hiview",
                            "com.hihonor.mcs.system.diagnosis.service.DiagKitService"));
            diagKitServiceConnection = new DiagKitServiceConnection();
            appContext.bindService(intent, Context.BIND_AUTO_CREATE,
                    executor, diagKitServiceConnection);
        }
    }

    private void restoreRegisterPerformanceCallbackLocked() {
        Log.i(TAG, "restoreRegisterPerformanceCallbackLocked");
        performanceCallbacks.forEach((callback, kind) -> {
            try {
                List<String> list = getStringFromPerofrmanceKinds(kind);
                // Entries with no kinds stay recorded but are not sent.
                if (list.size() > 0) {
                    diagKitInterface.registerPerformancePayload(list, callback);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "restoreRegisterPerformanceCallbackLocked" + e);
                // Returning from the lambda only ends the current entry, so forEach goes on to
                // restore the remaining listeners.
                return;
            }
        });
    }

    private void restoreRegisterPowerThermalCallbackLocked() {
        Log.i(TAG, "restoreRegisterPowerThermalCallbackLocked");
        powerThermalCallbacks.forEach((callback, kind) -> {
            try {
                List<String> list = getStringFromPowerThermalKinds(kind);
                if (list.size() > 0) {
                    diagKitInterface.registerPowerThermalPayload(list, callback);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "restoreRegisterPowerThermalCallbackLocked" + e);
                return;
            }
        });
    }

    private void restoreRegisterPressureCallbackLocked() {
        Log.i(TAG, "restoreRegisterPressureCallbackLocked");
        pressureCallbacks.forEach((callback, kind) -> {
            try {
                List<String> list = getStringFromResourceKinds(kind);
                if (list.size() > 0) {
                    diagKitInterface.registerPressurePayload(list, callback);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "restoreRegisterPressureCallbackLocked" + e);
                return;
            }
        });
    }

    private void restoreRegisterStabilityCallbackLocked() {
        Log.i(TAG, "restoreRegisterStabilityCallbackLocked");
        stabilityCallbacks.forEach((callback, kind) -> {
            try {
                List<String> list = getFromStringStabilityKinds(kind);
                if (list.size() > 0) {
                    diagKitInterface.registerStabilityPayload(list, callback);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "restoreRegisterStabilityCallbackLocked" + e);
                return;
            }
        });
    }

    /**
     * Query power usage state for a certain time period
     *
     * @param startTime time to start querying
     * @param endTime   endtime of query
     * @return {@link PowerUsageStats} of the query or null due to exception
     */
    public PowerUsageStats getPowerUsage(long startTime, long endTime) {
        synchronized (lock) {
            if (diagKitInterface == null) {
                return null;
            }
            if (!isEligibleVersion(MIN_VERSION_1_0_0_304)) {
                return null;
            }
            // A new lock, condition and wrapper are made for each call, and the whole method holds
            // lock, so concurrent calls cannot overwrite each other's objects.
            powerUsageLock = new ReentrantLock();
            powerUsageCondition = powerUsageLock.newCondition();
            powerUsageCallback = new PowerUsageCallbackWrapper(powerUsageLock, powerUsageCondition);
            // Taken before the query is sent; await below releases it while waiting and reacquires
            // it before returning.
            powerUsageLock.lock();
            try {
                diagKitInterface.queryPowerUsage(startTime, endTime, powerUsageCallback);
                // wait for 3 second
                powerUsageCondition.await(3, TimeUnit.SECONDS);
                // Reached both when signalled and when the three seconds run out; in either case
                // the wrapper's current stats are returned.
                return powerUsageCallback.getPowerStats();
            } catch (Exception e) {
                Log.e(TAG, "getPowerUsage:" + e.getMessage());
                return null;
            } finally {
                // Unlocking in finally releases the lock on every path out of the try.
                if (powerUsageLock != null) {
                    try {
                        powerUsageLock.unlock();
                    } catch (Exception e) {
                        Log.e(TAG, "getPowerUsage unlock Exception" + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Register one payload listener to listen the  Performance  system information
     *
     * @param performance Performance kinds of the information
     * @param payload     call back after register
     * @param executor    execute callback thread
     */
    public void registerPerformancePayload(Performance performance,
                                           ICallbackPayload payload, Executor executor) {
        synchronized (lock) {
            performanceCallbacks.put(payload, performance);
            if (diagKitInterface == null) {
                lazyBindDiagkitService(executor);
                return;
            }
            try {
                List<String> list = getStringFromPerofrmanceKinds(performance);
                if (list.size() > 0) {
                    diagKitInterface.registerPerformancePayload(list, payload);
                }
            } catch (RemoteException e) {
                performanceCallbacks.remove(payload);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Register one payload listener to listen the  powerThermal system information
     *
     * @param powerThermal PowerThermal kinds of the information
     * @param payload      call back after register
     * @param executor     execute callback thread
     */
    public void registerPowerThermalPayload(PowerThermal powerThermal,
                                            ICallbackPayload payload, Executor executor) {
        synchronized (lock) {
            powerThermalCallbacks.put(payload, powerThermal);
            if (diagKitInterface == null) {
                lazyBindDiagkitService(executor);
                return;
            }
            try {
                List<String> list = getStringFromPowerThermalKinds(powerThermal);
                if (list.size() > 0) {
                    diagKitInterface.registerPowerThermalPayload(list, payload);
                }
            } catch (RemoteException e) {
                powerThermalCallbacks.remove(payload);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Register one payload listener to listen the pressure information
     *
     * @param resource Resource kinds of the information
     * @param payload  call back after register
     * @param executor execute callback thread
     */
    public void registerPressurePayload(Resource resource,
                                        IPressureCallbackPayload payload, Executor executor) {
        synchronized (lock) {
            pressureCallbacks.put(payload, resource);
            if (diagKitInterface == null) {
                lazyBindDiagkitService(executor);
                return;
            }
            try {
                List<String> list = getStringFromResourceKinds(resource);
                if (list.size() > 0) {
                    diagKitInterface.registerPressurePayload(list, payload);
                }
            } catch (RemoteException e) {
                pressureCallbacks.remove(payload);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Register one payload listener to listen the  stability information
     *
     * @param stability Stability  event kinds
     * @param payload   call back after register
     * @param executor  execute callback thread
     */
    public void registerStabilityPayload(Stability stability,
                                         ICallbackPayload payload, Executor executor) {
        synchronized (lock) {
            stabilityCallbacks.put(payload, stability);
            if (diagKitInterface == null) {
                lazyBindDiagkitService(executor);
                return;
            }
            try {
                List<String> list = getFromStringStabilityKinds(stability);
                if (list.size() > 0) {
                    diagKitInterface.registerStabilityPayload(list, payload);
                }
            } catch (RemoteException e) {
                stabilityCallbacks.remove(payload);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Unregister one payload listener to the Performance system information
     *
     * @param payload of the callback registered with
     */
    public void unregisterPerformancePayload(ICallbackPayload payload) {
        synchronized (lock) {
            performanceCallbacks.remove(payload);
            if (diagKitInterface != null) {
                try {
                    diagKitInterface.unregisterPerformancePayload(payload);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterPowerThermalPayload" + e);
                    return;
                }
            }
        }
    }

    /**
     * Unregister one payload listener to the powerThermal system information
     *
     * @param payload of the callback registered with
     */
    public void unregisterPowerThermalPayload(ICallbackPayload payload) {
        synchronized (lock) {
            powerThermalCallbacks.remove(payload);
            if (diagKitInterface != null) {
                try {
                    diagKitInterface.unregisterPowerThermalPayload(payload);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterPowerThermalPayload" + e);
                    return;
                }
            }

        }
    }

    /**
     * Unregister one payload listener to the Pressure system information
     *
     * @param payload of the callback registered with
     */
    public void unregisterPressurePayload(IPressureCallbackPayload payload) {
        synchronized (lock) {
            pressureCallbacks.remove(payload);
            if (diagKitInterface != null) {
                try {
                    diagKitInterface.unregisterPressurePayload(payload);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterPressurePayload" + e);
                    return;
                }
            }
        }
    }
    /**
     * Unregister one payload listener to th stability information
     *
     * @param payload of the callback registered with
     */
    public void unregisterStabilityPayload(ICallbackPayload payload) {
        synchronized (lock) {
            stabilityCallbacks.remove(payload);
            if (diagKitInterface != null) {
                try {
                    diagKitInterface.unregisterStabilityPayload(payload);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterStabilityPayload" + e);
                    return;
                }
            }
        }
    }
}
