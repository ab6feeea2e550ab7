package com.taptap.payment.core.payments

import android.app.Activity
import android.content.Context
import com.taptap.payment.braintree.BraintreePayment
import com.taptap.payment.core.api.TapTapPaymentListener
import com.taptap.payment.core.api.bean.TapTapPayInfoBean
import com.taptap.payment.core.net.bean.CreateTradeRequestBean
import com.taptap.payment.core.net.bean.PaymentConfigBean
import com.taptap.payment.core.net.impl.PaymentNetProxy
import com.taptap.payment.protocol.IPayment
import com.taptap.payment.protocol.bean.PaymentMethodBean
import com.taptap.payment.protocol.bean.ProcessPaymentParamsBean
import com.taptap.payment.protocol.bean.TapTapTransaction
import com.taptap.payment.protocol.error.ErrorCode
import com.taptap.payment.protocol.error.PaymentException
import com.taptap.payment.stripe.StripePayment
import com.taptap.sdk.kit.internal.TapLogger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * Runs a payment: finds the payment of the chosen method's provider, creates the trade on the
 * payment server, lets the payment process it, and has the server confirm it paid.
 */
internal object PaymentManager {
    private const val TAG = "PaymentManager"

    // registered payments by provider
    private val payments = ConcurrentHashMap<String, IPayment>()

    /**
     * Written by refreshConfig and read by pay on other threads. It is null until the first
     * successful load, so until then every method is unsupported.
     */
    @Volatile
    private var config: PaymentConfigBean? = null

    fun init(context: Context) {
        registerPayment(GenericPayment())
        registerPayment(StripePayment())
        registerPayment(BraintreePayment())
    }

    fun registerPayment(payment: IPayment) {
        // A later payment with the same provider replaces the earlier one.
        payments[payment.provider] = payment
    }

    fun isPaymentMethodSupported(method: String): Boolean {
        // False before the config has loaded. Also false for a listed method whose provider has no
        // registered payment.
        return paymentOf(method) != null
    }

    /**
     * Reloads the methods and the providers' params from the payment server; a failed load keeps
     * what was loaded before.
     */
    suspend fun refreshConfig() {
        PaymentNetProxy.getPaymentConfig().onSuccess { config = it }
            .onFailure { TapLogger.loge(TAG, "payment config", it) }
        // Params for a provider with no registered payment are dropped.
        PaymentNetProxy.getProviderParams().onSuccess { list ->
            list.list.forEach { payments[it.provider]?.setParams(it.params) }
        }.onFailure { TapLogger.loge(TAG, "provider params", it) }
    }

    // a generic method is paid by GenericPayment whatever its provider
    private fun paymentOf(method: String): IPayment? {
        val bean = config?.methods?.firstOrNull { it.method == method } ?: return null
        return if (bean.isGeneric) payments[GenericPayment.PROVIDER] else payments[bean.provider]
    }

    suspend fun pay(payInfo: TapTapPayInfoBean, listener: TapTapPaymentListener) {
        // This fails before any trade exists, so the listener gets a null transaction.
        val payment = paymentOf(payInfo.method) ?: return listener.onFailure(
            null, PaymentException(ErrorCode.PAYMENT_PARAMS_ERROR, "Payment method not supported: ${payInfo.method}")
        )
        // register and preparePayment run on the main thread, and both finish before the trade
        // creation params are read.
        prepare(payment, payInfo.activity)
        val tradeParams = payment.getTradeCreationParams()
        val created = PaymentNetProxy.createTrade(
            CreateTradeRequestBean(
                merchantId = payInfo.merchantId,
                referenceOrderId = payInfo.referenceOrderId,
                type = payInfo.businessType,
                method = payInfo.method,
                methodType = payInfo.type.name,
                price = payInfo.price,
                description = payInfo.description,
                extra = payInfo.extra,
                methodHash = payInfo.methodHash,
                deviceData = tradeParams.cardInfo,
                paramsReturnUrl = tradeParams.returnUrl,
            )
        )
        // A failed create ends the payment with a null transaction. Any error that is not a
        // PaymentException becomes NETWORK_ERROR.
        val trade = created.getOrElse { return listener.onFailure(null, it.toPaymentException()) }
        listener.onCreated(trade.transaction)
        process(
            payment, trade.transaction,
            ProcessPaymentParamsBean(trade.providerParams, payInfo.method, payInfo.type, payInfo.stripeNewCardParams),
            payInfo.merchantId, listener
        )
    }

    /**
     * Pays a transaction the payment server already holds, with the method it was created for.
     */
    suspend fun pay(activity: Activity, transactionId: String, listener: TapTapPaymentListener) {
        val info = PaymentNetProxy.queryPayInfo(transactionId)
            .getOrElse { return listener.onFailure(null, it.toPaymentException()) }
        // The transaction already exists here, so it goes to the listener with the failure.
        val payment = paymentOf(info.method) ?: return listener.onFailure(
            info.transaction, PaymentException(ErrorCode.PAYMENT_PARAMS_ERROR, "Payment method not supported: ${info.method}")
        )
        prepare(payment, activity)
        // No merchantId is known for an existing transaction, so confirmPaid gets null for it.
        process(
            payment, info.transaction,
            ProcessPaymentParamsBean(info.providerParams, info.method, info.methodType),
            null, listener
        )
    }

    private suspend fun prepare(payment: IPayment, activity: Activity) {
        withContext(Dispatchers.Main) {
            payment.register(activity)
            payment.preparePayment()
        }
    }

    // a processed payment counts only once the payment server confirms it paid
    private suspend fun process(
        payment: IPayment,
        transaction: TapTapTransaction,
        params: ProcessPaymentParamsBean,
        merchantId: String?,
        listener: TapTapPaymentListener
    ) {
        listener.onProcess(transaction)
        // A failed processPayment ends the payment here, and confirmPaid is never called for it.
        payment.processPayment(transaction, params)
            .onFailure { return listener.onFailure(transaction, it.toPaymentException()) }
        // onSuccess gets the transaction the server returns, not the one that was processed.
        PaymentNetProxy.confirmPaid(merchantId, transaction.transactionId, transaction.referenceOrderId)
            .onSuccess { listener.onSuccess(it) }
            .onFailure { listener.onFailure(transaction, it.toPaymentException()) }
    }

    /**
     * Any other error, such as a decode failure, is reported as NETWORK_ERROR with its message.
     */
    private fun Throwable.toPaymentException(): PaymentException =
        this as? PaymentException ?: PaymentException(ErrorCode.NETWORK_ERROR, message)
}
