package com.bytedance.ttgame.rocketapi.pay;

/**
 * A purchase as the store keeps it; isOrderStateSuccess tells whether it is paid.
 */
public class RocketPurchaseRecord {
    public String mProductId;
    public String mSelfOrderId;
    public String mMerchantUserId;
    public boolean mIsSubscription;
    public String mChannelOrderId;
    public boolean mIsAckEd;
    public String mSignature;
    public String mOriginalJson;
    public String mObAccount;
    public String mObProfile;
    public long mPurchaseTime;
    public int orderState;
    /**
     * This starts false, so a record counts as unpaid until something sets it.
     */
    public boolean isOrderStateSuccess = false;
    public Object rawChannelOrderData;

    @Override
    public String toString() {
        // Signature, original JSON and account fields are left out of the printed form.
        return "RocketPurchaseRecord{mProductId=" + mProductId + ", mSelfOrderId=" + mSelfOrderId
                + ", mChannelOrderId=" + mChannelOrderId + ", orderState=" + orderState
                + ", isOrderStateSuccess=" + isOrderStateSuccess + "}";
    }
}
