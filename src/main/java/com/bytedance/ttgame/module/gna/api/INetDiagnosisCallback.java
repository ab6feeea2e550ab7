package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Told once when a diagnosis finishes, with its result and the raw report text.
 */
public interface INetDiagnosisCallback {
    /**
     * Called once per finished diagnosis; report is the raw text behind result.
     */
    void onDiagnosisComplete(GSDKError result, String report);
}
