package com.hihonor.mcs.system.diagnosis.core.powerthermal;

/**
 * Receives the power and thermal events a subscription asked for.
 */
public interface PowerThermalCallback {
    /**
     * Each call carries one report; its events are in the payload's list.
     */
    void onPowerThermalReported(PowerThermalPayload payload);
}
