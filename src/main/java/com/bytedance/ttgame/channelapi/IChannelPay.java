package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo;

import java.util.List;
import java.util.Map;

/**
 * Payment of a sales channel, as the pay module drives it. The default methods are the behaviour
 * of a channel that pays in the app and has no goods detail page.
 */
public interface IChannelPay {

    /**
     * Whether payment goes through the base SDK's own pay flow.
     */
    boolean isBsdkPay();

    /**
     * Callbacks the channel needs from every activity.
     */
    Application.ActivityLifecycleCallbacks getLifecycleCallback();

    /**
     * Whether the goods are bought on the channel's web detail page (the cashier).
     */
    default boolean isChannelDetailPathPay() {
        // With false, goods are paid through payOnSuccess and not through launchChannelPay.
        return false;
    }

    /**
     * Path of the channel's goods detail page; null when it has none.
     */
    default String getChannelGoodsDetailPath() {
        // Null in the default, so callers must check for null before using the path.
        return null;
    }

    /**
     * Re-delivers paid orders that were not delivered; nothing to do for most channels.
     */
    default void compensate(String openId, String roleId, String serverId) {
    }

    /**
     * Starts the channel's pay client; extra is the channel config as JSON. The callback hears
     * code 0 when the client is ready.
     */
    void init(Context app, String extra, IChannelCallback<String> callback);

    /**
     * Sets the goods' prices and currency to the store's; answers code 0 with the goods.
     */
    void adaptGoodsForCurrency(RocketGoods rawGoods, IChannelCallback<RocketGoods> callback);

    /**
     * The store's details of the products: code 0 with "data" a list of RocketProductInfo, else
     * "code" and "message".
     */
    void queryProductDetails(List<String> productIds, IChannelCallback<Map<String, Object>> callback);

    /**
     * Payments finished outside a pay call: "data" holds the RocketPayResult.
     */
    void registerExtraPayCallback(IChannelCallback<Map<String, Object>> callback);

    /**
     * Pays the order the order server made; payInfo is the server's pay info of the order. The
     * callback hears 102 with the order id, then 0 or the failure.
     */
    void payOnSuccess(Activity activity, String payInfo, RocketPayInfo rocketPayInfo,
                      IChannelCallback<ChannelPayResult> callback);

    /**
     * Goods list of a channel that serves it itself (the base SDK's pay); others have none.
     */
    default void queryProducts(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        // Answers at once with -390001 and no goods, so the caller is never left waiting. A null
        // callback is skipped.
        if (callback != null) {
            callback.onFailed(new RocketGoods(new GSDKError(-390001, "the channel serves no goods list"), null));
        }
    }

    /**
     * Pay of a channel with its own pay flow (the base SDK's pay); others pay through the order
     * server.
     */
    default void pay(Activity activity, RocketPayInfo payInfo, String purchaseId, IPayCallback<RocketPayResult> callback) {
        if (callback != null) {
            // Fails with -1 at once rather than doing nothing.
            callback.onFailed(RocketPayResult.newChannelErrorPayResult(-1, "the channel has no own pay flow"));
        }
    }

    /**
     * Opens the channel's cashier page at url (channels that pay on the detail page).
     */
    default void launchChannelPay(Activity activity, RocketPayInfo payInfo, String url, IChannelCallback<ChannelPayResult> callback) {
        if (callback != null) {
            // The failure is carried both in the code -1 and in rocketPayResult, so callers that
            // read either one see it.
            ChannelPayResult result = new ChannelPayResult();
            result.rocketPayResult = RocketPayResult.newChannelErrorPayResult(-1, "the channel has no cashier page");
            callback.onResult(-1, result);
        }
    }

    /**
     * The purchase of a product the store keeps; scene 0 is the SDK's own query, 1 the user's.
     */
    default void queryPurchaseByProductId(String productId, int scene, IQueryPurchaseOrderCallback callback) {
        if (callback != null) {
            // mCode -1 and a null order mean the channel keeps no purchases; the caller does not
            // hear "not bought".
            IIapResult result = new IIapResult();
            result.mCode = -1;
            result.mMessage = "the channel keeps no purchases";
            callback.onResponse(result, null);
        }
    }

    /**
     * Ids of the rewards bought outside the game; code 0 with the list.
     */
    default void registerRewardsOutside(IChannelCallback<List<String>> callback) {
        if (callback != null) {
            // Answers -1 with a null list, not an empty one, so callers must check the code before
            // the data.
            callback.onResult(-1, null);
        }
    }

    /**
     * The products the channel sells; code 0 with the list.
     */
    default void getProductsList(IChannelCallback<List<RocketProductInfo>> callback) {
        if (callback != null) {
            // Same as above: -1 and null, never an empty list.
            callback.onResult(-1, null);
        }
    }

    /**
     * Minors limits of a channel that keeps them itself (the base SDK's pay).
     */
    default void getV2MinorLimit(String country, IMinorsCallback callback) {
        if (callback != null) {
            // -390001, the code queryProducts also fails with when the channel does not serve the
            // call itself.
            callback.onFailed(new GSDKError(-390001, "the channel keeps no minors limit"));
        }
    }

    /**
     * Fails the same way as getV2MinorLimit; country and content are not read.
     */
    default void setMinorLimit(String country, String content, IMinorsCallback callback) {
        if (callback != null) {
            callback.onFailed(new GSDKError(-390001, "the channel keeps no minors limit"));
        }
    }

    /**
     * Extra params the channel sends with a new order.
     */
    default String getExtraParams() {
        // Empty rather than null, so a channel with no extra params needs no override.
        return "";
    }
}
