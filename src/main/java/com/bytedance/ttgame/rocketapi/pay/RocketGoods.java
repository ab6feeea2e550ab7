package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The goods list the server gave, with the error of the query (code 0 on success).
 */
public class RocketGoods {
    private GSDKError gsdkError;
    /**
     * This may hold goods even when isSuccess is false, since nothing here ties the two together.
     */
    private Data rocketGoods;

    public RocketGoods(GSDKError gsdkError, Data rocketGoods) {
        this.gsdkError = gsdkError;
        this.rocketGoods = rocketGoods;
    }

    /**
     * A missing error counts as failure, and only an error with code 0 means success.
     */
    public boolean isSuccess() {
        return gsdkError != null && gsdkError.getCode() == 0;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public Data getRocketGoods() {
        return rocketGoods;
    }

    public void setRocketGoods(Data rocketGoods) {
        this.rocketGoods = rocketGoods;
    }

    @Override
    public String toString() {
        return "RocketGoods{gsdkError=" + gsdkError + ", rocketGoods=" + rocketGoods + "}";
    }
}
