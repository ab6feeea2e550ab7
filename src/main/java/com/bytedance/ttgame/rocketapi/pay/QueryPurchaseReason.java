package com.bytedance.ttgame.rocketapi.pay;

/**
 * Why a purchase is queried: by the SDK itself or on the user's action.
 */
public enum QueryPurchaseReason {
    /**
     * Add new values at the end so the ordinal of each existing value stays the same.
     */
    AUTOMATIC,
    USER_ACTION
}
