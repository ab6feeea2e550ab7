package com.bytedance.ttgame.rocketapi.account;

/**
 * Result of the age gate: whether the user passed.
 */
public interface IAgeGateCallback {

    /**
     * Only a pass flag; judgeAgeGate returns a fuller AgeGateResult.
     */
    void onResult(boolean result);
}
