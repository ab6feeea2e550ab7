/*
 * Wraps a channel payment implementation (IChannelPay) and routes purchases, goods and product
 * queries, purchase lookups and minors-limit checks through it. A channel that reports isBsdkPay
 * handles purchases and goods queries itself. For other channels this class first creates an
 * order. Channels with a detail path get a cashier URL built here. The rest get a server order
 * from OrderDataSource, which passes through CreateOrderCallback and OrderResultCallback to the
 * channel. The channel's pay events then come back through ChannelPayCallback. The purchase state
 * (payCallback, activity, payInfo, purchaseId, lastPayTime, payStartTime, requestingOrder) is
 * overwritten by each new purchase. Each stage also sends an analytics event through
 * PayLogger.reporter.
 */
package gsdk.impl.pay.DEFAULT

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.minors.MinorsLimitImpl
import com.bytedance.ttgame.channel.pay.ActivityGoodsDataSource
import com.bytedance.ttgame.channel.pay.OrderDataSource
import com.bytedance.ttgame.channel.pay.PayInnerTools
import com.bytedance.ttgame.channel.pay.monitor.GooglePayMonitor
import com.bytedance.ttgame.channel.utils.pay.CryptUtils
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.channelapi.IIapResult
import com.bytedance.ttgame.channelapi.IQueryPurchaseOrderCallback
import com.bytedance.ttgame.channelapi.IapPurchaseRecord
import com.bytedance.ttgame.channelapi.getAppId
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.account.api.OrderParams
import com.bytedance.ttgame.module.gameprotect.api.ISecureService
import com.bytedance.ttgame.module.pay.api.OrderResponse
import com.bytedance.ttgame.module.pay.api.ProductInfo
import com.bytedance.ttgame.module.pay.api.SubscriptionInfo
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
import com.bytedance.ttgame.utils.PayEmulatorBridgeModule
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.UUID

/**
 * Implements PayApi over the IChannelPay given to the secondary constructor; with the no-argument
 * primary constructor realChannelPay stays null, so channel calls are skipped and the non-Bsdk
 * branches are taken.
 */
class ChannelPayManager() : PayApi {
    /**
     * True from the start of createOrder until the order result arrives, or on the cashier-page
     * path until the channel launch returns; startPayFromActivity drops non-Bsdk purchases while
     * it is set. Marked volatile so a value written from a callback thread is seen by the next
     * call.
     */
    @Volatile
    private var requestingOrder = false

    /**
     * Receives the channel's pay events for one purchase and turns them into reports, monitor
     * calls and the stored payCallback's success or failure. orderCallback is the handler that
     * created it, createOrderMonitor is marked on retries, and payInfo feeds every report.
     */
    inner class ChannelPayCallback(
        var orderCallback: OrderResultCallback?,
        var createOrderMonitor: OrderMonitor?,
        var payInfo: RocketPayInfo?
    )
        : IChannelCallback<ChannelPayResult> {

        /**
         * Filled by the code 103 event and read by later events of the same purchase; on the
         * non-Bsdk path the success and failure branches replace gameOrderId when the result
         * carries a non-empty one.
         */
        var gameOrderId = ""
        var gameProductId = ""
        /**
         * Created at code 103 on the Bsdk path and used by the failure branch to record a cancel
         * or a failure; productInfo is looked up at the same time and prices the success report.
         */
        var monitor: GooglePayMonitor? = null
        var productInfo: ProductInfo? = null

        /**
         * Dispatches on the channel event code: 0 is success, 103 order id assigned, 102 order
         * created or retried, -200 undecodable pay info, and any other code a failure. The final
         * branches read payStartTime, gameOrderId and monitor, which the 103 branch stores.
         */
        override fun onResult(code: Int, channelPayResult: ChannelPayResult) {
            var result = channelPayResult.rocketPayResult
            // Bsdk channels get the monitor, product lookup and result-page navigation; other
            // channels take the order id from the result instead.
            val isFromPipo = realChannelPay?.isBsdkPay() ?: false
            when (code) {
                0 -> {
                    // Elapsed uptime since code 103 set payStartTime, e.g. 103 at 5000 ms and
                    // success at 12500 ms gives a duration of 7500.
                    payInfo?.duration = (SystemClock.uptimeMillis() - payStartTime).toInt()
                    if (isFromPipo) {
                        // On the Bsdk path the channel's outSideOrderId becomes the outside order
                        // id, and productInfo supplies the real paid amount and currency.
                        payInfo?.let { reportPaySuccessDetail(gameOrderId, productInfo, it, result.outSideOrderId) }
                    } else {
                        if (!TextUtils.isEmpty(result.gameOrderId)) {
                            gameOrderId = result.gameOrderId
                        }
                        // Without productInfo the report falls back to payInfo's amount and
                        // currency, and the game order id also fills the outside order id.
                        payInfo?.let { reportPaySuccessDetail(gameOrderId, null, it, gameOrderId) }
                    }
                    // The result goes to the callback stored by createOrder with a code-0
                    // GSDKError attached; when none is stored only the report is sent.
                    payCallback?.let {
                        result.gsdkError = GSDKError(code, "pay success.")
                        it.onSuccess(result)
                    }
                    // Navigation happens after payCallback has been told of the success.
                    if (isFromPipo) {
                        PayResultNavigator.navigate(activity)
                    }
                }
                103 -> {
                    gameOrderId = result.gameOrderId
                    gameProductId = result.gameProductId
                    // Starts the duration timer that the success and failure branches measure
                    // against.
                    payStartTime = SystemClock.uptimeMillis()
                    payInfo?.let { reportOrderIdAssigned(it, gameOrderId) }

                    if (isFromPipo) {
                        // One GooglePayMonitor per order, replacing any from an earlier purchase.
                        monitor = GooglePayMonitor(gameProductId, gameOrderId)
                        monitor!!.beginMonitorGooglePay()
                        productInfo = productInfos[gameProductId]
                    }
                }
                102 -> {
                    // Marks the order monitor as retried and sends a create-order report for the
                    // channel's order id, with the duration measured on the wall clock from
                    // lastPayTime.
                    createOrderMonitor?.markRetry()
                    reportCreateOrder(result.gameOrderId)

                    if (isFromPipo) {
                        PayResultNavigator.navigate(activity, result.gameOrderId, result.gameProductId)
                    }
                }
                -200 -> {
                    // When an order handler exists, the error goes through
                    // OrderResultCallback.onError, which reports the create-order failure, clears
                    // requestingOrder and forwards a converted error to payCallback.
                    PayLog.w(TAG, "payInfo is null, because result from server decrypted error, or string to json error, see #PayInfoMapper.transform")
                    // orderCallback is null on the cashier-page path set up in createOrder, so
                    // this error is only logged there.
                    orderCallback?.let {
                        val error = PayInnerTools.convertPayError(-200,
                                "payInfo is null, because result from server decrypted error, or string to json error, see #PayInfoMapper.transform")
                        it.onError(ErrorConverter.converter.convert(error))
                    }
                }
                else -> {
                    // Any other code is a failure: the duration is measured as in the success
                    // case, then the failure is reported with the channel's code, message and
                    // detail code.
                    payInfo?.duration = (SystemClock.uptimeMillis() - payStartTime).toInt()
                    if (isFromPipo) {
                        // On the Bsdk path the GSDKError's additionalInfo JSON is merged into the
                        // report; the non-Bsdk path passes null, so nothing is merged.
                        payInfo?.let { reportChannelResult(channelPayResult, gameOrderId, it, result.gsdkError) }
                        val errorCode = result.gsdkError.code
                        // Error code 206 goes to monitorGooglePayCancel and the navigator's cancel
                        // variant; any other code is recorded through monitorGooglePayFail with
                        // its message.
                        if (errorCode == 206) {
                            monitor!!.monitorGooglePayCancel()
                            if (isFromPipo) {
                                PayResultNavigator.navigate(activity, result.gameOrderId, true)
                            }
                        } else {
                            monitor!!.monitorGooglePayFail(errorCode, result.gsdkError.message)
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.gameOrderId)) {
                            gameOrderId = result.gameOrderId
                        }
                        payInfo?.let { reportChannelResult(channelPayResult, gameOrderId, it, null) }
                    }
                    // origin keeps the channel error so its code and message survive once
                    // result.gsdkError is replaced below.
                    val origin = result.gsdkError
                    if (payCallback != null) {
                        // Channel code 205 with any detail code other than 2021 becomes -398000,
                        // with 205 as the extra code and both codes in the extra message, e.g.
                        // detail 500 gives "server code:500 client code: 205". Every other
                        // failure, including 205 with 2021, goes through
                        // PayInnerTools.convertPayError; both results are then passed through
                        // ErrorConverter.
                        if (channelPayResult.code == 205 && channelPayResult.detailCode != 2021) {
                            result.gsdkError = ErrorConverter.converter.convert(GSDKError(
                                    -398000,
                                    origin.message, 205,
                                    "pay failed in uploading token: server code:" + channelPayResult.detailCode + " client code: " + channelPayResult.code
                            ))
                        } else {
                            val error = PayInnerTools.convertPayError(origin.code, origin.message)
                            result.gsdkError = ErrorConverter.converter.convert(error)
                        }
                        payCallback!!.onFailed(result)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "NuversePay"
    }

    private var activity: Activity? = null
    private var payInfo: RocketPayInfo? = null
    private var realChannelPay: IChannelPay? = null
    private var bridgeModule: PayEmulatorBridgeModule? = null

    /**
     * Serializes the main service's channel config with Gson and passes the JSON to the channel's
     * init, whose callback only logs and reports. Property initializers written further down still
     * run before this body, because the primary constructor they belong to is called first.
     */
    constructor(app: Context?, realChannelPay: IChannelPay?):this(){
        this.realChannelPay = realChannelPay;
        val gson = Gson()
        var config = ModuleManager.getService(IMainInternalService::class.java)!!.getChannelConfig()
        var configJson = gson.toJson(config)
        // Connect start and end events are only reported for non-Bsdk channels; the end event is
        // sent from the init callback, whenever the channel finishes initializing.
        if (realChannelPay!= null && !realChannelPay.isBsdkPay){
            PayLogger.reporter.reportConnectStart()
        }
        realChannelPay?.init(app,configJson) { code,msg ->
            PayLog.i(TAG,"渠道 pay 初始化结果: code:$code")
            if (realChannelPay!= null && !realChannelPay.isBsdkPay) {
                PayLogger.reporter.reportConfirmPaymentChannel()
                PayLogger.reporter.reportConnectEnd()
            }
        }

        // CryptUtils is initialized whenever there is no channel or the channel is non-Bsdk, the
        // cases in which this class creates orders itself.
        if (realChannelPay == null || !realChannelPay.isBsdkPay) {
            PayLog.i(TAG,"init channel CryptUtils start.")
            PayLog.i(TAG,"init channel CryptUtils end." + CryptUtils.initTpsClient())
        }


        // 模拟器bridge初始化
        if (realChannelPay != null && realChannelPay.isChannelDetailPathPay) {
            // Channels with a detail path get an emulator bridge registered globally; a
            // registration exception is only logged.
            try {
                bridgeModule = PayEmulatorBridgeModule(realChannelPay, this)
                com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(bridgeModule!!)
                PayLog.i(TAG,"registerPayEmulatorBridge success")
            } catch (e:Exception) {
                PayLog.i(TAG,"registerPayEmulatorBridge failed:$e")
            }
        }
    }

    /**
     * Keyed by game product id; ChannelPayCallback reads productInfos at code 103 to price the
     * success report.
     */
    private val productInfos = mutableMapOf<String, ProductInfo>()
    private val subscriptionInfos = mutableMapOf<String, SubscriptionInfo>()

    /**
     * Callbacks for the current purchase and goods query; each createOrder or queryGoods call
     * replaces the stored one.
     */
    private var payCallback: IPayCallback<RocketPayResult>? = null
    private var goodsCallback: IPayCallback<RocketGoods>? = null
    private var activityGoodsDataSource: ActivityGoodsDataSource? = null
    /**
     * lastPayTime is the wall-clock time of the last accepted startPayFromActivity, used for
     * throttling and report durations; payStartTime is the uptime of the last code 103 event.
     */
    private var lastPayTime: Long = 0
    private var payStartTime: Long = 0

    /**
     * purchaseId is a fresh UUID per accepted purchase and tags the reports and the order request;
     * purchaseRecords caches queryPurchases results by product id.
     */
    private var purchaseId = ""
    private val purchaseRecords = HashMap<String, RocketPurchaseRecord>()

    val payFlag: Int = -1

    /**
     * Returns the emulator bridge as the pay state; it is null unless the constructor created a
     * bridge for a detail-path channel.
     */
    override fun getPayState(): PayState? {
        return bridgeModule
    }

    /**
     * Copies the server order fields into a PayResponse; a null response yields a PayResponse
     * whose fields are all null rather than a null PayResponse.
     */
    private fun convertOrderResponse(payChannelPre: OrderResponse?): PayResponse {
        val payResponse = PayResponse()
        payResponse.code = payChannelPre?.code
        payResponse.message = payChannelPre?.msg
        payResponse.encryptRetMsg = payChannelPre?.encryptMessage
        payResponse.payInfo = payChannelPre?.payInfo
        return payResponse
    }

    /**
     * Reports the created order under the current purchaseId; nothing is sent when no payInfo is
     * stored, and JSON errors are only logged.
     */
    protected fun reportCreateOrder(orderId: String) {
        try {
            val detail = JSONObject()
            detail.put("order_id", orderId)
            detail.put("purchase_id", purchaseId)
            detail.put("purchase_scene", "normal")
            detail.put("duration", System.currentTimeMillis() - lastPayTime)
            payInfo?.let { PayLogger.reporter.reportCreateOrder(it, detail) }
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }
    }

    /**
     * Passes the player's open, role and server ids to the channel's compensate call; does nothing
     * without a channel.
     */
    fun checkMinorsPayment(openId: String, roleId: String, serverId: String) {
        realChannelPay?.compensate(openId, roleId, serverId)
    }

    /**
     * Sends the start-purchase report once the channel assigns an order id.
     */
    private fun reportOrderIdAssigned(payInfo: RocketPayInfo, orderId: String) {
        try {
            val detail = JSONObject()
            detail.put("order_id", orderId)
            detail.put("channel_product_id", payInfo.productId)
            PayLogger.reporter.reportStartPurchase(payInfo, detail)
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }
    }

    /**
     * result is 1 when the parameters were valid and 0 otherwise; JSON errors are dropped without
     * a log.
     */
    private fun reportPurchaseCallResult(result: Int, gErrCode: Int, gErrMsg: String, errCode: Int, errMsg: String, payInfo: RocketPayInfo? ) {
        try {
            val param = JSONObject()
            param.put("result", result)
            param.put("error_g_code", gErrCode)
            param.put("error_g_msg", gErrMsg)
            param.put("error_code", errCode)
            param.put("error_extra", errMsg)
            param.put("purchase_id", purchaseId)
            PayLogger.reporter.reportPurchaseCallResult(payInfo, param)
        } catch (e: JSONException) {
            // ignore
        }
    }

    /**
     * Builds the purchase-fail report. The product id fills both product fields, amount and
     * currency fill both nominal and real fields, and the channel code, message and detail code
     * fill every error field. Keys from e.additionalInfo are copied last and override same-named
     * fields; unparsable additionalInfo is ignored.
     */
    private fun reportChannelResult(result: ChannelPayResult, gameOrdId: String, payInfo: RocketPayInfo, e: GSDKError?) {
        try {
            val detail = JSONObject()
            detail.put("order_id", gameOrdId)
            detail.put("channel_product_id", payInfo.productId)
            detail.put("game_product_id", payInfo.productId)
            detail.put("amount", payInfo.amount)
            detail.put("real_pay_amount", payInfo.amount)
            detail.put("real_pay_currency", payInfo.currency)
            detail.put("currency", payInfo.currency)
            detail.put("is_replacement_order", "0")
            detail.put("purchase_id", purchaseId)
            detail.put("duration", payInfo.duration)
            detail.put("outside_order_id", gameOrdId)
            detail.put("result", 0) // 0-失败 1-成功
            detail.put("error_g_code", result.code.toString())
            detail.put("error_g_msg", "${result.message}detail code: ${result.detailCode}")
            detail.put("error_code", result.code.toString())
            detail.put("error_msg", "${result.message}detail code: ${result.detailCode}")
            detail.put("error_extra", "${result.message}detail code: ${result.detailCode}")
            detail.put("is_replacement_order", "0")
            detail.put("goods_type", payInfo.goodType)

            if (e != null) {
                val additionalInfo = e.additionalInfo
                if (additionalInfo != null) {
                    try {
                        val jsonObject = JSONObject(additionalInfo)
                        val iterator: Iterator<String> = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key: String = iterator.next()
                            detail.put(key, jsonObject.opt(key));
                        }
                    } catch (exception: Exception) {
                        // ignore
                    }
                }
            }
            PayLogger.reporter.reportPurchaseFail(payInfo, detail)
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }
    }

    /**
     * Builds the purchase-success report. With productInfo, real_pay_amount is priceAmountMicros /
     * 10000, e.g. 4990000 gives 499, and the real currency comes from productInfo; otherwise both
     * come from info.
     */
    private fun reportPaySuccessDetail(gameOrdId: String, productInfo: ProductInfo?,
                                       info: RocketPayInfo, extensionId: String?) {
        try {
            val detail = JSONObject()
            detail.put("order_id", gameOrdId)
            detail.put("channel_product_id", info.productId)
            detail.put("game_product_id", info.productId)
            detail.put("amount", info.amount)
            detail.put("real_pay_amount", productInfo?.let {
                it.priceAmountMicros / 10000
            } ?: info.amount)
            detail.put("real_pay_currency", productInfo?.let {
                it.currency
            } ?: info.currency)
            detail.put("currency", info.currency)
            detail.put("is_replacement_order", "0")
            detail.put("purchase_id", purchaseId)
            detail.put("outside_order_id", extensionId)
            detail.put("duration", info.duration)
            detail.put("result", 1) // 1-成功
            detail.put("error_g_code", 0)
            detail.put("error_g_msg", "")
            detail.put("error_code", 0)
            detail.put("error_extra", "")
            detail.put("goods_type", info.goodType)

            PayLogger.reporter.reportPurchaseSuccess(info, detail)
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }
    }

    /**
     * Reports a cashier page view; with no stored payInfo an empty RocketPayInfo is passed and the
     * product id fields are null.
     */
    fun reportPageView(orderId: String, pageName: String) {
        try {
            val detail = JSONObject()
            detail.put("order_id", orderId)
            detail.put("channel_product_id", payInfo?.productId)
            detail.put("game_product_id", payInfo?.productId)
            detail.put("purchase_id", purchaseId)
            detail.put("page_name", pageName)
            PayLogger.reporter.reportCashierReturnClick(payInfo ?: RocketPayInfo(), detail)
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }

    }

    /**
     * Used by confirmPayment's success path: it reports a replacement-order success, using a new
     * RocketPayInfo that carries only the product id.
     */
    private fun reportCompensateEvent(gameOrdId: String?, productId: String?) {
        try {
            val detail = JSONObject()
            detail.put("order_id", gameOrdId)
            detail.put("pay_type", "googleplay")
            detail.put("is_replacement_order", "1")
            val payInfo = RocketPayInfo()
            payInfo.setProductId(productId)
            PayLogger.reporter.reportPurchaseSuccess(payInfo, detail)
        } catch (e: JSONException) {
            PayLog.w(TAG, e.localizedMessage)
        }
    }

    /**
     * Asks the channel for one product's purchase and copies the channel record into a
     * RocketPurchaseRecord. scene is 0 for AUTOMATIC and 1 for any other reason, including null.
     */
    override fun queryPurchases(id: String?, reason: QueryPurchaseReason?, callback: IQueryPurchaseCallback?) {
        val scene = if (reason == QueryPurchaseReason.AUTOMATIC) 0 else 1
        PayLog.i(TAG, "queryPurchaseByProductId")

        //调用渠道api 查询该商品订单
        realChannelPay?.queryPurchaseByProductId(id, scene, object : IQueryPurchaseOrderCallback {
            override fun onResponse(result: IIapResult, purchase: IapPurchaseRecord?) {
                PayLog.i(TAG, "queryPurchaseByProductId result:${result.isSuccess} code:${result.mCode} msg:${result.mMessage} purchase:$purchase")
                if (result.isSuccess && purchase!= null) {
                    val rocketPurchase = RocketPurchaseRecord()
                    rocketPurchase.isOrderStateSuccess = purchase.isOrderStateSuccess
                    rocketPurchase.rawChannelOrderData = purchase.rawChannelOrderData
                    rocketPurchase.mProductId = purchase.mProductId
                    rocketPurchase.mSelfOrderId = purchase.mSelfOrderId
                    rocketPurchase.mMerchantUserId = purchase.mMerchantUserId
                    rocketPurchase.mIsSubscription = purchase.mIsSubscription
                    rocketPurchase.mChannelOrderId = purchase.mChannelOrderId
                    rocketPurchase.mIsAckEd = purchase.mIsAckEd
                    rocketPurchase.mSignature = purchase.mSignature
                    rocketPurchase.mOriginalJson = purchase.mOriginalJson
                    rocketPurchase.mObAccount = purchase.mObAccount
                    rocketPurchase.mObProfile = purchase.mObProfile
                    rocketPurchase.mPurchaseTime = purchase.mPurchaseTime
                    rocketPurchase.orderState = purchase.orderState

                    // The record is cached under id, or under the key "" when id is null, whether
                    // or not its order state is successful.
                    purchaseRecords.put(id?:"",rocketPurchase)
                    // Only a successful order state reaches onSuccess; otherwise the caller gets
                    // -997 with the channel message as the extra message.
                    if (purchase.isOrderStateSuccess) {
                        PayLog.i(TAG, "queryPurchaseByProductId success")
                        callback?.onSuccess(rocketPurchase)

                    }else {
                        val error = GSDKError(-997,"purchase state:${purchase.isOrderStateSuccess} result:${result.isSuccess} code:${result.mCode} msg:${result.mMessage} purchase:$purchase",-997, result.mMessage);
                        callback?.onFailed(error)
                    }
                }else {
                    // A failed query passes the channel code through as both code and extra code
                    // and leaves the cache unchanged.
                    if(!result.isSuccess) {
                        val error = GSDKError(result.mCode, "result is failed result:${result.isSuccess} code:${result.mCode} msg:${result.mMessage}", result.mCode, result.mMessage)
                        callback?.onFailed(error)
                    }else if(purchase == null){
                        // A successful query with no purchase clears any cached record for the
                        // product and reports -999.
                        if (id != null) {
                            purchaseRecords.remove(id)
                        }
                        val error = GSDKError(-999, "purchase is null result:${result.isSuccess} code:${result.mCode} msg:${result.mMessage}",-999, result.mMessage)
                        callback?.onFailed(error)
                    }else {
                        val error = GSDKError(-998, "purchase result:${result.isSuccess} code:${result.mCode} msg:${result.mMessage} purchase:$purchase", -998, result.mMessage)
                        callback?.onFailed(error)
                    }
                }
            }
        })
    }

    /**
     * Returns the cache map itself, so later queryPurchases calls change what the caller holds.
     */
    override fun getPurchaseRecords(): HashMap<String, RocketPurchaseRecord> {
        return purchaseRecords
    }

    /**
     * Entry point for a purchase. A call within 1000 ms of the last accepted one is dropped
     * without calling callback, e.g. a call at 10500 ms after one at 10000 ms is ignored.
     */
    override fun startPayFromActivity(
        activity: Activity?,
        rocketPayInfo: RocketPayInfo,
        callback: IPayCallback<RocketPayResult>?
    ) {
        PayLog.i(TAG, "pay")
        if (System.currentTimeMillis() - lastPayTime < 1000) {
            PayLog.i(TAG, "you are pay too frequently.")
            return
        }
        // Each accepted call gets a new purchaseId and replaces the stored payInfo before it is
        // routed.
        lastPayTime = System.currentTimeMillis()
        purchaseId = UUID.randomUUID().toString()
        PayLogger.reporter.savePurchaseId(purchaseId)
        this.payInfo = rocketPayInfo
        PayLogger.reporter.reportPurchaseCallDefault(rocketPayInfo)

        // Bsdk channels run the whole purchase with the caller's callback. Other channels need an
        // order first, and an order already in progress makes this call return silently.
        // lastPayTime has already been updated, so such a dropped call still restarts the 1000 ms
        // window.
        if(realChannelPay!= null && realChannelPay!!.isBsdkPay){
            realChannelPay?.pay(activity, rocketPayInfo, purchaseId, callback)
        }else {
            if (requestingOrder) {
                PayLog.i(TAG, "current is requesting create order, ignore current request..")
                return
            }
            createOrder(rocketPayInfo, activity, callback)
        }
    }

    /**
     * Stores the activity and callback that later channel events use, then starts the order on one
     * of two paths.
     */
    private fun createOrder(payInfo: RocketPayInfo, activity: Activity?, callback: IPayCallback<RocketPayResult>?) {
        requestingOrder = true
        this.activity = activity
        this.payCallback = callback

        // The order carries the configured pay channel and the device id; purchaseId and the scene
        // "normal" tag it like the reports.
        val channelId = ModuleManager.getService(IMainInternalService::class.java)!!.getSdkConfig().payChannelOp
        val deviceId = ModuleManager.getService(IMainInternalService::class.java)!!.getDeviceId()
        val orderParams = OrderParams(channelId, payInfo, deviceId)
        orderParams.purchaseId = purchaseId
        orderParams.purchaseScene = "normal"
        // One OrderMonitor per order, later marked on retry or failure.
        val monitor = OrderMonitor(orderParams.productId, orderParams.sdkOpenId)
        monitor.start()
        PayLogger.reporter.reportStartCreateOrder(payInfo)
        PayLog.i(TAG, "createOrder from out channel")
        // Detail-path channels skip the server order. A cashier URL is built from the goods data
        // source URL plus common network parameters; its path is replaced by sdk/pc/cashier and
        // the order fields are added as query parameters.
        if (realChannelPay != null && realChannelPay!!.isChannelDetailPathPay){
            if (activityGoodsDataSource == null) {
                activityGoodsDataSource = ActivityGoodsDataSource()
            }
            bridgeModule?.refreshPayResult()
            var url = ActivityGoodsDataSource.getUrl()
            var netService = ModuleManager.getService(INetService::class.java)
            if (netService != null){
                var map = mutableMapOf<String, String>()
                map.put("sdk_version",ModuleManager.getService(IGameSdkConfigService::class.java)?.getGlobalSdkVersion() ?: "")
                map.put("sdk_app_id",getAppId() ?: "")
                // Falls back to the plain URL when addCommonParams returns null.
                url = netService.addCommonParams(url,false,map) ?: url
            }
            var uri = Uri.parse(url).buildUpon()
            // Uri.Builder.path replaces the base URL's whole path while keeping the query
            // parameters already on it.
            uri.path("sdk/pc/cashier")
            // 添加参数
            uri.appendQueryParameter("product_id", orderParams.productId)
            uri.appendQueryParameter("server_id", orderParams.serverId)
            uri.appendQueryParameter("role_id", orderParams.roleId)
            uri.appendQueryParameter("extra_info", orderParams.extraInfo)
            uri.appendQueryParameter("x-p-id", orderParams.purchaseId)
            uri.appendQueryParameter("goods_type", orderParams.goodsType.toString())
            uri.appendQueryParameter("sdk_open_id", orderParams.sdkOpenId)
            // 生成URI
            val loadUrl = uri.build()
            // payCallback still gets success and failure from this callback.
            val channelCallback = ChannelPayCallback(null, monitor, payInfo)

            realChannelPay?.launchChannelPay(activity ,payInfo,loadUrl.toString(),channelCallback)
            // Cleared right after launch, since this path has no order response to wait for.
            requestingOrder = false
        }else {
            // Server path: OrderDataSource's result goes through CreateOrderCallback to
            // OrderResultCallback, which hands the order to the channel.
            val callback = CreateOrderCallback(monitor, payInfo)
            val dataSource = OrderDataSource()
            dataSource.createOrder(activity, orderParams, callback)
        }
        // Risk info is reported on both paths, after order creation has started.
        ModuleManager.getService(ISecureService::class.java)!!.reportRiskInfo("pay")
    }

    /**
     * Handles the created order: on success it hands the server pay info to the channel with a
     * ChannelPayCallback, and on error it reports and fails payCallback.
     */
    inner class OrderResultCallback(monitor: OrderMonitor, var payInfo: RocketPayInfo?) : PayCallback<PayResponse?> {
        var orderMonitor: OrderMonitor? = monitor

        override fun onSuccess(response: PayResponse?) {
            // A null response fails the purchase with -397000 and extra code -100.
            if (response == null) {
                notifyFailure(ErrorConverter.converter.convert(-397000,
                        -100, "success, but OrderResponse is null"))
                return
            }

            // An empty sdkOpenId or productId is reported as a failed call with -390000, but the
            // purchase still goes on to the channel.
            if (this.payInfo?.sdkOpenId?.isEmpty() == true || this.payInfo?.productId?.isEmpty() == true){
                reportPurchaseCallResult(0, -390000,"参数错误 sdkOpenId=" + this.payInfo?.sdkOpenId + " productId=" + this.payInfo?.productId,
                        0, "", this.payInfo)
            }else{
                reportPurchaseCallResult(1, 0,"sdkOpenId=" + this.payInfo?.sdkOpenId + " productId=" + this.payInfo?.productId,
                        0, "", this.payInfo)
            }
            // The payInfo handed to the channel carries the current purchaseId.
            payInfo?.purchaseId = purchaseId
            val channelErrorCallback = ChannelPayCallback(this, orderMonitor, payInfo)
            realChannelPay?.payOnSuccess(activity, response.payInfo, payInfo, channelErrorCallback)

            requestingOrder = false
        }

        override fun onError(error: GSDKError) {
            PayLog.w(TAG, "create order failed, error:$error")

            // The failure report carries the extra error code and message, the time since
            // lastPayTime, and any keys from the additionalInfo JSON, which override earlier
            // fields.
            val detail = JSONObject()
            try {
                detail.put("error_code", "" + error.extraErrorCode)
                detail.put("error_msg", error.extraErrorMessage)
                detail.put("duration", System.currentTimeMillis() - lastPayTime)
                val additionalInfo = error.additionalInfo
                if (additionalInfo != null) {
                    try {
                        val jsonObject = JSONObject(additionalInfo)
                        val iterator: Iterator<String> = jsonObject.keys()
                        while (iterator.hasNext()) {
                            val key: String = iterator.next()
                            detail.put(key, jsonObject.opt(key));
                        }
                    } catch (exception: Exception) {
                        // ignore
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            payInfo?.let { PayLogger.reporter.reportCreateOrderFail(it, detail) }

            orderMonitor?.reportFailure(error.extraErrorCode, error.extraErrorMessage)

            // The caller gets the error with the game product id taken from payInfo.
            val rocketPayResult = RocketPayResult()
            rocketPayResult.gsdkError = error
            payInfo?.let {
                rocketPayResult.gameProductId = it.productId
            }
            notifyFailure(rocketPayResult)

            requestingOrder = false
        }

        /**
         * Runs the error through ErrorConverter before handing it to payCallback; nothing happens
         * when no payCallback is stored.
         */
        protected fun notifyFailure(rocketPayResult: RocketPayResult?) {
            payCallback?.let {
                if (rocketPayResult != null) {
                    rocketPayResult.gsdkError = ErrorConverter.converter.convert(rocketPayResult.gsdkError)
                }
                it.onFailed(rocketPayResult)
            }
        }
    }

    /**
     * Adapts OrderDataSource's ICallback to OrderResultCallback, turning the server OrderResponse
     * into a PayResponse or an order error.
     */
    inner class CreateOrderCallback(monitor: OrderMonitor, info: RocketPayInfo?) : ICallback<OrderResponse?> {
        var orderHandler: OrderResultCallback? = OrderResultCallback(monitor, info)

        override fun onSuccess(response: OrderResponse?) {
            onCreateSuccess(response)
        }

        override fun onFailed(response: OrderResponse?) {
            onCreateFailed(response)
        }

        fun onCreateSuccess(response: OrderResponse?) {
            PayLog.d(TAG, "CreateChannelOrderCallback onSuccess")
            val payResponse = convertOrderResponse(response)
            if (orderHandler != null) {
                orderHandler!!.onSuccess(payResponse)
            }
        }

        fun onCreateFailed(response: OrderResponse?) {
            PayLog.d(TAG, "CreateChannelOrderCallback onFailed")
            // A null failure response becomes -390001 with the message "Unknown" before
            // PayInnerTools.convertOrderError.
            var code = -390001
            var msg = "Unknown"
            if (response != null) {
                code = response.code
                msg = response.msg
            }
            if (orderHandler != null) {
                val error = PayInnerTools.convertOrderError(code, msg)
                orderHandler!!.onError(error)
            }
        }
    }

    /**
     * Fetches the goods list; a null context returns without calling callback. Bsdk channels query
     * products themselves, and others go through ActivityGoodsDataSource and
     * handleGoodsQueryResult.
     */
    override fun queryGoods(activity: Context?, param: QueryGoodsParams?, callback: IPayCallback<RocketGoods>?) {
        if (activity == null) {
            PayLog.i(TAG, "context = null, ignore queryGoodsWithActivity.")
            return
        }
        PayLog.i(TAG, "queryGoodsWithActivity")
        // Stored so handleGoodsQueryResult and the data source callbacks can answer; a later query
        // replaces it.
        goodsCallback = callback
        // The params learn whether the channel uses a detail path and which one; without a channel
        // the path is null.
        param?.setChannelDetailPathPay(realChannelPay != null && realChannelPay!!.isChannelDetailPathPay)
        param?.channelDetailPath = realChannelPay?.channelGoodsDetailPath

        if (realChannelPay != null && realChannelPay!!.isBsdkPay) {
            PayLog.i(TAG, "queryGoodsWithActivity from pipo")
            realChannelPay?.queryProducts(activity, param, callback)
        } else {
            PayLog.i(TAG, "queryGoodsWithActivity from out channel")
            if (activityGoodsDataSource == null) {
                activityGoodsDataSource = ActivityGoodsDataSource()
            }
            if (param != null) {
                PayLogger.reporter.reportQueryCommodityListStart(param)
            }
            activityGoodsDataSource?.queryActivityGoods(activity, param, null, object : ICallback<RocketGoods> {
                override fun onSuccess(result: RocketGoods) {
                    handleSuccess(result)
                    // The end report runs after the goods callback has been answered, with the
                    // result's own error.
                    PayLogger.reporter.reportQueryCommodityListEnd(result.gsdkError, result, param)
                }

                override fun onFailed(rocketGoods: RocketGoods?) {
                    handleFailure(rocketGoods)
                }

                private fun handleSuccess(result: RocketGoods) {
                    handleGoodsQueryResult(result, param)
                }

                private fun handleFailure(rocketGoods: RocketGoods?) {
                    goodsCallback?.onFailed(rocketGoods)
                    // A null failure result is reported as -397000 "query failed."; the callback
                    // itself receives the null.
                    val error = rocketGoods?.gsdkError ?: GSDKError(-397000, "query failed.", -1, "response is null")
                    PayLogger.reporter.reportQueryCommodityListEnd(error, rocketGoods, param)
                }
            })
        }
    }

    /**
     * Delivers a goods result to goodsCallback. A successful result with goods may be run through
     * the channel's currency adaptation. Adapted goods go to onSuccess, but when adaptation fails,
     * onFailed receives the original goods. Bsdk channels log the goods list; others log start and
     * end events.
     */
    private fun handleGoodsQueryResult(rocketGoods: RocketGoods, param: QueryGoodsParams?) {
        if (rocketGoods.isSuccess && rocketGoods.rocketGoods != null) {
            // Currency adaptation runs only when the params ask for it; otherwise the goods go out
            // unchanged.
            if (param!!.isDoCurrencyAdapt) {
                realChannelPay?.let {
                    if (!it.isBsdkPay) {
                        PayLogger.reporter.reportGoodsInfoStartNotMain()
                    }
                }

                realChannelPay?.adaptGoodsForCurrency(rocketGoods) { result, adaptedGoods ->
                    if(result == 0) {
                        if (goodsCallback != null) {
                            goodsCallback?.onSuccess(adaptedGoods)
                            realChannelPay?.let {
                                if (it.isBsdkPay) {
                                    PayLogger.reporter.reportGoodsList(adaptedGoods)
                                }
                            }

                            realChannelPay?.let {
                                if (!it.isBsdkPay) {
                                    // For non-Bsdk channels an empty goods list is reported as
                                    // -390000 with extra code -18; a null list or one with goods
                                    // is reported with code 0.
                                    val goods = adaptedGoods.rocketGoods?.goods
                                    if (goods == null || !goods.isEmpty()) {
                                        PayLog.w(TAG, "payQueryProduct, goods is not empty")
                                        val error =  GSDKError(0, "", 0, "")
                                        PayLogger.reporter.reportGoodsInfoEndNotMain(error)
                                    } else {
                                        PayLog.w(TAG, "payQueryProduct, goods is null or empty")
                                        val error =  GSDKError(-390000,
                                                "payQueryProduct failed, please try again.", -18, "ProductList is null.")
                                        PayLogger.reporter.reportGoodsInfoEndNotMain(error)
                                    }
                                }
                            }
                        }
                    }else {
                        if (goodsCallback != null) {
                            goodsCallback?.onFailed(rocketGoods)
                            realChannelPay?.let {
                                if (it.isBsdkPay) {
                                    PayLogger.reporter.reportGoodsList(adaptedGoods)
                                }
                            }
                        }
                    }
                }

            } else {
                if (goodsCallback != null) {
                    goodsCallback?.onSuccess(rocketGoods)
                    realChannelPay?.let {
                        if (it.isBsdkPay) {
                            PayLogger.reporter.reportGoodsList(rocketGoods)
                        }
                    }
                }
            }
        } else {
            if (goodsCallback != null) {
                goodsCallback?.onFailed(rocketGoods)
                realChannelPay?.let {
                    if (it.isBsdkPay) {
                        PayLogger.reporter.reportGoodsList(rocketGoods)
                    }
                }
            }
        }
    }

    /**
     * startPay, consumePurchase and release do nothing here.
     */
    override fun startPay(context: Context?,payInfo: RocketPayInfo?,callback: IPayCallback<RocketPayResult>?) = Unit

    override fun consumePurchase(serverId: String, gameProductId: String, purchaseId: String) = Unit

    /**
     * Looks up product details from the channel. A non-null empty list fails at once with -390000
     * and extra code -18, while a null list is passed through to the channel.
     */
    override fun queryProducts(productIds: List<String>?, callback: IQueryProductsCallback?) {
        PayLogger.reporter.reportGoodsInfoStartNotMain()
        PayLog.i(TAG, "queryProductDetails, productIds $productIds")
        if (productIds != null && productIds.isEmpty()) {
            PayLog.w(TAG, "queryProductDetails, productIds: is null or empty")
            val error = GSDKError(-390000, "Query products failed, please try again.", -18, "ProductList is null.")
            callback?.onFailed(error)
            PayLogger.reporter.reportGoodsInfoEndNotMain(error)
            return
        }
        realChannelPay?.queryProductDetails(productIds, QueryProductsCallbackAdapter(callback, this))
    }

    /**
     * Translates the channel's map result: code 0 delivers obj["data"] as the product list, and
     * other codes build a GSDKError from obj's code and message. A null map or a null callback
     * produces no call.
     */
    private class QueryProductsCallbackAdapter(
        private val callback: IQueryProductsCallback?,
        private val manager: ChannelPayManager
    ) : IChannelCallback<Map<String, Any>> {
        override fun onResult(code: Int, obj: Map<String, Any>?) {
            handleQueryResult(code, obj)
        }

        private fun handleQueryResult(code: Int, obj: Map<String, Any>?) {
            if (callback == null) {
                PayLog.d(TAG, "callback is null")
                return
            }
            
            when (code) {
                0 -> {
                    if (obj != null) {
                        val list = obj["data"] as List<RocketProductInfo>?
                        callback.onSuccess(list)
                    }   
                }
                else -> {
                    if (obj != null) {
                        // Bsdk channels put the channel code in the extra code under -399000;
                        // other channels use it as the main code.
                        val error = if (manager.realChannelPay != null && manager.realChannelPay!!.isBsdkPay()) {
                            GSDKError(-399000, obj["message"] as String?, obj["code"] as Int, obj["message"] as String?)
                        } else {
                            GSDKError(obj["code"] as Int, obj["message"] as String?)
                        }

                        callback.onFailed(error)
                    }
                }
            }
        }
    }

    /**
     * Registers a channel listener for extra pay results. A success sends a replacement-order
     * report and forwards the result; a failure with a non-null map reaches onFailed, and a null
     * map is ignored.
     */
    override fun confirmPayment(callback: IPayCallback<RocketPayResult>?) {
        realChannelPay?.registerExtraPayCallback(object : com.bytedance.ttgame.channelapi.IChannelCallback<Map<String, Any>> {
            override fun onResult(code: Int, obj: Map<String, Any>?) {
                handleResult(code, obj)
            }

            private fun handleResult(code: Int, obj: Map<String, Any>?) {
                if (obj == null) {
                    return
                }

                var result = obj["data"] as RocketPayResult?
                if (code == 0) {
                    reportCompensateEvent(result!!.gameOrderId, result.gameProductId)
                    callback?.onSuccess(result)
                } else {
                    // A failure with no data gets a new result with -390001. One with data gets
                    // -390001 plus the channel's code and message only when both keys are present;
                    // otherwise it keeps its own error.
                    if (result == null) {
                        result = RocketPayResult()
                        result.gsdkError = GSDKError(-390001, "Result is null in Registering Extra Pay")
                    } else {
                        if (obj.containsKey("code") && obj.containsKey("message")) {
                            result.gsdkError = GSDKError(-390001, "Register Extra Pay Error", obj["code"] as Int, obj["message"] as String?)
                        }
                    }
                    callback?.onFailed(result)
                }
            }
        })
    }

    /**
     * Delegates to the channel; with no channel the callback is never called.
     */
    override fun queryPurchaseIds(callback: com.bytedance.ttgame.channelapi.IChannelCallback<List<String>>) {
        realChannelPay?.registerRewardsOutside(callback)
    }

    override fun getProductInfos(callback: com.bytedance.ttgame.channelapi.IChannelCallback<List<RocketProductInfo>>?) {
        realChannelPay?.getProductsList(callback)
    }

    override fun checkMinors(
        country: String,
        content: String,
        minorsCallback: IMinorsCallback?
    ) {
        // Bsdk channels handle the minors limit themselves; otherwise MinorsLimitImpl's set
        // variant is used, and the overload below uses the get variants.
        if (realChannelPay != null && realChannelPay!!.isBsdkPay) {
            realChannelPay?.setMinorLimit(country,content,minorsCallback)
        }else {
            MinorsLimitImpl.setMinorLimit(country, content, minorsCallback)
        }
    }

    override fun checkMinors(
        country: String,
        minorsCallback: IMinorsCallback?
    ) {
        if (realChannelPay != null && realChannelPay!!.isBsdkPay) {
            realChannelPay?.getV2MinorLimit(country,minorsCallback)
        }else {
            MinorsLimitImpl.getMinorLimit(country, minorsCallback)
        }
    }

    override fun release() = Unit
}
