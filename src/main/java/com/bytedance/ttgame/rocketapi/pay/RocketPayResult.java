package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Outcome of one payment: the game's order and product, and the error (code 0 on success).
 */
public class RocketPayResult {
    /**
     * This field is public as well as reachable through getters, so code may set it either way.
     */
    public GSDKError gsdkError;
    private String gameOrderId;
    private String gameProductId;
    private String outSideOrderId;

    public static RocketPayResult newSuccessPayResult() {
        RocketPayResult result = new RocketPayResult();
        // Code 0 is what callers read as success.
        result.gsdkError = new GSDKError(0, "pay success.");
        return result;
    }

    /**
     * A failure the channel reported, kept as the extra error under the generic pay failure code.
     */
    public static RocketPayResult newChannelErrorPayResult(int channelErrorCode, String channelErrorMessage) {
        RocketPayResult result = new RocketPayResult();
        // The main code and message and the extra code and message all get the channel's own
        // values.
        result.gsdkError = new GSDKError(channelErrorCode, channelErrorMessage, channelErrorCode, channelErrorMessage);
        return result;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public String getOutSideOrderId() {
        return outSideOrderId;
    }

    public void setOutSideOrderId(String outSideOrderId) {
        this.outSideOrderId = outSideOrderId;
    }

    @Override
    public String toString() {
        // outSideOrderId is not printed.
        return "RocketPayResult{gsdkError=" + gsdkError + ", gameOrderId=" + gameOrderId
                + ", gameProductId=" + gameProductId + "}";
    }
}
