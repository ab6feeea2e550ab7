package com.bytedance.ttgame.framework.gumiho.bridge;

/**
 * Result codes that Gumiho bridge methods hand to their context.
 */
public final class BridgeCode {
    /**
     * Success is zero and every failure is negative.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    public static final int SERVICE_UNAVAILABLE = -2;
    public static final int PARAMS_ERROR = -3;

    private BridgeCode() {
    }
}
