package com.hihonor.mcs.system.diagnosis.core.stability;

/**
 * Receives the stability events a subscription asked for.
 */
public interface StabilityCallback {
    /**
     * Each call carries the payload of one stability report.
     */
    void onStabilityReported(StabilityPayload payload);
}
