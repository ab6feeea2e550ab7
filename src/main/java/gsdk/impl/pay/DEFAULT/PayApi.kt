package gsdk.impl.pay.DEFAULT

import android.app.Activity
import android.content.Context

import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback
import com.bytedance.ttgame.rocketapi.pay.IPayCallback
import com.bytedance.ttgame.rocketapi.pay.IQueryProductsCallback
import com.bytedance.ttgame.rocketapi.pay.IQueryPurchaseCallback
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams
import com.bytedance.ttgame.rocketapi.pay.QueryPurchaseReason
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPurchaseRecord

import java.util.HashMap

/**
 * Payment entry points; results arrive through the callbacks passed in, not as return values.
 */
interface PayApi {

    /**
     * 查询商品列表
     * @param context
     * @param params
     * @param callback
     */
    fun queryGoods(context: Context?, params: QueryGoodsParams?, callback: IPayCallback<RocketGoods>?)

    /**
     * 发起支付
     */
    fun startPay(context: Context?, payInfo: RocketPayInfo?, callback: IPayCallback<RocketPayResult>?)

    /**
     * 用 Activity 发起支付
     */
    fun startPayFromActivity(
        activity: Activity?,
        payInfo: RocketPayInfo,
        callback: IPayCallback<RocketPayResult>?
    )

    /**
     * 发送无需验单通知
     * @param callback
     */
    fun confirmPayment(callback: IPayCallback<RocketPayResult>?)

    /**
     * 释放引用
     */
    fun release()

    /**
     * 向内购平台查询商品信息
     * @param productIds
     * @param callback
     */
    fun queryProducts(productIds: List<String>?, callback: IQueryProductsCallback?)

    /**
     * 查询商品列表
     * @param callback
     */
    fun getProductInfos(callback: IChannelCallback<List<RocketProductInfo>>?)

    /**
     * 查询支付订单号的接口
     * @param callback
     */
    fun queryPurchaseIds(callback: IChannelCallback<List<String>>)

    /**
     * 检查防沉迷 防沉迷检查点：发起支付前
     * @param serverId
     * @param callback
     */
    fun checkMinors(serverId: String, callback: IMinorsCallback?)

    /**
     * 检查防沉迷 防沉迷检查点：下单前
     * @param serverId
     * @param gameProductId
     * @param callback
     */
    fun checkMinors(serverId: String, gameProductId: String, callback: IMinorsCallback?)

    /**
     * 消耗商品
     * @param serverId
     * @param gameProductId
     * @param purchaseId
     */
    fun consumePurchase(serverId: String, gameProductId: String, purchaseId: String)

    /**
     * 查询购买记录
     * @param serverId
     * @param reason
     */
    fun queryPurchases(
        serverId: String?,
        reason: QueryPurchaseReason?,
        callback: IQueryPurchaseCallback?
    )

    /**
     * 获取购买历史
     */
    fun getPurchaseRecords(): HashMap<String, RocketPurchaseRecord>

    /**
     * 获取支付状态
     */
    fun getPayState(): PayState?
}
