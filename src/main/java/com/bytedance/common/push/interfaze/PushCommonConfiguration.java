/*
 * Abstract base of overridable push settings, where each method returns a fixed default so a
 * subclass overrides only what differs. Switches for push, frontier and messages default to on,
 * and so does compression; log, test, offline, silent and retry-disabled default to off. Hooks
 * that return objects default to null, with two exceptions: the frontier strategy defaults to
 * STRATEGY_USE_HOST, and the sensor ability returns a no-op object. No method reads or changes
 * shared state, so calls can come in any order.
 */
package com.bytedance.common.push.interfaze;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.common.interfaze.SensorAbility;
import com.bytedance.common.utility.UtilityHelper;
import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.frontier.interfaze.FrontierService;
import com.bytedance.push.utils.Logger;

public abstract class PushCommonConfiguration {
    private final String tag = "IPushCommonConfiguration";

    public PushCommonConfiguration() {
    }

    public boolean isLogEnabled() {
        return false;
    }

    public boolean isTestMode() {
        return false;
    }

    public boolean isCompressEnabled() {
        return true;
    }

    /**
     * Returns null unless overridden, so any caller has to tolerate a missing helper.
     */
    public UtilityHelper getUtilityHelper() {
        return null;
    }

    public PushChecker getChecker() {
        return null;
    }

    public boolean isOfflineMode() {
        return false;
    }

    public boolean isSilentMode() {
        return false;
    }

    public boolean isPushEnabled() {
        return true;
    }

    public boolean isFrontierEnabled() {
        return true;
    }

    public boolean isMessageEnabled() {
        return true;
    }

    public FrontierService getFrontierService() {
        return null;
    }

    public FrontierStrategy getFrontierMode() {
        return FrontierStrategy.STRATEGY_USE_HOST;
    }

    /**
     * Returns an empty string rather than null when no session id is supplied.
     */
    public String getSessionId() {
        return "";
    }

    public boolean isRetryDisabled() {
        return false;
    }

    /** Default sensor ability that only logs and never provides or registers a sensor. */
    public SensorAbility getSensorAbility() {
        // A new anonymous instance is built on every call, so two calls never return the same
        // object.
        return new SensorAbility() {
            @Override
            public Sensor getDefaultSensor(SensorManager sensorManager, int length) {
                Logger.d("IPushCommonConfiguration", "default SensorAbility#getDefaultSensor");
                // A null sensor means none is available, which matches registerListener below
                // always reporting false.
                return null;
            }

            @Override
            public boolean registerListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor, int length) {
                Logger.d("IPushCommonConfiguration", "default SensorAbility#registerListener");
                return false;
            }

            @Override
            public void unregisterListener(SensorManager sensorManager, SensorEventListener sensorEventListener, Sensor sensor) {
                // Only logs, since the default registerListener never registers anything that
                // would need removing.
                Logger.d("IPushCommonConfiguration", "default SensorAbility#unregisterListener");
            }
        };
    }
}
