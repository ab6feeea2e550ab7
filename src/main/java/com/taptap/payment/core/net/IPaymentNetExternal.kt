/*
 * The payment server's calls that PaymentNetProxy forwards to the installed client.
 */
package com.taptap.payment.core.net

import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.CreateTradeResponseBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.bean.QueryPayInfoResponseBean
import com.taptap.payment.protocol.bean.ProviderParamsListBean
import com.taptap.payment.protocol.bean.TapTapTransaction

interface IPaymentNetExternal {

    suspend fun getPaymentConfig(): Result<PaymentConfigBean>

    /**
     * Each entry goes through setParams to the registered payment with the same provider.
     */
    suspend fun getProviderParams(): Result<ProviderParamsListBean>

    /**
     * The response holds the new transaction and the provider params that PaymentManager hands to
     * processPayment.
     */
    suspend fun createTrade(createTradeRequestBean: CreateTradeRequestBean): Result<CreateTradeResponseBean>

    suspend fun authorize(transactionId: String, paymentNonce: String): Result<TapTapTransaction>

    // totalTimeout in ms, over all attempts
    suspend fun confirmPaid(
        merchantId: String?,
        transactionId: String?,
        referenceOrderId: String?,
        totalTimeout: Long = 10000
    ): Result<TapTapTransaction>

    /**
     * Used to pay a transaction created elsewhere. Its method picks the payment.
     */
    suspend fun queryPayInfo(transactionId: String): Result<QueryPayInfoResponseBean>

    suspend fun cancel(merchantId: String?, transactionId: String?, referenceOrderId: String?): Result<TapTapTransaction>

    suspend fun refund(merchantId: String?, transactionId: String?, referenceOrderId: String?): Result<TapTapTransaction>
}
