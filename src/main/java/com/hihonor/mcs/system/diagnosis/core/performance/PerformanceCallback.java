package com.hihonor.mcs.system.diagnosis.core.performance;

/**
 * Receives the performance events a subscription asked for.
 */
public interface PerformanceCallback {
    /**
     * Each call hands over the payload of one report from the service.
     */
    void onPerformanceReported(PerformancePayload payload);
}
