/*
 * Forwards each payment network call to one IPaymentNetExternal implementation held by a
 * singleton, so callers depend on PaymentNetProxy rather than on the concrete client. The client
 * is installed through init, which must run before any call, and each method returns the
 * delegate's Result unchanged.
 */
package com.taptap.payment.core.net.impl

import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import org.json.JSONException

object PaymentNetProxy: IPaymentNetExternal {
    /**
     * Stays unset until init runs, so any call made before that throws
     * UninitializedPropertyAccessException instead of returning a failed Result.
     */
    private lateinit var paymentNetInstance: IPaymentNetExternal
    /**
     * Being internal, only this module can install the delegate; calling it again replaces the
     * delegate for every later request.
     */
    internal fun init(paymentNetInstance: IPaymentNetExternal) {
        this.paymentNetInstance = paymentNetInstance
    }

    override suspend fun getPaymentConfig(): Result<PaymentConfigBean> {
        return paymentNetInstance.getPaymentConfig()
    }

    override suspend fun getProviderParams(): Result<ProviderParamsListBean> {
        return paymentNetInstance.getProviderParams()
    }

    /**
     * The annotation only declares JSONException for Java callers; the proxy parses nothing and
     * passes on whatever the delegate throws.
     */
    @Throws(JSONException::class)
    override suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean> {
        return paymentNetInstance.createTrade(createTradeRequestBean)
    }

    override suspend fun authorize(transactionId: String, paymentNonce: String): Result<TapTapTransaction> {
        return paymentNetInstance.authorize(transactionId, paymentNonce)
    }

    override suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long
    ): Result<TapTapTransaction> {
        // The nullable ids and totalTimeout pass through as given; how they are checked or applied
        // is left to the delegate.
        return paymentNetInstance.confirmPaid(merchantId, transactionId, referenceOrderId, totalTimeout)
    }

    override suspend fun queryPayInfo(transactionId: String): Result<QueryPayInfoResponseBean> {
        return paymentNetInstance.queryPayInfo(transactionId)
    }


    override suspend fun cancel(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        return paymentNetInstance.cancel(merchantId, transactionId, referenceOrderId)
    }

    @Throws(JSONException::class)
    override suspend fun refund(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?
    ): Result<TapTapTransaction> {
        return paymentNetInstance.refund(merchantId, transactionId, referenceOrderId)
    }
}
