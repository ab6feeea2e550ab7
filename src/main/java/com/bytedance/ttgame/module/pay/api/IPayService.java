/*
 * Declares the payment module's contract as an interface extending IModuleApi, so callers depend
 * on this type rather than on an implementation. It covers setup with a Context and app id,
 * product and goods queries, pay and reward flows, purchase queries, restore and compensation, and
 * minor-limit queries. Results of these flows come back through callback parameters, since those
 * methods return void. A group of @InternalApi methods instead return values directly, covering
 * pay state, encryption, the pay Retrofit, error mapping and activity results.
 */
package com.bytedance.ttgame.module.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback;
import com.bytedance.ttgame.rocketapi.pay.IQueryRewardsCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.rocketapi.pay.RocketPurchaseRecord;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public interface IPayService extends IModuleApi {

    /**
     * Shared logging tag; as an interface field it is implicitly public static final.
     */
    String TAG = "{PayService}";

    /**
     * init service
     *
     * @param context
     * @param appId   SDK后台为每款应用分配的唯一ID
     */
    @InternalApi
    void init(Context context, String appId);

    /**
     * 初始化
     *
     * @param activity
     */
    @InternalApi
    void initOnHomeActivity(Context activity);

    /**
     * 商品查询
     *
     * @param callback
     */
    void getProductsList(IQueryProductsCallback callback);


    /**
     * 支付
     *
     * @param activity
     * @param payCallback 接收支付回调
     */
    void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> payCallback);


    /**
     * 领取奖励
     *
     * @param context
     * @param payInfo
     * @param callback
     */
    void receiveRewards(Context context, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback);

    /**
     * RocketGoods
     *
     * @param context
     * @param callback
     */
    void queryGoods(Context context, QueryGoodsParams params, IPayCallback<RocketGoods> callback);


    /*
     * 设置外部获取
     */
    void registerRewardsOutside(IQueryRewardsCallback callback);

    /**
     * 设置订阅支付回调
     * @param callback
     */
    void registerExtraPayCallback(IPayCallback<RocketPayResult> callback);

    /**
     * Takes a free-form JSONObject, so the keys it accepts are not fixed by this signature.
     */
    void generalAction(JSONObject params);

    /**
     * Unlike restoreSubscription, this takes no orderId, only the product id, purchase id and
     * token.
     */
    void compensate(String productId,String purchaseID,String token);

    /**
     * 获取未消耗用品
     */
    HashMap<String, RocketPurchaseRecord> getNoConsumableMap();

    /**
     * 查询单个商品
     *
     * @param productID
     * @param callback
     */
    void queryProducts(List<String> productID, IQueryProductsCallback callback);

    boolean isBsdkPay();

    /**
     * 按商品id查询购买记录
     *
     * @param productID
     * @param callback
     */
    void queryPurchaseByProductId(String productID, QueryPurchaseReason reason, IQueryPurchaseCallback callback);

    /**
     * 订阅补单
     *
     * @param productId
     * @param purchaseId
     */
    void restoreSubscription(String productId, String purchaseId, String orderId, String token);

    /**
     * type and action are plain strings; this interface places no constraint on their values.
     */
    void getV2MinorLimit(String type, IMinorsCallback callback);

    void setV2MinorLimit(String type, String action, IMinorsCallback callback);

    void registerGeneralCallback(ICallback<JSONObject> callback);

    /**
     * isPaySuccessful and getPayResult are synchronous reads, unlike pay, which reports its
     * outcome through a callback.
     */
    @InternalApi
    boolean isPaySuccessful();

    @InternalApi
    JSONObject getPayResult();

    /**
     * 页面是否存在被屏蔽关闭按钮情况
     *
     * @return
     */
    @InternalApi
    boolean isBlockedCloseWeb();

    /**
     * 获取解密后的数据
     *
     * @return
     */
    @InternalApi
    byte[] decodeAndDecrypt(String encodedData);

    /**
     * 获取加密后的字符串
     *
     * @return
     */
    @InternalApi
    String encodeAndEncryptParameters(JSONObject params);

    /**
     * 获取支付 retrofit
     *
     * @return
     */
    @InternalApi
    IRetrofit getPayRetrofit();

    /**
     * Maps a Throwable to a GSDKError and returns it, instead of delivering it to a callback.
     */
    @InternalApi
    GSDKError getNetError(Context context,String traceTag, Throwable throwable);

    /**
     * Has the same parameters as Activity.onActivityResult, so a host activity can forward its
     * results here unchanged.
     */
    @InternalApi
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
