package com.bytedance.ttgame.framework.gumiho.bridge;

/**
 * The result codes under the names the business module uses; same values as BridgeCode.
 */
public final class BridgeResultCode {
    public static final int SUCCESS = BridgeCode.SUCCESS;
    public static final int FAILED = BridgeCode.FAILED;
    public static final int SERVICE_UNAVAILABLE = BridgeCode.SERVICE_UNAVAILABLE;
    /**
     * Only this name differs: INVALID_PARAM is BridgeCode.PARAMS_ERROR, which is -3.
     */
    public static final int INVALID_PARAM = BridgeCode.PARAMS_ERROR;

    private BridgeResultCode() {
    }
}
