package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The purchase record of one product.
 */
public interface IQueryPurchaseCallback {
    /**
     * A record arriving here is not proof of payment; check isOrderStateSuccess.
     */
    void onSuccess(RocketPurchaseRecord record);

    void onFailed(GSDKError error);
}
