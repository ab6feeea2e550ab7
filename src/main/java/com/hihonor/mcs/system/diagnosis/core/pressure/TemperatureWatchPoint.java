package com.hihonor.mcs.system.diagnosis.core.pressure;

/**
 * The device temperature status at one report.
 */
public class TemperatureWatchPoint {
    /** Ordered from cool to critical; listeners map the ordinal. */
    public enum TemperatureStatus {
        /**
         * Inserting a status shifts the ordinals after it, and listeners read those ordinals.
         */
        NORMAL,
        WARM,
        HOT,
        OVERHEATED,
        CRITICAL
    }

    private final TemperatureStatus temperatureStatus;

    /**
     * Package-private: PressurePayload makes it while reading a parcel.
     */
    TemperatureWatchPoint(TemperatureStatus temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    public TemperatureStatus getTemperatureStatus() {
        return temperatureStatus;
    }
}
