/*
 * Mutable record of one purchase. It combines the game-side order id, the channel order id,
 * signature data and state flags. Every field is public and filled in by callers.
 */
package com.bytedance.ttgame.channelapi;

public class IapPurchaseRecord {
    public String mProductId;
    public String mSelfOrderId;
    public String mMerchantUserId;
    public boolean mIsSubscription;   // 是否订阅
    public String mChannelOrderId;
    public boolean mIsAckEd;           // 是否ack
    public String mSignature;           // 订单签名
    public String mOriginalJson;        // 原始的订单json
    public String mObAccount;           // 混淆后的用户帐户
    public String mObProfile;           // 混淆后的用户角色
    public long mPurchaseTime;          // 购买时间
    public int orderState;             // 订单状态
    /**
     * Kept apart from orderState, and nothing in this class keeps the two in step.
     */
    public boolean isOrderStateSuccess = false;
    public Object rawChannelOrderData;  // 各个渠道不同的数据，可以参考具体订单数据结构

    /**
     * Puts isOrderStateSuccess and the raw channel data first, and guards only the raw data
     * against null. Null string fields print as null through concatenation. mOriginalJson and
     * mSignature print in full, so any log of this record carries the whole order payload.
     */
    @Override
    public String toString() {
        return "IapPurchaseRecord{" +
                "isOrderStateSuccess=" + isOrderStateSuccess +
                ", rawChannelOrderData=" + (rawChannelOrderData != null ? rawChannelOrderData.toString() : "null") +
                ", mProductId='" + mProductId + '\'' +
                ", mSelfOrderId='" + mSelfOrderId + '\'' +
                ", mMerchantUserId='" + mMerchantUserId + '\'' +
                ", mIsSubscription=" + mIsSubscription +
                ", mChannelOrderId='" + mChannelOrderId + '\'' +
                ", mIsAckEd=" + mIsAckEd +
                ", mSignature='" + mSignature + '\'' +
                ", mOriginalJson='" + mOriginalJson + '\'' +
                ", mObAccount='" + mObAccount + '\'' +
                ", mObProfile='" + mObProfile + '\'' +
                ", mPurchaseTime=" + mPurchaseTime +
                ", orderState=" + orderState +
                '}';
    }
}
