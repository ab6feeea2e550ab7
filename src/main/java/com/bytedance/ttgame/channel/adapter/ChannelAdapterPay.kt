/*
 * Connects the game's channel payment interface to the TapTapIAP billing SDK. init sets up the SDK
 * and the billing client from config values. adaptGoodsForCurrency pages product ids through
 * queryProductDetails, which fills the goods with local prices and caches the ProductDetails that
 * payOnSuccess later needs to start a purchase. A purchase result goes from mOnPurchaseUpdated to
 * notifyServerPaySuccess, which reports it to the game server with retries, and then to
 * consumeOwnedPurchase, which finishes it with the SDK and reports success. Unfinished purchases
 * found by obtainOwnedPurchasesAndConsume take the same path as supply orders, and their results
 * go to extraPayCallback instead of the per-payment callback.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.bytedance.ttgame.channelapi.ChannelPayResult
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.IChannelPay
import com.bytedance.ttgame.channelapi.initConfigJson
import com.bytedance.ttgame.channelapi.config.ConfigJsonData
import com.bytedance.ttgame.channelapi.monitor.IMonitorLogger
import com.bytedance.ttgame.channelapi.monitor.MonitorLoggerFactory
import com.bytedance.ttgame.channelapi.monitor.MonitorLoggerHelper
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.pay.RocketGoods
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult
import com.bytedance.ttgame.rocketapi.pay.RocketProductInfo
import com.taptap.payment.iap.api.BillingFlowParams
import com.taptap.payment.iap.api.FinishPurchaseParams
import com.taptap.payment.iap.api.QueryProductDetailsParams
import com.taptap.payment.iap.api.TapTapIAP
import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.iap.api.bean.Purchase
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.sdk.core.TapTapSdk
import com.taptap.sdk.core.TapTapSdkOptions

/**
 * Per-payment state lives in fields: the latest order, the current result callback and the product
 * cache. Each new payOnSuccess call replaces the order and callback that later results are
 * reported with.
 */
class ChannelAdapterPay : IChannelPay{
  /**
   * Read from config in init, passed to the SDK there, and later sent to the game server as
   * client_id with each purchase notification.
   */
  private var mClientId: String? = null
  private var mClientToken: String? = null
  companion object {
    const val TAG = "PAY_TAPTAP"
    const val CLIENTID = "taptap_client_id"
    const val CLIENTTOKEN = "taptap_client_token"
  }

  /**
   * Loaded once by initConfig; readable from outside but set only inside this class.
   */
  var configJsonData: ConfigJsonData? = null
    private set
  var monitorLogger: IMonitorLogger? = null
  var mActivity: Activity? = null
  /**
   * Replaced on each payOnSuccess call; receives results for purchases made through the billing
   * flow, where isSupplyOrder is false.
   */
  var mPayResultCallback: IChannelCallback<ChannelPayResult>? = null
  /**
   * Receives supply-order results, which come from unfinished purchases recovered by
   * obtainOwnedPurchasesAndConsume.
   */
  var extraPayCallback: IChannelCallback<Map<String, Any>?>? = null
  /**
   * Product details keyed by product id, filled by queryProductDetails. payOnSuccess can launch
   * billing only for ids present here, and later queries overwrite entries with the same id.
   */
  val mProductInfoMap = mutableMapOf<String, ProductDetails>()

  private val taptapLifecycle = TapTapLifecycle(this)

  /**
   * Order parsed in the latest payOnSuccess call; its product and order ids are stamped onto
   * success and failure results, supply-order results included.
   */
  var mtaptapOrderInfo: TapTapOrderInfo? = null
  private var tapTapIAP: TapTapIAP? = null

  override fun isBsdkPay(): Boolean {
    return false
  }

  override fun init(app: Context, extra: String?, callback: IChannelCallback<String>?) {
    monitorLogger = MonitorLoggerFactory.newMonitorLogger(1);
    MonitorLoggerHelper.monitorLog(monitorLogger, "init", -1);    initConfig(app)
    // Read after initConfig on the line above has loaded the config data; a missing value is
    // passed to the SDK as an empty string.
    mClientId = ConfigUtil.getInstance()?.getCommonValue(CLIENTID)
    mClientToken = ConfigUtil.getInstance()?.getCommonValue(CLIENTTOKEN)
    // The last option is the debug flag taken from Rocket.
    val sdkOptions = TapTapSdkOptions(
      mClientId?:"", mClientToken?:"", 1, "", "",
      false, false, null , null, Rocket.getInstance().isDebugEnable)
    TapTapSdk.init(app, sdkOptions)
    tapTapIAP = TapTapIAP.newBuilder().build()
    // Reports 1 with the current thread name when the builder gives no client, otherwise 0 with an
    // empty message.
    if (tapTapIAP == null) {
      callback?.onResult(1, "init failed tapTapIAP null${Thread.currentThread().name}")
      MonitorLoggerHelper.monitorLog(monitorLogger, "init", 1, -99, "init failed tapTapIAP null${Thread.currentThread().name}");
      Log.d(TAG, "init failed tapTapIAP null${Thread.currentThread().name}")
    } else {
      callback?.onResult(0, "")
      MonitorLoggerHelper.monitorLog(monitorLogger, "init", 0);      Log.d(TAG, "init success")
    }
  }

  /**
   * Starts recovery of unfinished purchases, whose results go to extraPayCallback as supply
   * orders. The closing monitor entry is logged as soon as the asynchronous query starts, not when
   * it completes.
   */
  fun channelInit(activity: Activity) {
    Log.d(TAG, "init success")
    MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", -1);    obtainOwnedPurchasesAndConsume()
    MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", 0);
  }

  private fun initConfig(context: Context) {
    Log.d(TAG, "initConfig")
    // The guard makes config loading happen once per adapter even if init is called again.
    if (configJsonData == null) {
      Log.d(TAG, "initConfig success")
      configJsonData = ConfigJsonData.getInstance(context)
      initConfigJson(context)
    }
  }
  
  /**
   * Fills the price fields of rawGoods in place by querying ids in pages of 80, one page at a
   * time. Example: 170 ids give pages of 80, 80 and 10, and after the third reply i reaches 3 and
   * the caller gets rawGoods. With no ids the list is empty and the single query with a null page
   * fails fast. The caller still gets code 0 with rawGoods unchanged.
   */
  override fun adaptGoodsForCurrency(rawGoods: RocketGoods, callback: IChannelCallback<RocketGoods>?) {
    Log.d(TAG, "adaptGoodsForCurrency")
    val rocketGoods = rawGoods.rocketGoods
    val ids = rocketGoods?.goods?.map { it.productId }?.toMutableList()
    Log.d(TAG, "product ids:$ids")
    // 每80个id分一次组
    val list = ids?.chunked(80)
    var i = 0
    var listEnum = list?.getOrNull(i)
    Log.d(TAG, "product page i:$i ids:$listEnum")
    queryProductDetailsEnum(listEnum as MutableList<String>?, rawGoods, object : IChannelCallback<RocketGoods> {
      override fun onResult(code: Int, extra: RocketGoods?) {
        // i counts finished pages. It persists because the same callback instance is passed again
        // for every page.
        i++
        if (code != 0) {
          Log.d(TAG, "product page error rawGoods:$rawGoods")
          callback?.onResult(0, rawGoods)
        } else {
          if (list == null || list.isEmpty() || i == list.size) {
            Log.d(TAG, "product page end rawGoods:$rawGoods")
            callback?.onResult(0, rawGoods)
          } else {
            listEnum = list?.get(i)
            Log.d(TAG, "product page i:$i ids:$listEnum")
            // Passing this chains the next page after the current reply, so pages never run in
            // parallel.
            queryProductDetailsEnum(listEnum as MutableList<String>?, rawGoods, this)
          }
        }
      }
    })
  }

  /**
   * Queries one page of ids and copies currency, price and price text onto each product of
   * rawGoods whose id matches. A failed query is passed on as code 0 with rawGoods untouched, so
   * paging continues. Only an exception, such as a reply without a data list, gives code 1.
   */
  fun queryProductDetailsEnum(
    listEnum: MutableList<String>?,
    rawGoods: RocketGoods,
    iChannelCallback: IChannelCallback<RocketGoods>?
  ) {
    queryProductDetails(listEnum, object : IChannelCallback<Map<String, Any>?> {
      override fun onResult(code: Int, productMap: Map<String, Any>?) {
        try {
          if (code != 0) {
            iChannelCallback?.onResult(0, rawGoods)
            return
          }
          val productList = productMap?.get("data") as List<RocketProductInfo>
          rawGoods.rocketGoods?.goods?.forEach {  rocketProduct ->
            val rocketProudctInfo = productList.firstOrNull { it.productId == rocketProduct.productId }
            rocketProudctInfo?.let {  product ->
              rocketProduct.currencyType = product.currency
              // Example: an amount of 6990000 divided by 10000 gives a price of 699.
              rocketProduct.price = (product.priceAmountMicros / 10000).toLong()
              rocketProduct.priceDesc = product.price
            }
          }
          Log.d(TAG, "rawGoods:$rawGoods")
          iChannelCallback?.onResult(0, rawGoods)
        } catch (ex: java.lang.Exception) {
          ex.printStackTrace()
          iChannelCallback?.onResult(1, rawGoods)
        }
      }
    })
  }

  /**
   * Builds one "inapp" product entry per id and replies asynchronously. It replies code 1 with
   * null for an empty or null id list or a missing client. On success it replies code 0 with a map
   * holding code 0 and a RocketProductInfo list under data. It replies code 1 with a message map
   * when the SDK fails or returns no products.
   */
  override fun queryProductDetails(productIds: MutableList<String>?, callback: IChannelCallback<Map<String, Any>?>?) {
    val productList = mutableListOf<QueryProductDetailsParams.Product>()
    for (productId in productIds?: mutableListOf<String>()) {
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp").build())
    }
    if (productList.size == 0) {
      callback?.onResult(1, null)
      Log.d(TAG, "queryProductDetails failed, but productIds is null")
      return
    }
    if (tapTapIAP == null) {
      callback?.onResult(1, null)
      Log.d(TAG, "queryProductDetails failed, but tapPayment is null")
      return
    }
    val queryproudctParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
    tapTapIAP?.queryProductDetailsAsync(
      queryproudctParams,
    ) { responseRes, productDetailApiBeans, unfetchProductIds ->
      if (responseRes.responseCode == (TapPaymentResponseCode.OK)) {
        Log.d(TAG, "queryProductDetails success")
        // Returning here also skips the caching below, so these products are not stored in
        // mProductInfoMap.
        if (callback == null) {
          Log.d(TAG, "queryProductDetails success, but callback is null")
          return@queryProductDetailsAsync
        }
        if (productDetailApiBeans != null && productDetailApiBeans.isNotEmpty()) {
          Log.d(TAG, "productDetails is not null productDetailApiBeans:$productDetailApiBeans")
          val list = productDetailApiBeans.map {
            // Missing one-time offer details leave price and currency null and set the amount to
            // 0.
            RocketProductInfo(
              it.productId,
              price = it.oneTimePurchaseOfferDetails?.formatterPrice,
              currency = it.oneTimePurchaseOfferDetails?.priceCurrencyCode,
              priceAmountMicros = it.oneTimePurchaseOfferDetails?.priceAmountMicros?: 0,
            )
          }
          // Caching here is what lets payOnSuccess build a billing flow for these ids later.
          productDetailApiBeans.forEach {
            mProductInfoMap[it.productId?:""] = it
          }
          Log.d(TAG, "productDetails is not null mProductInfoMap:$mProductInfoMap")
          callback.onResult(0, mutableMapOf("code" to 0, "data" to list))
        } else {
          Log.d(TAG, "productDetails is  null")
          callback.onResult(1, mutableMapOf("code" to -1, "message" to "empty list"))
        }
      } else {
        Log.d(TAG, "queryProductDetails fail:${responseRes.responseCode} msg：${responseRes.debugMessage}")
        callback?.onResult(1, mutableMapOf("code" to -1, "message" to "queryProductDetails fail"))
      }
    }
  }
  /**
   * Supply-order results that arrive before this is set are dropped, since they are only sent when
   * extraPayCallback is non-null.
   */
  override fun registerExtraPayCallback(payResultICallback: IChannelCallback<Map<String, Any>?>?) {
    Log.d(TAG, "registerExtraPayCallback")
    extraPayCallback = payResultICallback
  }

  /**
   * Parses payInfo into an order and reports code 102 with the game order id as soon as parsing
   * succeeds. It then checks the client and the cached product before launching the billing flow
   * on the UI thread, and mOnPurchaseUpdated handles the outcome. Failures before launch report 1
   * with -1 for an unparseable order, -1002 for no client, or -1003 for a product not yet queried
   * through queryProductDetails.
   */
  override fun payOnSuccess(activity: Activity?, payInfo: String?, rocketPayInfo: RocketPayInfo?, payResultCallback: IChannelCallback<ChannelPayResult>?) {
    Log.d(TAG, "payOnSuccess")
    mActivity = activity
    mPayResultCallback = payResultCallback
    val taptapOrderInfo = TapTapOrderInfo.getOrderInfo(payInfo)
    if (taptapOrderInfo == null) {
      payResultCallback?.onResult(1, createNewFailChannelPayResult(-1, "create order error"))
      return
    }
    Log.d(TAG, "createOrderSuccess")
    payResultCallback?.onResult(102, ChannelPayResult().apply {
      rocketPayResult = RocketPayResult().apply {
        gameOrderId = taptapOrderInfo.orderId
      }
    })
    // Stored only after parsing succeeds; later results read their product and order ids from
    // here.
    mtaptapOrderInfo = taptapOrderInfo
    Log.d(TAG, "taptapOrderInfo: $taptapOrderInfo")
    if (tapTapIAP == null) {
      payResultCallback?.onResult(1, createNewFailChannelPayResult(-1002, "payOnSuccess failed, but tapPayment is null"))
      MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, -1002, "payOnSuccess failed, but tapPayment is null");
      Log.d(TAG, "payOnSuccess failed, but tapPayment is null")
      return
    }
    val taptapProduct = mProductInfoMap[taptapOrderInfo.productId]
    if (taptapProduct == null ) {
      payResultCallback?.onResult(1, createNewFailChannelPayResult(-1003, "payOnSuccess failed, but product is null"))
      MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, -1003, "payOnSuccess failed, but product is null");
      Log.d(TAG, "payOnSuccess failed, but product is null")
      return
    }
    Log.d(TAG, "taptapProduct: $taptapProduct")
    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
      .setProductDetails(taptapProduct).build()
    val launchBillingFlowParams = BillingFlowParams.newBuilder()
      .setProductDetailsParams(productDetailsParams)
      .setObfuscatedAccountId(taptapOrderInfo.orderId)
      .build()
    // The launch needs a non-null activity and runs on that activity's UI thread.
    activity?.runOnUiThread {
      Log.d(TAG, "launch purchase flow")
      tapTapIAP?.launchBillingFlow(activity, launchBillingFlowParams) { billingResult, purchases ->
        if (billingResult.responseCode == TapPaymentResponseCode.OK) {
            Log.d(TAG, "INAPP - launchBillingFlow success")
        } else {
            Log.d(TAG,"INAPP - launchBillingFlow got an error response code: ${billingResult.responseCode}")
        }
        mOnPurchaseUpdated(billingResult, purchases)
      }
    }
    // Runs right after the launch is posted, without waiting for it, to recover earlier unfinished
    // purchases as supply orders.
    obtainOwnedPurchasesAndConsume()
  }

  /**
   * Posts the order id, purchase token and client id to the game server, and finishes the purchase
   * only after the server accepts it. On failure it calls itself again at once with retryCount
   * plus one. Calls with counts 0 to 7 make eight attempts, and the call with count 8 stops and
   * reports 967 to the callback chosen by isSupplyOrder.
   */
  private fun notifyServerPaySuccess(purchase: Purchase, isSupplyOrder: Boolean,
                                     needRetry: Boolean = true, retryCount: Int = 0,
                                     callback: IChannelCallback<ChannelPayResult>? = null) {
    Log.d(TAG, "notify_server pay success")
    MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 2, "notify_server");    if (needRetry && retryCount >= 8) {
      Log.d(TAG, "pay fail 7, isSupplyOrder:$isSupplyOrder, notify server error")
      MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 967, "isSupplyOrder:$isSupplyOrder, notify server error");      notifyCallbackFailResult(isSupplyOrder, 967, "notify server error")
      return
    }
    val paramsPost = mapOf(
      "order_id" to purchase.orderId,
      "purchase_token" to purchase.purchaseToken,
      "client_id" to mClientId
    )
    NotifyServerApi().notifyServerPaySuccess(paramsPost) { success ->
      if (success) {
        Log.d(TAG, "pay success, isSupplyOrder:$isSupplyOrder, notify server success")
        // Finishing happens only here, so a purchase is finished with the SDK only after the
        // server has accepted it.
        consumeOwnedPurchase(purchase, isSupplyOrder)
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 0, "notify server success");      } else {
        Log.d(TAG, "pay fail 6, isSupplyOrder:$isSupplyOrder, notify server error")
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 969, "isSupplyOrder:$isSupplyOrder, notify server error");        notifyServerPaySuccess(purchase, isSupplyOrder, true, retryCount + 1)
      }
    }
  }

  /**
   * Finishes the purchase with the SDK using its order id, order token and purchase token. It then
   * reports code 0 to extraPayCallback for supply orders or to mPayResultCallback otherwise. The
   * success result carries ids from mtaptapOrderInfo, not from the purchase. An SDK error goes to
   * notifyCallbackFailResult with the SDK code and message.
   */
  private fun consumeOwnedPurchase(
    purchase: Purchase,
    isSupplyOrder: Boolean,
    callback: IChannelCallback<ChannelPayResult>? = null
  ) {
    val finishPurchaseParams = FinishPurchaseParams.newBuilder()
      .setId(purchase.orderId)
      .setOrderToken(purchase.orderToken)
      .setPurchaseToken(purchase.purchaseToken)
      .build()
    tapTapIAP?.finishPurchaseAsync(finishPurchaseParams) { result, productDetailsResponseInfo ->
      if (result.responseCode == TapPaymentResponseCode.OK) {
        if (isSupplyOrder) {
          Log.d(TAG, "supply order success")
          MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 5);          extraPayCallback?.let { callback ->
            callback.onResult(0, mutableMapOf("data" to RocketPayResult.newSuccessPayResult().apply {
              gameProductId = mtaptapOrderInfo?.productId
              gameOrderId = mtaptapOrderInfo?.orderId
            }))
          }
        } else {
          Log.d(TAG, "pay succ 2, isSupplyOrder: $isSupplyOrder")
          MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 4);          mPayResultCallback?.let { callback ->
            callback.onResult(0, ChannelPayResult().apply {
              rocketPayResult = RocketPayResult.newSuccessPayResult().apply {
                gameProductId = mtaptapOrderInfo?.productId
                gameOrderId = mtaptapOrderInfo?.orderId
              }
            })
          }
        }
      }else {
        Log.d(TAG, "pay fail 8, isSupplyOrder: $isSupplyOrder")
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 958, "isSupplyOrder: $isSupplyOrder");        notifyCallbackFailResult(isSupplyOrder, result.responseCode.value, result.debugMessage ?: "")
      }
    }
  }

  /**
   * Asks the SDK for unfinished purchases and sends each one in state 1 through the server-notify
   * path as a supply order; other states are only logged. A failed query is reported as a
   * supply-order failure.
   */
  private fun obtainOwnedPurchasesAndConsume() {
    tapTapIAP?.queryUnfinishedPurchaseAsync( ) {
        responseRes,purchases ->
      if (responseRes.responseCode == TapPaymentResponseCode.OK) {
        if (purchases != null && purchases.size > 0) {
          for (purchase in purchases) {
            // 1 = purchased
            if (purchase.purchaseState == 1) {
              notifyServerPaySuccess(purchase, true)
            }
            Log.d(TAG, "supply pay, purchase is $purchase")
          }
        } else {
          Log.d(TAG, "supply pay, size is zero")
        }
      } else {
        notifyCallbackFailResult(true, responseRes.responseCode.value, "queryUnfinishedPurchaseAsync msg: ${responseRes.debugMessage}")
        Log.d(
          TAG,
          "supply pay, queryUnfinishedPurchase error code: " + responseRes.responseCode
            + " msg: " + responseRes.debugMessage
        )
      }
    }
  }



  /**
   * Handles the billing flow result for the current payment. With OK and state 1 the purchase goes
   * to the server-notify path. State 2 reports -899, any other state reports -898, and a missing
   * purchase reports -1001. A user cancel reports 206, and any other response reports the SDK
   * code. These failures go to mPayResultCallback, not to extraPayCallback.
   */
  fun mOnPurchaseUpdated(paymentRes: TapPaymentResult, purchase: Purchase?) {
    Log.d(TAG, "onPurchasesUpdated")
    if (paymentRes.responseCode == TapPaymentResponseCode.OK) {
      Log.d(TAG, "iap success:$paymentRes")
      if (purchase == null) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 990, "taptap purchase data is null");        mPayResultCallback?.onResult(1, createNewFailChannelPayResult(-1001, "taptap purchase data is null"))
        return
      }
      val debugMessage = paymentRes.debugMessage
      // 1 = purchased, 2 = pending, anything else is unspecified
      when (purchase.purchaseState) {
        1 -> {
          notifyServerPaySuccess(purchase, false)
          Log.d(TAG, "notifyServerPaySuccess isSupplyOrder false")
          MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 0, "taptap purchase success isSupplyOrder false");        }
        2 -> {
          mPayResultCallback?.onResult(1, createFailChannelPayResult(-899, "taptap purchase PurchaseState PENDING " + debugMessage))
          Log.d(TAG, "onPurchaseUpdated failed because of PurchaseState PENDING")
          MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0, 0, "taptap purchase PENDING " + debugMessage);        }
        else -> {
          mPayResultCallback?.onResult(1, createFailChannelPayResult(-898, debugMessage?:""))
          Log.d(TAG, "onPurchaseUpdated failed because of PurchaseState UNSPECIFIED_STATE")
          MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, -999, "taptap purchase UNSPECIFIED_STATE ${debugMessage}");        }
      }
    }else if (paymentRes.responseCode == TapPaymentResponseCode.USER_CANCELED) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, 206, "onPurchaseUpdated failed user_cancel");        mPayResultCallback?.onResult(1, createFailChannelPayResult(206, "onPurchaseUpdated failed user_cancel"))
    }else {
      MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, paymentRes.responseCode.value, "onPurchaseUpdated failed" + paymentRes.debugMessage);
      mPayResultCallback?.onResult(1, createFailChannelPayResult(paymentRes.responseCode.value, paymentRes.debugMessage?:"onPurchaseUpdated failed unkown error"))
    }
  }

  /**
   * Builds a channel error result with the code and message set on both levels and the ids of the
   * latest order attached.
   */
  private fun createFailChannelPayResult(channelErrorCode: Int, channelErrorMessage: String? = "") :ChannelPayResult{
    return ChannelPayResult().apply {
      rocketPayResult = RocketPayResult.newChannelErrorPayResult(channelErrorCode, channelErrorMessage).apply {
        gameProductId = mtaptapOrderInfo?.productId
        gameOrderId = mtaptapOrderInfo?.orderId
      }
      code = channelErrorCode
      message = channelErrorMessage
    }
  }
  /**
   * Builds the same result as createFailChannelPayResult but leaves the game product and order ids
   * unset.
   */
  private fun createNewFailChannelPayResult(channelErrorCode: Int, channelErrorMessage: String? = "") : ChannelPayResult{
    return ChannelPayResult().apply {
      rocketPayResult = RocketPayResult.newChannelErrorPayResult(channelErrorCode, channelErrorMessage)
      code = channelErrorCode
      message = channelErrorMessage
    }
  }

  /**
   * Routes a failure by isSupplyOrder. Supply orders get code 1 with a data map on
   * extraPayCallback, and others get a ChannelPayResult on mPayResultCallback. Both carry the ids
   * of the latest order.
   */
  fun notifyCallbackFailResult(isSupplyOrder: Boolean, channelErrorCode: Int, channelErrorMessage: String? = "") {
    if (isSupplyOrder) {
      extraPayCallback?.let { callback ->
        callback.onResult(1, mutableMapOf("data" to RocketPayResult.newChannelErrorPayResult(channelErrorCode, channelErrorMessage).apply {
          gameProductId = mtaptapOrderInfo?.productId
          gameOrderId = mtaptapOrderInfo?.orderId
        }))
      }
    }else {
      mPayResultCallback?.onResult(1 , createFailChannelPayResult(channelErrorCode, channelErrorMessage))
    }
  }

  /**
   * Returns the lifecycle handler built with this adapter, so it works on this same instance and
   * its state.
   */
  override fun getLifecycleCallback(): Application.ActivityLifecycleCallbacks {
    return taptapLifecycle
  }
}
