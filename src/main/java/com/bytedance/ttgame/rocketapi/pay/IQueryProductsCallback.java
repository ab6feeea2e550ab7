package com.bytedance.ttgame.rocketapi.pay;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;

/**
 * Product details from the store, by the ids asked for.
 */
public interface IQueryProductsCallback {
    void onSuccess(List<RocketProductInfo> productInfos);

    /**
     * This is called instead of onSuccess, and no product list comes with it.
     */
    void onFailed(GSDKError error);
}
