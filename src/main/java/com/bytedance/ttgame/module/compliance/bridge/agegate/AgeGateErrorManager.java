/*
 * Holds the fallback code the age-gate bridge reports when no AgeGateResult is available.
 */
package com.bytedance.ttgame.module.compliance.bridge.agegate;

public class AgeGateErrorManager {

    public static final int COMPLIANCE_ERROR_UNKNOWN = -475999;
}
