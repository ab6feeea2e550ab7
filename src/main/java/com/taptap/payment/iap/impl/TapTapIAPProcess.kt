package com.taptap.payment.iap.impl

import android.app.Activity
import com.taptap.payment.checkout.api.TapTapCheckOut
import com.taptap.payment.checkout.api.bean.TapTapCheckOutParams
import com.taptap.payment.checkout.net.bean.CreateOrderRequestBean
import com.taptap.payment.iap.api.BillingFlowParams
import com.taptap.payment.iap.api.ProductDetailsResponseListener
import com.taptap.payment.iap.api.PurchaseUpdatedListener
import com.taptap.payment.iap.api.PurchasesResponseListener
import com.taptap.payment.iap.api.bean.ProductDetails
import com.taptap.payment.iap.entity.toApiBean
import com.taptap.payment.iap.net.IAPNet
import com.taptap.payment.protocol.bean.PaymentBusinessType
import com.taptap.payment.protocol.bean.TapPaymentResponseCode
import com.taptap.payment.protocol.bean.TapPaymentResult
import com.taptap.payment.protocol.bean.TapTapGoodsDetail
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.protocol.utils.report
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The steps of TapTapIAPImpl that talk to the store's server.

private fun Throwable.toPaymentResult(): TapPaymentResult =
    if (this is PaymentException) to() else TapPaymentResult(TapPaymentResponseCode.ERROR, message)

/**
 * The store's products of ids; the game's icon stands for each product's.
 */
internal suspend fun processLoadProduct(
    ids: Array<String>,
    clientId: String?,
    listener: ProductDetailsResponseListener?
) {
    withContext(Dispatchers.IO) {
        // Retried through IAPNet.retry. The listener is called after leaving the IO context, on
        // the caller's dispatcher.
        IAPNet.retry { IAPNet.Products.query(ids, clientId) }
    }.onSuccess { bean ->
        val icon = bean.appInfo?.icon
        // Every product gets the game's icon. A null icon is passed on as null.
        listener?.onProductDetailsResponse(
            TapPaymentResult(TapPaymentResponseCode.OK),
            bean.list.map { it.toApiBean(icon) },
            bean.unavailableProductIds
        )
    }.onFailure { e ->
        e.report()
        listener?.onProductDetailsResponse(e.toPaymentResult(), null, null)
    }
}

/**
 * Makes the store's order of this product, then opens the checkout for it; the checkout's end
 * goes to iap.handelResult.
 */
internal suspend fun ProductDetails.runPurchase(
    params: BillingFlowParams,
    listener: PurchaseUpdatedListener?,
    activity: Activity,
    iap: TapTapIAPImpl
) {
    val item = productId
    // Checked before any order is made, so a missing id costs no server call.
    if (item.isNullOrEmpty()) {
        listener?.onPurchaseUpdated(TapPaymentResult(TapPaymentResponseCode.DEVELOPER_ERROR, "productId is null or empty"), null)
        return
    }
    val order = withContext(Dispatchers.IO) {
        // If the order can't be created, the failure is reported, no checkout opens, and the
        // purchase is null.
        IAPNet.Orders.create(CreateOrderRequestBean(item = item, extra = params.obfuscatedAccountId))
    }.getOrElse { e ->
        e.report()
        listener?.onPurchaseUpdated(e.toPaymentResult(), null)
        return
    }
    // The checkout pays the store's order: the order id is the reference order id, the order's
    // price is the total, and the business type is IAP.
    val checkOut = TapTapCheckOut.Builder()
        .params(
            TapTapCheckOutParams(
                referenceOrderId = order.id,
                businessType = PaymentBusinessType.IAP,
                merchantId = null,
                goodsDetail = TapTapGoodsDetail(name.orEmpty(), description.orEmpty(), icon.orEmpty()),
                extra = params.obfuscatedAccountId.orEmpty(),
                description = description.orEmpty(),
                totalPrice = order.price
            )
        )
        .imageEngine(IAPImageEngine)
        .build()
    if (checkOut == null) {
        // The store order already exists at this point. The listener still gets ERROR and no
        // purchase.
        listener?.onPurchaseUpdated(TapPaymentResult(TapPaymentResponseCode.ERROR, "TapTapCheckOut not init"), null)
        return
    }
    // The second result argument is ignored. Only the result and the store order id reach
    // handelResult.
    checkOut.open(activity) { result, _ -> iap.handelResult(result, order.id, listener) }
}

/**
 * The checkout says paid: the store's order is read back, and the purchase is what it holds.
 */
internal suspend fun String?.handleOrderOk(listener: PurchaseUpdatedListener?) {
    val orderId = this
    // Without an order id there is no store lookup, and the purchase is reported as failed.
    if (orderId.isNullOrEmpty()) {
        listener?.onPurchaseUpdated(TapPaymentResult(TapPaymentResponseCode.ERROR, "orderId is null or empty"), null)
        return
    }
    withContext(Dispatchers.IO) {
        // The purchase is built from the order as the server now holds it, not from the checkout's
        // result.
        IAPNet.Orders.get(orderId)
    }.onSuccess {
        listener?.onPurchaseUpdated(TapPaymentResult(TapPaymentResponseCode.OK), it.toApiBean())
    }.onFailure { e ->
        e.report()
        listener?.onPurchaseUpdated(e.toPaymentResult(), null)
    }
}

/**
 * The player left the checkout: the store's order is closed.
 */
internal suspend fun String?.handleUserCanceled() {
    val orderId = this
    // Without an id there is nothing to close, and the call ends silently.
    if (orderId.isNullOrEmpty()) {
        return
    }
    // Unlike the other calls here, this one is not wrapped in IO or retry. A failure is only
    // reported; no listener is told.
    IAPNet.Orders.close(orderId).onFailure { it.report() }
}

/**
 * clientId and openId must be non-null here, while the public API takes a nullable clientId.
 */
internal suspend fun processGetUnfinishedPurchases(
    listener: PurchasesResponseListener?,
    clientId: String,
    openId: String
) {
    withContext(Dispatchers.IO) {
        // Retried through IAPNet.retry, the same as the product query.
        IAPNet.retry { IAPNet.Orders.queryUnfinished(clientId, openId) }
    }.onSuccess { bean ->
        listener?.onQueryPurchasesResponse(TapPaymentResult(TapPaymentResponseCode.OK), bean.list.map { it.toApiBean() })
    }.onFailure { e ->
        e.report()
        listener?.onQueryPurchasesResponse(e.toPaymentResult(), null)
    }
}
