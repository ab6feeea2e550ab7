package com.hihonor.mcs.system.diagnosis.core.performance;

/**
 * One performance event of this kind; its details come from the service as JSON text.
 */
public class AppStartupSlowMetric extends BasePerformanceMetric {
    /**
     * Must match the sender's value, or deserializing this event fails.
     */
    private static final long serialVersionUID = 1L;
    private String diagInfo;

    @Override
    public String getDiagInfo() {
        return diagInfo;
    }
}
