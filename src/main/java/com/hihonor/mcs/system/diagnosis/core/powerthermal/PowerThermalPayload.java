package com.hihonor.mcs.system.diagnosis.core.powerthermal;

import com.hihonor.mcs.system.diagnosis.core.BasePayload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Power and thermal events of one report.
 */
public class PowerThermalPayload extends BasePayload implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Starts empty rather than null.
     */
    private List<PowerThermalMetric> powerThermalMetrics = new ArrayList<>();

    public List<PowerThermalMetric> getPowerThermalMetrics() {
        // Returns the list itself, not a copy, so changes to it change the payload.
        return powerThermalMetrics;
    }
}
