package com.hihonor.mcs.system.diagnosis.core;

import java.io.Serializable;

/**
 * Common base of the payloads the diagnosis service serializes into shared memory.
 */
public class BasePayload implements Serializable {
    /**
     * Changing this value makes data serialized with the old value fail to read.
     */
    private static final long serialVersionUID = 1L;
}
