package com.hihonor.mcs.system.diagnosis.core.stability;

import com.hihonor.mcs.system.diagnosis.core.BasePayload;

import java.io.Serializable;

/**
 * Stability events of one report.
 */
public class StabilityPayload extends BasePayload implements Serializable {
    /**
     * Must match the sender's value, or deserializing the payload fails.
     */
    private static final long serialVersionUID = 1L;
}
