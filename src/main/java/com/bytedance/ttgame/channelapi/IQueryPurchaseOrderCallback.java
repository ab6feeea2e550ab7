/*
 * Delivers an order query's outcome and the matching purchase record together in one call.
 */
package com.bytedance.ttgame.channelapi;

public interface IQueryPurchaseOrderCallback {
    void onResponse(IIapResult result, IapPurchaseRecord record);
}
