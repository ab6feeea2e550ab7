package com.hihonor.mcs.system.diagnosis.core.pressure;

/**
 * Receives the resource pressure reports a subscription asked for.
 */
public interface PressureCallback {
    /**
     * Through PressureDiagnosis, this runs on the handler given at subscription.
     */
    void onPressureReported(PressurePayload pressure);
}
